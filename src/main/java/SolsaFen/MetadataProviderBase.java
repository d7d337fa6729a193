package SolsaFen;

import java.util.List;

/**
 * A store of database metadata that the driver asks before it asks the server. Each get answers
 * null for what it does not hold; each put records what the server answered.
 */
public abstract class MetadataProviderBase {
	protected final ProviderContext context;
	/**
	 * Null where the connection has no Logfile.
	 */
	protected final DriverLogger logger;
	/**
	 * The server's table types, which stand for every type where a listing names none.
	 */
	protected List<String> tableTypes;

	protected MetadataProviderBase(ProviderContext context) {
		this.context = context;
		logger = DriverLogger.open(context);
	}

	public void initialize() throws Exception {
		tableTypes = context.getTableTypes();
	}

	public abstract void shutdown() throws Exception;

	/**
	 * A catalog that narrows nothing (null, empty or "%") is null.
	 */
	protected String normalizeCatalog(String catalog) {
		return PropertyUtils.isEmpty(catalog) || catalog.equals("%") ? null : catalog;
	}

	/**
	 * A schema that narrows nothing (null, empty or "%") is null.
	 */
	protected String normalizeSchema(String schema) {
		return normalizeCatalog(schema);
	}

	public abstract void deleteMetadata(String catalog, String schema, String table, String level, String type)
			throws Exception;

	public abstract void clearAll() throws Exception;

	public abstract CatalogInfo[] getCatalogs() throws Exception;

	public abstract SchemaInfo[] getSchemas(String catalog) throws Exception;

	public abstract TableInfo[] getTables(String catalog, String schema, String table, String[] types)
			throws Exception;

	public abstract ProcedureInfo[] getProcedures(String catalog, String schema, String procedure) throws Exception;

	public abstract ProcedureInfo[] getFunctions(String catalog, String schema, String function) throws Exception;

	public abstract ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;

	public abstract ParameterInfo[] getProcedureParameters(String catalog, String schema, String procedure)
			throws Exception;

	public abstract ParameterInfo[] getFunctionParameters(String catalog, String schema, String function)
			throws Exception;

	public abstract IndexInfo[] getIndexes(String catalog, String schema, String table) throws Exception;

	public abstract void putCatalogs(CatalogInfo[] catalogs) throws Exception;

	public abstract void putSchemas(String catalog, SchemaInfo[] schemas) throws Exception;

	public abstract void putTables(String catalog, String schema, String table, String[] types, TableInfo[] tables)
			throws Exception;

	public abstract void putProcedures(String catalog, String schema, String procedure, ProcedureInfo[] procedures)
			throws Exception;

	public abstract void putFunctions(String catalog, String schema, String function, ProcedureInfo[] functions)
			throws Exception;

	public abstract void putColumns(String catalog, String schema, String table, ColumnInfo[] columns)
			throws Exception;

	public abstract void putProcedureParameters(String catalog, String schema, String procedure,
			ParameterInfo[] parameters) throws Exception;

	public abstract void putFunctionParameters(String catalog, String schema, String function,
			ParameterInfo[] parameters) throws Exception;

	public abstract void putIndexes(String catalog, String schema, String table, IndexInfo[] indexes)
			throws Exception;

	public abstract long getCacheType();

	public abstract Object getFromDelegate(String opId, String catalog, String schema, String table) throws Exception;

	public abstract Object invokeDelegate(String opId, String catalog, String schema, String table) throws Exception;
}
