/*
 * Defines the cache table for index columns and builds its statements through inherited CacheTable
 * helpers; insertStatement fills all thirteen columns, selectIndexes fetches only the info column
 * for one catalog, schema and table, and readIndexes turns those cursor rows into IndexInfo
 * objects.
 */
package SolsaFen;

/**
 * The cached index columns of tables.
 */
class IndexesTable extends CacheTable {

	IndexesTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}

	@Override
	String columns() {
		return "seq INT, ordinal_position INT, catalog_name VARCHAR(128), schema_name VARCHAR(128), "
				+ "table_name VARCHAR(128), index_name VARCHAR(128), index_qualifier VARCHAR(128), "
				+ "column_name VARCHAR(128), non_unique BOOLEAN, ascending BOOLEAN, index_type INT, info CLOB, "
				+ "cached_at TIMESTAMP";
	}

	public CacheStatement selectIndexes(String catalog, String schema, String table) {
		// Ordering matches getIndexInfo's own: unique indexes first because false sorts before
		// true, then by type, name and column position.
		return select("info", named(catalog, schema, "table_name", table), "non_unique, index_type, index_name, ordinal_position");
	}

	public CacheStatement deleteIndexes(String catalog, String schema, String table) {
		return delete(named(catalog, schema, "table_name", table));
	}

	public SqlStatement insertStatement() {
		// Placeholders bind in this column order, so callers set parameters 1 to 13 in the listed
		// sequence.
		return insert("seq, ordinal_position, catalog_name, schema_name, table_name, index_name, index_qualifier, "
				+ "column_name, non_unique, ascending, index_type, info, cached_at", "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
	}

	public IndexInfo[] readIndexes(ResultCursor cursor) throws Exception {
		return read(cursor, IndexInfo[]::new);
	}
}
