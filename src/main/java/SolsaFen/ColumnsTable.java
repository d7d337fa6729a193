/*
 * Defines the cached columns table: its 21 column definitions, a select and a delete of the rows
 * whose catalog, schema and table names match the patterns, an insert with one placeholder a
 * column, and the reading of the info column back into ColumnInfo rows through MetadataSerializer.
 */
package SolsaFen;

/**
 * The cached columns of tables.
 */
class ColumnsTable extends CacheTable {

	ColumnsTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}

	@Override
	String columns() {
		return "ordinal_position INT, catalog_name VARCHAR(128), schema_name VARCHAR(128), table_name VARCHAR(128), "
				+ "column_name VARCHAR(128), data_type INT, column_precision INT, column_scale INT, column_length INT, "
				+ "radix INT, is_nullable BOOLEAN, auto_increment BOOLEAN, case_sensitive BOOLEAN, is_searchable BOOLEAN, "
				+ "is_signed BOOLEAN, is_currency BOOLEAN, read_only BOOLEAN, type_name VARCHAR(128), "
				+ "default_value VARCHAR(4000), info CLOB, cached_at TIMESTAMP";
	}

	public CacheStatement selectColumns(String catalog, String schema, String table) {
		// Only info is selected, as readColumns deserializes nothing else; rows come back sorted
		// by catalog, schema, table and then ordinal_position, so each table's columns stay in
		// their order.
		return select("info", named(catalog, schema, "table_name", table), "catalog_name, schema_name, table_name, ordinal_position");
	}

	public CacheStatement deleteColumns(String catalog, String schema, String table) {
		return delete(named(catalog, schema, "table_name", table));
	}

	public SqlStatement insertStatement() {
		// The 21 bind values must come in this column order, with cached_at last.
		return insert("ordinal_position, catalog_name, schema_name, table_name, column_name, data_type, "
				+ "column_precision, column_scale, column_length, radix, is_nullable, auto_increment, case_sensitive, "
				+ "is_searchable, is_signed, is_currency, read_only, type_name, default_value, info, cached_at",
				"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
	}

	public ColumnInfo[] readColumns(ResultCursor cursor) throws Exception {
		return read(cursor, ColumnInfo[]::new);
	}
}
