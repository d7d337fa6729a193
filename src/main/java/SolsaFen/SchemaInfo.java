/*
 * Reads the schema and catalog names from a getSchemas row, in which the schema comes first.
 */
package SolsaFen;

/**
 * A row of DatabaseMetaData.getSchemas: TABLE_SCHEM, TABLE_CATALOG.
 */
public class SchemaInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	public SchemaInfo(Object[] row) {
		super(row);
	}

	public String getSchemaName() {
		return text(0);
	}

	public String getCatalogName() {
		return text(1);
	}
}
