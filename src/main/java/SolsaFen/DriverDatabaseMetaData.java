/*
 * Answers JDBC metadata calls for a driver connection. The listings share one path through
 * listing: ask the connection's metadata cache, fetch from the live metadata on a miss, store what
 * was fetched, then filter the info rows into an H2 SimpleResultSet whose columns come from a
 * layout, handed out through the connection's createResultSet. Name patterns go to the cache and
 * the live call with "%" made null, while schema, column and parameter patterns are left out of
 * the fetch and applied afterwards by matches. Most other calls go straight to the live
 * DatabaseMetaData, their result sets wrapped the same way.
 */
package SolsaFen;

import core.ResultSource;
import org.h2.tools.SimpleResultSet;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * The driver's DatabaseMetaData. Its listings of catalogs, schemas, tables, columns, procedures,
 * functions, their parameters and indexes are info rows, from the metadata cache where the
 * connection has one, else read from the live metadata; they come back as the connection's result
 * sets, in the JDBC column layout. Its other calls answer from the live metadata.
 */
public class DriverDatabaseMetaData implements DatabaseMetaData {
	/**
	 * Each layout lists the JDBC column names of one listing in order, and read fills info rows by
	 * these positions.
	 */
	private static final String[] CATALOGS = layout("TABLE_CAT");
	/**
	 * TABLE_SCHEM comes before TABLE_CATALOG, as in the JDBC getSchemas listing.
	 */
	private static final String[] SCHEMAS = layout("TABLE_SCHEM TABLE_CATALOG");
	private static final String[] TABLES = layout("TABLE_CAT TABLE_SCHEM TABLE_NAME TABLE_TYPE REMARKS TYPE_CAT "
			+ "TYPE_SCHEM TYPE_NAME SELF_REFERENCING_COL_NAME REF_GENERATION");
	/**
	 * Package-visible so that DbConnection.getColumns reads the cache database's own column
	 * listings into the same 24-position rows that ColumnInfo indexes.
	 */
	static final String[] COLUMNS = layout("TABLE_CAT TABLE_SCHEM TABLE_NAME COLUMN_NAME DATA_TYPE:4 "
			+ "TYPE_NAME COLUMN_SIZE:4 BUFFER_LENGTH:4 DECIMAL_DIGITS:4 NUM_PREC_RADIX:4 NULLABLE:4 REMARKS COLUMN_DEF "
			+ "SQL_DATA_TYPE:4 SQL_DATETIME_SUB:4 CHAR_OCTET_LENGTH:4 ORDINAL_POSITION:4 IS_NULLABLE SCOPE_CATALOG "
			+ "SCOPE_SCHEMA SCOPE_TABLE SOURCE_DATA_TYPE:5 IS_AUTOINCREMENT IS_GENERATEDCOLUMN");
	/**
	 * The ":5" and ":4" suffixes are java.sql.Types SMALLINT and INTEGER, so PROCEDURE_TYPE
	 * becomes a SMALLINT column and each unsuffixed name a VARCHAR.
	 */
	private static final String[] PROCEDURES = layout("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME RESERVED1 "
			+ "RESERVED2 RESERVED3 REMARKS PROCEDURE_TYPE:5 SPECIFIC_NAME");
	private static final String[] PROCEDURE_COLUMNS = layout("PROCEDURE_CAT PROCEDURE_SCHEM PROCEDURE_NAME "
			+ "COLUMN_NAME COLUMN_TYPE:5 DATA_TYPE:4 TYPE_NAME PRECISION:4 LENGTH:4 SCALE:5 RADIX:5 NULLABLE:5 REMARKS "
			+ "COLUMN_DEF SQL_DATA_TYPE:4 SQL_DATETIME_SUB:4 CHAR_OCTET_LENGTH:4 ORDINAL_POSITION:4 IS_NULLABLE "
			+ "SPECIFIC_NAME");
	private static final String[] FUNCTIONS = layout("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME REMARKS "
			+ "FUNCTION_TYPE:5 SPECIFIC_NAME");
	private static final String[] FUNCTION_COLUMNS = layout("FUNCTION_CAT FUNCTION_SCHEM FUNCTION_NAME COLUMN_NAME "
			+ "COLUMN_TYPE:5 DATA_TYPE:4 TYPE_NAME PRECISION:4 LENGTH:4 SCALE:5 RADIX:5 NULLABLE:5 REMARKS "
			+ "CHAR_OCTET_LENGTH:4 ORDINAL_POSITION:4 IS_NULLABLE SPECIFIC_NAME");
	/**
	 * NON_UNIQUE:16 is a BOOLEAN column and CARDINALITY:-5 and PAGES:-5 are BIGINT, the types JDBC
	 * gives those getIndexInfo columns.
	 */
	private static final String[] INDEXES = layout("TABLE_CAT TABLE_SCHEM TABLE_NAME NON_UNIQUE:16 INDEX_QUALIFIER "
			+ "INDEX_NAME TYPE:5 ORDINAL_POSITION:5 COLUMN_NAME ASC_OR_DESC CARDINALITY:-5 PAGES:-5 FILTER_CONDITION");

