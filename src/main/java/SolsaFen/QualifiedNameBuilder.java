package SolsaFen;

/**
 * Builds the name of a table from its catalog, schema and name, each of which but the name may be
 * null.
 */
public class QualifiedNameBuilder {
	private final String catalog;
	private final String schema;
	private final String name;

	private QualifiedNameBuilder(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public static QualifiedNameBuilder of(String catalog, String schema, String name) {
		return new QualifiedNameBuilder(catalog, schema, name);
	}

	public QualifiedName build() {
		return new QualifiedName(catalog, schema, name);
	}

	public static class QualifiedName {
		private final String catalog;
		private final String schema;
		private final String name;

		QualifiedName(String catalog, String schema, String name) {
			this.catalog = catalog;
			this.schema = schema;
			this.name = name;
		}

		public String getCatalog() {
			return catalog;
		}

		public String getSchema() {
			return schema;
		}

		public String getName() {
			return name;
		}

		/**
		 * The name as SQL writes it: each part in double quotes, so it keeps its case.
		 */
		public String getFullName() {
			return (PropertyUtils.isEmpty(catalog) ? "" : '"' + catalog + "\".")
					+ (PropertyUtils.isEmpty(schema) ? "" : '"' + schema + "\".") + '"' + name + '"';
		}

		@Override
		public String toString() {
			return getFullName();
		}
	}
}
