/*
 * Builds the cache statements for five object kinds that share one table. Each kind gets a select
 * of the serialized info column, a delete and an insert, and each is narrowed by an object_type
 * literal so the kinds never mix. A kind's select and delete use the same Where, so a delete
 * removes the rows the matching select returns. Inserts write the type as a constant in the SQL
 * and leave the other columns as bind values, and the read methods turn selected rows into typed
 * arrays.
 */
package SolsaFen;

import java.util.Arrays;

/**
 * The cached catalogs, schemas, tables, procedures and functions, one row each, told apart by
 * their object type.
 */
class ObjectsTable extends CacheTable {
	/**
	 * The shared sort key, so cached listings come back in a stable order.
	 */
	private static final String ORDER = "catalog_name, schema_name, object_name, specific_name";

	ObjectsTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}

	@Override
	String columns() {
		// Columns that an insert of a kind does not name stay NULL; a catalog row, for example,
		// fills only seq, object_type, catalog_name, info and cached_at.
		return "seq INT, object_type VARCHAR(16), catalog_name VARCHAR(128), schema_name VARCHAR(128), "
				+ "object_name VARCHAR(128), table_type VARCHAR(128), remarks VARCHAR(4000), type_name VARCHAR(128), "
				+ "user_table BOOLEAN, specific_name VARCHAR(128), info CLOB, cached_at TIMESTAMP";
	}

	/**
	 * Narrows by the names through named and always adds object_type = type, the one column that
	 * tells the kinds apart.
	 */
	private static Where objects(String type, String catalog, String schema, String name) {
		return named(catalog, schema, "object_name", name).equal("object_type", type);
	}

	private static Where tables(String catalog, String schema, String table, String[] types) {
		Where where = objects("TABLE", catalog, schema, table);
		// A null types array adds no table_type filter, so every type matches; otherwise only rows
		// whose table_type is one of types are kept.
		return types == null ? where : where.in("table_type", Arrays.asList(types));
	}

	public CacheStatement selectCatalogs() {
		// Catalogs are narrowed by no name, so every cached catalog row comes back.
		return select("info", objects("CATALOG", null, null, null), ORDER);
	}

	public CacheStatement deleteCatalogs() {
		return delete(objects("CATALOG", null, null, null));
	}

	public SqlStatement insertCatalogStatement() {
		// object_type is fixed to 'CATALOG' in the SQL, so the caller binds four values in order:
		// seq, catalog_name, info, cached_at.
		return insert("seq, object_type, catalog_name, info, cached_at", "?, 'CATALOG', ?, ?, ?");
	}

	public CatalogInfo[] readCatalogs(ResultCursor cursor) throws Exception {
		return read(cursor, CatalogInfo[]::new);
	}

	public CacheStatement selectSchemas(String catalog) {
		return select("info", objects("SCHEMA", catalog, null, null), ORDER);
	}

	public CacheStatement deleteSchemas(String catalog) {
		return delete(objects("SCHEMA", catalog, null, null));
	}

	public SqlStatement insertSchemaStatement() {
		// Five binds in order: seq, catalog_name, schema_name, info, cached_at.
		return insert("seq, object_type, catalog_name, schema_name, info, cached_at", "?, 'SCHEMA', ?, ?, ?, ?");
	}

	public SchemaInfo[] readSchemas(ResultCursor cursor) throws Exception {
		return read(cursor, SchemaInfo[]::new);
	}

	public CacheStatement selectTables(String catalog, String schema, String table, String[] types) {
		// Tables sort by table_type before the shared order, so all rows of one type come
		// together.
		return select("info", tables(catalog, schema, table, types), "table_type, " + ORDER);
	}

	public CacheStatement deleteTables(String catalog, String schema, String table, String[] types) {
		return delete(tables(catalog, schema, table, types));
	}

	public SqlStatement insertTableStatement() {
		// Ten binds, starting with seq, catalog_name, schema_name, object_name, table_type, and
		// ending with remarks, type_name, user_table, info, cached_at.
		return insert("seq, object_type, catalog_name, schema_name, object_name, table_type, remarks, type_name, "
				+ "user_table, info, cached_at", "?, 'TABLE', ?, ?, ?, ?, ?, ?, ?, ?, ?");
	}

	public TableInfo[] readTables(ResultCursor cursor) throws Exception {
		return read(cursor, TableInfo[]::new);
	}

	public CacheStatement selectProcedures(String catalog, String schema, String procedure) {
		return select("info", objects("PROCEDURE", catalog, schema, procedure), ORDER);
	}

	public CacheStatement deleteProcedures(String catalog, String schema, String procedure) {
		return delete(objects("PROCEDURE", catalog, schema, procedure));
	}

	public SqlStatement insertProcedureStatement() {
		// Eight binds: seq, catalog_name, schema_name, object_name, remarks, specific_name, info,
		// cached_at.
		return insert("seq, object_type, catalog_name, schema_name, object_name, remarks, specific_name, info, "
				+ "cached_at", "?, 'PROCEDURE', ?, ?, ?, ?, ?, ?, ?");
	}

	public ProcedureInfo[] readProcedures(ResultCursor cursor) throws Exception {
		return read(cursor, ProcedureInfo[]::new);
	}

	public CacheStatement selectFunctions(String catalog, String schema, String function) {
		return select("info", objects("FUNCTION", catalog, schema, function), ORDER);
	}

	public CacheStatement deleteFunctions(String catalog, String schema, String function) {
		return delete(objects("FUNCTION", catalog, schema, function));
	}

	public SqlStatement insertFunctionStatement() {
		// The same eight binds as a procedure, with object_type fixed to 'FUNCTION'.
		return insert("seq, object_type, catalog_name, schema_name, object_name, remarks, specific_name, info, "
				+ "cached_at", "?, 'FUNCTION', ?, ?, ?, ?, ?, ?, ?");
	}

	/**
	 * Functions come back as ProcedureInfo, the type that carries both kinds.
	 */
	public ProcedureInfo[] readFunctions(ResultCursor cursor) throws Exception {
		return read(cursor, ProcedureInfo[]::new);
	}
}