	/**
	 * Result sets are created through this wrapper, and its core gives both the live connection
	 * and the cache.
	 */
	private final ConnectionWrapper connection;
	/**
	 * The metadata cache of the connection, or null.
	 */
	private final MetadataProviderBase cache;

	public DriverDatabaseMetaData(ConnectionWrapper connection) {
		this.connection = connection;
		// Read once here; a null cache sends every listing straight to the live metadata.
		cache = connection.getCore().getMetadataCache();
	}

	/**
	 * Column names, each with ":type" (java.sql.Types) where it is not VARCHAR.
	 */
	private static String[] layout(String columns) {
		// Splits on single spaces only: "DATA_TYPE:4 TYPE_NAME" gives "DATA_TYPE:4" and
		// "TYPE_NAME", and listing splits off the type later.
		return columns.split(" ");
	}

	private DatabaseMetaData live() throws SQLException {
		// Asked afresh on each call, so a DriverConfigOnly connection fails here with the core's
		// 08003 SQLException.
		return connection.getLiveConnection().getMetaData();
	}

	private ResultSet wrap(ResultSet rows) throws SQLException {
		// Every listing and every passed-through result set goes out through the subclass's
		// createResultSet.
		return connection.createResultSet(new ResultSource(rows, null));
	}

	/**
	 * Reads a live listing into info rows as wide as the layout.
	 */
	static <T extends MetadataInfo> T[] read(ResultSet live, String[] layout, Function<Object[], T> info,
			IntFunction<T[]> array) throws SQLException {
		List<T> infos = new ArrayList<T>();
		// The live result set is closed once read, also when reading fails.
		try (ResultSet rows = live) {
			// Copies only the columns both sides have: a live listing of 22 columns against the 24
			// of COLUMNS leaves the last two positions null, and live columns past the layout are
			// dropped.
			int columns = Math.min(layout.length, rows.getMetaData().getColumnCount());
			while (rows.next()) {
				// Each row is as wide as the layout whatever the live column count, so info
				// getters can index every layout position.
				Object[] row = new Object[layout.length];
				for (int i = 0; i < columns; i++)
					row[i] = rows.getObject(i + 1);
				infos.add(info.apply(row));
			}
		}
		// An empty listing gives a zero-length array, never null, so listing stores it in the
		// cache like any other.
		return infos.toArray(array.apply(infos.size()));
	}

