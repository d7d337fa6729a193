/*
 * Builds the select, delete and insert statements for cached routine parameters. They are keyed by
 * catalog, schema and routine name, and each row stores the serialized info next to columns it can
 * be searched by.
 */
package SolsaFen;

/**
 * The cached parameters of stored procedures.
 */
class SpParamsTable extends CacheTable {

	SpParamsTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}

	@Override
	String columns() {
		return "seq INT, ordinal_position INT, catalog_name VARCHAR(128), schema_name VARCHAR(128), "
				+ "routine_name VARCHAR(128), parameter_name VARCHAR(128), type_name VARCHAR(128), data_type INT, "
				+ "param_precision INT, param_scale INT, param_length INT, param_mode INT, is_nullable BOOLEAN, "
				+ "is_result BOOLEAN, remarks VARCHAR(4000), default_value VARCHAR(4000), info CLOB, cached_at TIMESTAMP";
	}

	public CacheStatement selectParameters(String catalog, String schema, String routine) {
		// Within one routine, rows are ordered by seq, so parameters come back in the seq order
		// the caller gave them at insert.
		return select("info", named(catalog, schema, "routine_name", routine), "catalog_name, schema_name, routine_name, seq");
	}

	public CacheStatement deleteParameters(String catalog, String schema, String routine) {
		return delete(named(catalog, schema, "routine_name", routine));
	}

	public SqlStatement insertStatement() {
		// Eighteen columns and eighteen binds in the listed order, with no value fixed in the SQL,
		// so the caller binds every value, cached_at included.
		return insert("seq, ordinal_position, catalog_name, schema_name, routine_name, parameter_name, type_name, "
				+ "data_type, param_precision, param_scale, param_length, param_mode, is_nullable, is_result, remarks, "
				+ "default_value, info, cached_at", "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
	}

	public ParameterInfo[] readParameters(ResultCursor cursor) throws Exception {
		return read(cursor, ParameterInfo[]::new);
	}
}