	/**
	 * A listing: asked of the metadata cache first, where the connection has one; where the cache
	 * answers null, fetched from the live metadata and put into the cache. The rows that keep
	 * lets through come back as the connection's result set, in the layout.
	 */
	private <T extends MetadataInfo> ResultSet listing(String[] layout, Step<T[]> ask, Step<T[]> fetch,
			Store<T[]> put, Predicate<T> keep) throws SQLException {
		// All columns are added before the first row, as SimpleResultSet takes no new column once
		// rows exist.
		SimpleResultSet rows = new SimpleResultSet();
		for (String column : layout) {
			String[] nameAndType = column.split(":");
			// For example "NON_UNIQUE:16" gives a column NON_UNIQUE of type 16, while "TABLE_CAT"
			// has no suffix and becomes VARCHAR.
			int type = nameAndType.length > 1 ? Integer.parseInt(nameAndType[1]) : Types.VARCHAR;
			// VARCHAR columns get precision 128 and all others 10, each with scale 0.
			rows.addColumn(nameAndType[0], type, type == Types.VARCHAR ? 128 : 10, 0);
		}
		try {
			// The ask step runs only with a cache, and only its null answer counts as a miss; a
			// non-null answer, even an empty one, skips the live fetch.
			T[] infos = cache == null ? null : ask.run();
			if (infos == null) {
				infos = fetch.run();
				// Fetched rows go into the cache before the keep filter, so the cache holds the
				// whole listing that later calls filter in their own way.
				if (cache != null)
					put.run(infos);
			}
			// The keep test runs on cached and fetched rows alike.
			for (T info : infos) {
				if (keep.test(info))
					rows.addRow(info.getRow());
			}
		} catch (Exception e) {
			// Errors of the cache, which may throw any Exception, come out as SQLException; an
			// SQLException passes through as it is.
			throw ConnectionHelper.toSQLException(e);
		}
		return wrap(rows);
	}

	/**
	 * Lets each lambda throw checked exceptions, which Supplier and Consumer cannot.
	 */
	private interface Step<T> {
		T run() throws Exception;
	}

	private interface Store<T> {
		void run(T infos) throws Exception;
	}

	/**
	 * A name pattern that matches every name ("%") is null, as the cache keys whole listings.
	 */
	private static String all(String pattern) {
		// For example, "%" and null then reach both the cache and the live metadata as the same
		// null name, while "EMP%" stays a pattern.
		return "%".equals(pattern) ? null : pattern;
	}

	/**
	 * Whether a name matches a JDBC search pattern; a null pattern matches every name.
	 */
	private static boolean matches(String pattern, String name) {
		if (pattern == null)
			return true;
		// Builds a regex: '%' becomes ".*", '_' becomes ".", and each other character is quoted,
		// so "A_B%" matches "AXB" and "AXBYZ" but not "AB".
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray())
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		// String.matches needs the whole name to match; a null name matches only the null pattern.
		return name != null && name.matches(regex.toString());
	}

	@Override
	public ResultSet getCatalogs() throws SQLException {
		// The cache lambdas run only when cache is set, so they need no null test; the catalog
		// listing has no pattern, so every row is kept.
		return listing(CATALOGS, () -> cache.getCatalogs(),
				() -> read(live().getCatalogs(), CATALOGS, CatalogInfo::new, CatalogInfo[]::new),
				infos -> cache.putCatalogs(infos), info -> true);
	}

	@Override
	public ResultSet getSchemas() throws SQLException {
		// Null catalog and null pattern: every schema of every catalog is kept.
		return getSchemas(null, null);
	}

	@Override
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		// The live fetch drops the schema pattern, so the cache stores every schema of the catalog
		// and matches picks out the asked ones afterwards.
		return listing(SCHEMAS, () -> cache.getSchemas(catalog),
				() -> read(live().getSchemas(catalog, null), SCHEMAS, SchemaInfo::new, SchemaInfo[]::new),
				infos -> cache.putSchemas(catalog, infos), info -> matches(schemaPattern, info.getSchemaName()));
	}

	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
			throws SQLException {
		String table = all(tableNamePattern);
		// The schema pattern and the types go to both the cache and the live call, which do the
		// filtering; keep passes every row.
		return listing(TABLES, () -> cache.getTables(catalog, schemaPattern, table, types),
				() -> read(live().getTables(catalog, schemaPattern, table, types), TABLES, TableInfo::new,
						TableInfo[]::new),
				infos -> cache.putTables(catalog, schemaPattern, table, types, infos), info -> true);
	}

	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern,
			String columnNamePattern) throws SQLException {
		String table = all(tableNamePattern);
		// The column pattern stays out of the fetch and out of the cache call, so a table's full
		// column list is cached once and filtered by column name here.
		return listing(COLUMNS, () -> cache.getColumns(catalog, schemaPattern, table),
				() -> read(live().getColumns(catalog, schemaPattern, table, null), COLUMNS, ColumnInfo::new,
						ColumnInfo[]::new),
				infos -> cache.putColumns(catalog, schemaPattern, table, infos),
				info -> matches(columnNamePattern, info.getColumnName()));
	}

	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
			throws SQLException {
		String procedure = all(procedureNamePattern);
		// ProcedureInfo is built with false here and with true in getFunctions, and procedure rows
		// are cached through putProcedures.
		return listing(PROCEDURES, () -> cache.getProcedures(catalog, schemaPattern, procedure),
				() -> read(live().getProcedures(catalog, schemaPattern, procedure), PROCEDURES,
						row -> new ProcedureInfo(row, false), ProcedureInfo[]::new),
				infos -> cache.putProcedures(catalog, schemaPattern, procedure, infos), info -> true);
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
			String columnNamePattern) throws SQLException {
		String procedure = all(procedureNamePattern);
		// Like getColumns: the full parameter list of the matching procedures is fetched or
		// cached, and matches then filters it on getParameterName.
		return listing(PROCEDURE_COLUMNS, () -> cache.getProcedureParameters(catalog, schemaPattern, procedure),
				() -> read(live().getProcedureColumns(catalog, schemaPattern, procedure, null), PROCEDURE_COLUMNS,
						row -> new ParameterInfo(row, false), ParameterInfo[]::new),
				infos -> cache.putProcedureParameters(catalog, schemaPattern, procedure, infos),
				info -> matches(columnNamePattern, info.getParameterName()));
	}

	@Override
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
			throws SQLException {
		String function = all(functionNamePattern);
		// Function rows are ProcedureInfo too, built with true, and are cached apart through
		// putFunctions.
		return listing(FUNCTIONS, () -> cache.getFunctions(catalog, schemaPattern, function),
				() -> read(live().getFunctions(catalog, schemaPattern, function), FUNCTIONS,
						row -> new ProcedureInfo(row, true), ProcedureInfo[]::new),
				infos -> cache.putFunctions(catalog, schemaPattern, function, infos), info -> true);
	}

	@Override
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
			String columnNamePattern) throws SQLException {
		String function = all(functionNamePattern);
		// Follows the procedure parameter listing, with ParameterInfo built with true and the
		// column pattern applied afterwards.
		return listing(FUNCTION_COLUMNS, () -> cache.getFunctionParameters(catalog, schemaPattern, function),
				() -> read(live().getFunctionColumns(catalog, schemaPattern, function, null), FUNCTION_COLUMNS,
						row -> new ParameterInfo(row, true), ParameterInfo[]::new),
				infos -> cache.putFunctionParameters(catalog, schemaPattern, function, infos),
				info -> matches(columnNamePattern, info.getParameterName()));
	}

	/**
	 * The live metadata gives every index, so that the cache holds them all; unique keeps the
	 * unique ones.
	 */
	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
			throws SQLException {
		// For example, with unique true, rows whose isNonUnique is true are dropped; approximate
		// goes only to the live call, the cache being asked by catalog, schema and table.
		return listing(INDEXES, () -> cache.getIndexes(catalog, schema, table),
				() -> read(live().getIndexInfo(catalog, schema, table, false, approximate), INDEXES, IndexInfo::new,
						IndexInfo[]::new),
				infos -> cache.putIndexes(catalog, schema, table, infos), info -> !unique || !info.isNonUnique());
	}

	@Override
	public Connection getConnection() throws SQLException {
		// Returns the wrapper, not the live connection, so callers stay on the driver's
		// connection.
		return connection;
	}

	@Override
	public String getURL() throws SQLException {
		// The URL is what the connection's ConnectionInfo was given, not what the live metadata
		// reports.
		return ConnectionHelper.getConnectionInfo(connection).getUrl();
	}

	@Override
	public String getDriverName() throws SQLException {
		return "DB2 JDBC Driver";
	}

	@Override
	public String getDriverVersion() throws SQLException {
		// For example, major 4 and minor 2 give "4.2".
		return getDriverMajorVersion() + "." + getDriverMinorVersion();
	}

	@Override
	public int getDriverMajorVersion() {
		// Both driver version numbers come from the Driver stored in ConnectionInfo, which must be
		// set before these calls.
		return ConnectionHelper.getConnectionInfo(connection).getDriver().getMajorVersion();
	}

	@Override
	public int getDriverMinorVersion() {
		return ConnectionHelper.getConnectionInfo(connection).getDriver().getMinorVersion();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return ConnectionHelper.unwrap(this, live(), iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// The self test comes first, so the live metadata is asked only about a type this object
		// is not.
		return iface.isInstance(this) || live().isWrapperFor(iface);
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		// This and the capability calls below ask the live metadata on every call, with nothing
		// kept here, so they describe the server and not the cache.
		return live().allProceduresAreCallable();
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		return live().allTablesAreSelectable();
	}

	@Override
	public String getUserName() throws SQLException {
		return live().getUserName();
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return live().isReadOnly();
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		return live().nullsAreSortedHigh();
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		return live().nullsAreSortedLow();
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		return live().nullsAreSortedAtStart();
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return live().nullsAreSortedAtEnd();
	}

	@Override
	public String getDatabaseProductName() throws SQLException {
		return live().getDatabaseProductName();
	}

	@Override
	public String getDatabaseProductVersion() throws SQLException {
		return live().getDatabaseProductVersion();
	}

	@Override
	public boolean usesLocalFiles() throws SQLException {
		return live().usesLocalFiles();
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		return live().usesLocalFilePerTable();
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return live().supportsMixedCaseIdentifiers();
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return live().storesUpperCaseIdentifiers();
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return live().storesLowerCaseIdentifiers();
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return live().storesMixedCaseIdentifiers();
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return live().supportsMixedCaseQuotedIdentifiers();
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return live().storesUpperCaseQuotedIdentifiers();
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return live().storesLowerCaseQuotedIdentifiers();
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return live().storesMixedCaseQuotedIdentifiers();
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException {
		return live().getIdentifierQuoteString();
	}

	@Override
	public String getSQLKeywords() throws SQLException {
		return live().getSQLKeywords();
	}

	@Override
	public String getNumericFunctions() throws SQLException {
		return live().getNumericFunctions();
	}

	@Override
	public String getStringFunctions() throws SQLException {
		return live().getStringFunctions();
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		return live().getSystemFunctions();
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		return live().getTimeDateFunctions();
	}

	@Override
	public String getSearchStringEscape() throws SQLException {
		// The escape string comes from the live metadata, while matches takes every character
		// other than '%' and '_' as itself.
		return live().getSearchStringEscape();
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		return live().getExtraNameCharacters();
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return live().supportsAlterTableWithAddColumn();
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return live().supportsAlterTableWithDropColumn();
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		return live().supportsColumnAliasing();
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		return live().nullPlusNonNullIsNull();
	}

	@Override
	public boolean supportsConvert() throws SQLException {
		return live().supportsConvert();
	}

	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		return live().supportsConvert(fromType, toType);
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		return live().supportsTableCorrelationNames();
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return live().supportsDifferentTableCorrelationNames();
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return live().supportsExpressionsInOrderBy();
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		return live().supportsOrderByUnrelated();
	}

	@Override
	public boolean supportsGroupBy() throws SQLException {
		return live().supportsGroupBy();
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		return live().supportsGroupByUnrelated();
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return live().supportsGroupByBeyondSelect();
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		return live().supportsLikeEscapeClause();
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		return live().supportsMultipleResultSets();
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		return live().supportsMultipleTransactions();
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		return live().supportsNonNullableColumns();
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return live().supportsMinimumSQLGrammar();
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		return live().supportsCoreSQLGrammar();
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return live().supportsExtendedSQLGrammar();
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return live().supportsANSI92EntryLevelSQL();
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return live().supportsANSI92IntermediateSQL();
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		return live().supportsANSI92FullSQL();
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return live().supportsIntegrityEnhancementFacility();
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException {
		return live().supportsOuterJoins();
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		return live().supportsFullOuterJoins();
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		return live().supportsLimitedOuterJoins();
	}

	@Override
	public String getSchemaTerm() throws SQLException {
		return live().getSchemaTerm();
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		return live().getProcedureTerm();
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		return live().getCatalogTerm();
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		return live().isCatalogAtStart();
	}

	@Override
	public String getCatalogSeparator() throws SQLException {
		return live().getCatalogSeparator();
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return live().supportsSchemasInDataManipulation();
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return live().supportsSchemasInProcedureCalls();
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return live().supportsSchemasInTableDefinitions();
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return live().supportsSchemasInIndexDefinitions();
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return live().supportsSchemasInPrivilegeDefinitions();
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return live().supportsCatalogsInDataManipulation();
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return live().supportsCatalogsInProcedureCalls();
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return live().supportsCatalogsInTableDefinitions();
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return live().supportsCatalogsInIndexDefinitions();
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return live().supportsCatalogsInPrivilegeDefinitions();
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		return live().supportsPositionedDelete();
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		return live().supportsPositionedUpdate();
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		return live().supportsSelectForUpdate();
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		return live().supportsStoredProcedures();
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return live().supportsSubqueriesInComparisons();
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		return live().supportsSubqueriesInExists();
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		return live().supportsSubqueriesInIns();
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return live().supportsSubqueriesInQuantifieds();
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return live().supportsCorrelatedSubqueries();
	}

	@Override
	public boolean supportsUnion() throws SQLException {
		return live().supportsUnion();
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		return live().supportsUnionAll();
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return live().supportsOpenCursorsAcrossCommit();
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return live().supportsOpenCursorsAcrossRollback();
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return live().supportsOpenStatementsAcrossCommit();
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return live().supportsOpenStatementsAcrossRollback();
	}

	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		return live().getMaxBinaryLiteralLength();
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		return live().getMaxCharLiteralLength();
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		return live().getMaxColumnNameLength();
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		return live().getMaxColumnsInGroupBy();
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		return live().getMaxColumnsInIndex();
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		return live().getMaxColumnsInOrderBy();
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		return live().getMaxColumnsInSelect();
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		return live().getMaxColumnsInTable();
	}

	@Override
	public int getMaxConnections() throws SQLException {
		return live().getMaxConnections();
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		return live().getMaxCursorNameLength();
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		return live().getMaxIndexLength();
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		return live().getMaxSchemaNameLength();
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		return live().getMaxProcedureNameLength();
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		return live().getMaxCatalogNameLength();
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		return live().getMaxRowSize();
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return live().doesMaxRowSizeIncludeBlobs();
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		return live().getMaxStatementLength();
	}

	@Override
	public int getMaxStatements() throws SQLException {
		return live().getMaxStatements();
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		return live().getMaxTableNameLength();
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		return live().getMaxTablesInSelect();
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		return live().getMaxUserNameLength();
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		// Transaction answers describe the live server, not the cache database, whose own
		// abilities DbConnection.getDriverInfo reports.
		return live().getDefaultTransactionIsolation();
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		return live().supportsTransactions();
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		return live().supportsTransactionIsolationLevel(level);
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		return live().supportsDataDefinitionAndDataManipulationTransactions();
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return live().supportsDataManipulationTransactionsOnly();
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return live().dataDefinitionCausesTransactionCommit();
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return live().dataDefinitionIgnoredInTransactions();
	}

	@Override
	public ResultSet getTableTypes() throws SQLException {
		// Table types are wrapped as the live driver gives them, without the trimming
		// DriverContext.getTableTypes applies.
		return wrap(live().getTableTypes());
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		// This and the other passed-through listings below are neither cached nor filtered here;
		// the live driver applies their patterns.
		return wrap(live().getColumnPrivileges(catalog, schema, table, columnNamePattern));
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		return wrap(live().getTablePrivileges(catalog, schemaPattern, tableNamePattern));
	}

	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		return wrap(live().getBestRowIdentifier(catalog, schema, table, scope, nullable));
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		return wrap(live().getVersionColumns(catalog, schema, table));
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		return wrap(live().getPrimaryKeys(catalog, schema, table));
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		return wrap(live().getImportedKeys(catalog, schema, table));
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		return wrap(live().getExportedKeys(catalog, schema, table));
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		return wrap(live().getCrossReference(parentCatalog, parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable));
	}

	@Override
	public ResultSet getTypeInfo() throws SQLException {
		// Type information is not among the cached listings, so each call reaches the server.
		return wrap(live().getTypeInfo());
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		return live().supportsResultSetType(type);
	}

	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		return live().supportsResultSetConcurrency(type, concurrency);
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return live().ownUpdatesAreVisible(type);
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return live().ownDeletesAreVisible(type);
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return live().ownInsertsAreVisible(type);
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return live().othersUpdatesAreVisible(type);
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return live().othersDeletesAreVisible(type);
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return live().othersInsertsAreVisible(type);
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		return live().updatesAreDetected(type);
	}

	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		return live().deletesAreDetected(type);
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		return live().insertsAreDetected(type);
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		return live().supportsBatchUpdates();
	}

	@Override
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		return wrap(live().getUDTs(catalog, schemaPattern, typeNamePattern, types));
	}

	@Override
	public boolean supportsSavepoints() throws SQLException {
		return live().supportsSavepoints();
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException {
		return live().supportsNamedParameters();
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		return live().supportsMultipleOpenResults();
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		return live().supportsGetGeneratedKeys();
	}

	@Override
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		return wrap(live().getSuperTypes(catalog, schemaPattern, typeNamePattern));
	}

	@Override
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		return wrap(live().getSuperTables(catalog, schemaPattern, tableNamePattern));
	}

	@Override
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		return wrap(live().getAttributes(catalog, schemaPattern, typeNamePattern, attributeNamePattern));
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		return live().supportsResultSetHoldability(holdability);
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		return live().getResultSetHoldability();
	}

	@Override
	public int getDatabaseMajorVersion() throws SQLException {
		// Database versions come from the live server, whereas the driver versions above come from
		// the Driver in ConnectionInfo.
		return live().getDatabaseMajorVersion();
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException {
		return live().getDatabaseMinorVersion();
	}

	@Override
	public int getJDBCMajorVersion() throws SQLException {
		return live().getJDBCMajorVersion();
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException {
		return live().getJDBCMinorVersion();
	}

	@Override
	public int getSQLStateType() throws SQLException {
		return live().getSQLStateType();
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		return live().locatorsUpdateCopy();
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		return live().supportsStatementPooling();
	}

	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		return live().getRowIdLifetime();
	}

	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return live().supportsStoredFunctionsUsingCallSyntax();
	}

	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		return live().autoCommitFailureClosesAllResultSets();
	}

	@Override
	public ResultSet getClientInfoProperties() throws SQLException {
		// Wrapped like the other passed-through listings, so the caller gets the subclass's result
		// set type.
		return wrap(live().getClientInfoProperties());
	}

	@Override
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		// Pseudo columns are always fetched live, apart from the getColumns listing that the cache
		// may answer.
		return wrap(live().getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern));
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		return live().generatedKeyAlwaysReturned();
	}
}
