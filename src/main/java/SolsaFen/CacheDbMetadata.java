/*
 * Caches database metadata in six tables reached through the provider context: one status table,
 * one objects table for catalogs, schemas, tables, procedures and functions, and tables for
 * columns, indexes, procedure parameters and function parameters. The get methods read rows on a
 * read connection and consult status rows, where "F" marks a cached full listing and "E" an empty
 * one, and they return null when neither settles the answer. The put methods work on the write
 * connection as one transaction: delete, batch-insert, expire and rewrite status, then commit, or
 * roll back and rethrow. initialize() must run first, and shutdown() closes the shared
 * connections.
 */
package SolsaFen;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Several members used here are not declared in this class: normalizeCatalog, normalizeSchema and
 * the fields context, logger and tableTypes. They come from MetadataProviderBase or above.
 * Connections come from context.createConnection(true), and the per-database delegate comes from
 * the shared static cacheManager.
 */
final class CacheDbMetadata extends MetadataProviderBase {
  /**
   * Static, so all instances share one manager. Each instance finds its delegate in it by dbName,
   * and shutdown() releases that entry.
   */
  private static CacheManager cacheManager;

  static {
    // Built once when the class is loaded, before any constructor runs.
    cacheManager = new CacheManager();
  }

  /**
   * Field initializers run after super(context) returns, so these lookups see the
   * context as the base constructor left it. The constructor below relies on both names already
   * being set.
   */
  private String catalogName = context.getProperty("cachecatalog");
  private String schemaName = context.getProperty("cacheschema");

  /**
   * This table drives the caching rules. It holds one status value per catalog, schema, name,
   * parent type and type. Readers use it to tell an empty listing ("E") from one that was never
   * cached (no row), and the put methods expire and rewrite it in the same transaction as the
   * rows.
   */
  private final StatusTable statusTable;

  /**
   * Shared by catalog, schema, table, procedure and function rows. Each put that writes it locks
   * it together with statusTable.
   */
  private final ObjectsTable objectsTable;

  /**
   * Filled and cleared through writeColumnRows, which putColumns and the TABLE level of
   * deleteMetadata both use.
   */
  private final ColumnsTable columnsTable;
  /**
   * Procedure and function parameters live in separate tables with the same 18-value row layout.
   * Their status keys differ only in parent type.
   */
  private final SpParamsTable spParamsTable;
  private final FuncParamsTable funcParamsTable;

  /**
   * Filled and cleared through writeIndexRows, which putIndexes and the TABLE level of
   * deleteMetadata both use.
   */
  private final IndexesTable indexesTable;

  /**
   * Used only when pooling is off. openReadConnection opens it lazily, all reader threads of this
   * instance share it, and only shutdown() closes it.
   */
  private DbConnection readConnection;
  /**
   * Used only when pooling is off. It is opened lazily with auto-commit disabled, writers share it
   * one at a time under writeLock, and shutdown() closes it.
   */
  private DbConnection writeConnection;
  /**
   * Without pooling, held from getWriteConnection() to closeWriteConnection(), so that one thread's
   * commit or rollback on the shared write connection never ends another thread's writes.
   */
  private final ReentrantLock writeLock = new ReentrantLock();

  /**
   * Fetched lazily from cacheManager by dbName in getFromDelegate or invokeDelegate. The object it
   * returns for "ROOT" is the monitor that guards lazy opening and closing of the shared
   * connections.
   */
  private MetadataDelegate delegate;

  /**
   * Set in initialize() from the connection URL. It is the cacheManager key both for the delegate
   * lookup and for the release in shutdown().
   */
  protected String dbName;

  /**
   * Read once, during construction, and false unless configured. When true, each operation opens
   * and closes its own connection, and writeLock is not used.
   */
  private boolean poolingEnabled = context.getBooleanProperty("CacheDbHasPoolingEnabled",
      false);

  /**
   * Builds the six qualified table names from the configured catalog and schema plus a prefix
   * derived from uuid. Providers with different uuids therefore keep separate cache tables in the
   * same schema. No connection is opened here; that happens lazily or in initialize().
   */
  public CacheDbMetadata(ProviderContext context, String uuid) {
    super(context);

    // Example: uuid "a1" gives prefix "a1_" and names such as "a1_sys_metadata_status". When
    // PropertyUtils.isEmpty(uuid) holds, the names stay unprefixed.
    String prefix = PropertyUtils.isEmpty(uuid) ? "" : uuid + "_";

    statusTable = new StatusTable(
        QualifiedNameBuilder.of(catalogName, schemaName, prefix + "sys_metadata_status").build());
    columnsTable = new ColumnsTable(
        QualifiedNameBuilder.of(catalogName, schemaName, prefix + "sys_metadata_columns").build());
    objectsTable = new ObjectsTable(
        QualifiedNameBuilder.of(catalogName, schemaName, prefix + "sys_metadata_objects").build());
    indexesTable = new IndexesTable(
        QualifiedNameBuilder.of(catalogName, schemaName, prefix + "sys_metadata_indexes").build());
    spParamsTable = new SpParamsTable(QualifiedNameBuilder
        .of(catalogName, schemaName, prefix + "sys_metadata_spparams").build());
    funcParamsTable = new FuncParamsTable(QualifiedNameBuilder
        .of(catalogName, schemaName, prefix + "sys_metadata_funcparams").build());

    // Both stay null until first use; the lazy checks in openReadConnection and getWriteConnection
    // test for exactly that.
    readConnection = null;
    writeConnection = null;
  }

  // When the pooling is enabled, open new DbConnection for per operation.
  private DbConnection openReadConnection() throws Exception {
    // Pooled path: each call opens a new connection, which the caller must hand back to
    // closeReadConnection. Shared path: one lazily opened connection serves all reads, and unlike
    // writes no lock is taken.
    if (poolingEnabled) {
      DbConnection conn = context.createConnection(true);
      conn.open();
      // Only pooled read connections get TRANSACTION_NONE. The shared read connection keeps the
      // isolation it was opened with.
      conn.setTransactionIsolation(Connection.TRANSACTION_NONE);
      return conn;
    } else {
      if (readConnection == null) {
        // Double-checked creation. The outer test skips the monitor once the connection exists,
        // and the inner test stops a thread that waited here from opening a second one. The
        // monitor is the object the delegate returns for "ROOT", the same one shutdown() locks.
        synchronized (getFromDelegate("ROOT", null, null, null)) {
          if (readConnection == null) {
            readConnection = context.createConnection(true);
            readConnection.open();
          }
        }
      }
      return readConnection;
    }
  }

  /**
   * Closes pooled connections only; the shared read connection stays open until shutdown(). Every
   * reader in this class calls it from a finally block, so a failed query still releases a pooled
   * connection.
   */
  private void closeReadConnection(DbConnection conn) throws Exception {
    if (poolingEnabled) {
      conn.close();
    }
  }

  /**
   * Returns a connection with auto-commit off. Without pooling it also acquires writeLock, so each
   * call must be paired with closeWriteConnection on the same thread, in a finally block.
   * Otherwise the lock stays held and later writers block.
   */
  private DbConnection getWriteConnection() throws Exception {
    if (poolingEnabled) {
      return openWriteConnection();
    } else {
      if (writeConnection == null) {
        // Same double-checked creation as for the read connection, on the same "ROOT" monitor. The
        // lock is taken only after the connection exists.
        synchronized (getFromDelegate("ROOT", null, null, null)) {
          if (writeConnection == null) {
            writeConnection = openWriteConnection();
          }
        }
      }
      // Blocks here while another thread's transaction is open. ReentrantLock lets the holding
      // thread enter again, and each entry then needs its own unlock.
      writeLock.lock();
      return writeConnection;
    }
  }

  /**
   * Opens a connection, checks that the driver reports transaction support, and disables
   * auto-commit. If any step fails after the connection was created, the finally block closes it,
   * so a rejected connection is not left open.
   */
  private DbConnection openWriteConnection() throws Exception {
    DbConnection conn = null;
    boolean succeed = false;
    try {
      try {
        conn = context.createConnection(true);
        conn.open();
      } catch (Exception e) {
        // A failed open is rethrown as a METADATA error with the original exception as its cause.
        // conn may still be non-null here, and the finally block closes it.
        throw ErrorFactory.create(ErrorArea.METADATA,
            e, "Error while connect to the write realDb.");
      }

      // Transactions are required because each put deletes rows, inserts rows and rewrites status
      // in several statements that must commit or roll back together.
      if (!conn.getDriverInfo().supportsTransactions) {
        String errorMsg = "The realDB doesn't support transaction! The metadata cache failed!";
        if (logger != null)
          logger.log(
              1, LogSources.METADATA, errorMsg);

        throw ErrorFactory.create(ErrorArea.METADATA,
            errorMsg);
      }

      try {
        // With auto-commit off, the delete, insert and status statements of a put become permanent
        // only at its commit(), and rollback() can undo them.
        conn.setAutoCommit(false);
      } catch (Exception e) {
        throw ErrorFactory.create(ErrorArea.METADATA,
            e, "Unable to disable the auto-commit feature.");
      }

      // Set only after every check passed. Any exception or throw above leaves it false, which
      // makes the finally block close conn.
      succeed = true;
      return conn;
    } finally {
      if (!succeed) {
        if (conn != null) {
          conn.close();
        }
      }
    }
  }

  /**
   * Mirror of getWriteConnection: it closes a pooled connection, or releases writeLock for the
   * shared one, which stays open. ReentrantLock.unlock throws IllegalMonitorStateException when
   * the calling thread does not hold the lock, so this must run on the thread that called
   * getWriteConnection.
   */
  private void closeWriteConnection(DbConnection conn) throws Exception {
    if (poolingEnabled) {
      conn.close();
    } else {
      writeLock.unlock();
    }
  }

  /**
   * Must run before any get or put. It resolves dbName, which the delegate lookup and therefore
   * the connection monitors depend on, and it creates whichever cache tables are missing.
   */
  @Override
  public void initialize() throws Exception {
    // The base class initializes first, so its state is ready before the probes below.
    super.initialize();

    DatabaseNameResolver dbNameFinder = new DatabaseNameResolver();
    // Casts the context to DriverContext; a context of another type fails here with
    // ClassCastException.
    dbNameFinder.setConnectionUrl(((DriverContext) context).getConnectionUrl());
    dbName = dbNameFinder.resolve();

    // Serialises initialize() on this instance. Tables are probed through a read connection while
    // createMissingTables takes the write connection separately, so both connections are in use at
    // once.
    synchronized (this) {
      DbConnection conn = openReadConnection();
      try {
        // Probed in this order, and any missing tables are created in the same order in one
        // transaction.
        CacheTable[] tables = { statusTable, objectsTable, columnsTable,
            spParamsTable, funcParamsTable, indexesTable };
        createMissingTables(conn, tables);
      } finally {
        closeReadConnection(conn);
      }
    }
  }

  /**
   * Closes the shared connections under the "ROOT" monitor, then releases this database's entry in
   * the static cacheManager.
   */
  @Override
  public void shutdown() throws Exception {
    // Pooled connections were already closed by each operation. Returning here also skips the
    // cacheManager.release call below.
    if (poolingEnabled) {
      // If the pooling is enabled, then each operation has acquired and
      // released the connection itself.
      return;
    }

    if (readConnection != null) {
      // Uses the same monitor as lazy creation, so a close cannot interleave with a thread opening
      // the connection.
      synchronized (getFromDelegate("ROOT", null, null, null)) {
        readConnection.close();
      }
    }

    if (writeConnection != null) {
      synchronized (getFromDelegate("ROOT", null, null, null)) {
        writeConnection.close();
      }
    }

    // Releases the entry stored under dbName, the key initialize() resolved.
    cacheManager.release(dbName);
  }

  /**
   * Deletes cached metadata on the write connection as one transaction. level must not be null,
   * since equals is called on it, and catalog, schema and table are used only at the "TABLE"
   * level. Any failure is logged, rolled back and rethrown, and the write connection is released
   * in the finally block in every case.
   */
  @Override
  public void deleteMetadata(String catalog, String schema,
      String table, String level, String type)
      throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      // "ROOT" empties all six tables in one transaction, status rows first. "TABLE" removes only
      // a table's columns and/or indexes, chosen by type. For any other level nothing is
      // deleted, and only the empty commit runs.
      if (level.equals("ROOT")) {
        // Each delete statement is closed in its own finally, so a failing execute still closes it
        // before the exception reaches the rollback below.
        CacheStatement deleteStatement = statusTable.deleteAllStatement();

        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

        deleteStatement = objectsTable.deleteAllStatement();
        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

        deleteStatement = columnsTable.deleteAllStatement();
        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

        deleteStatement = indexesTable.deleteAllStatement();
        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

        deleteStatement = spParamsTable.deleteAllStatement();
        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

        deleteStatement = funcParamsTable.deleteAllStatement();
        try {
          deleteStatement.execute(conn);
        } finally {
          deleteStatement.close();
        }

      } else if (level.equals("TABLE")) {
        // A null type at the TABLE level is rejected. An unrecognised non-null type deletes
        // nothing and falls through to the commit.
        if (type == null) {
          throw ErrorFactory.create(ErrorArea.METADATA,
              "Not Support.");
        } else if (type.equals("*")) {
          // Null rows make writeColumnRows delete the table's columns and expire its COLUMNS
          // status without writing a new one. A later getColumns then finds neither rows nor
          // status.
          writeColumnRows(conn, catalog, schema, table,
              null);
          // Same for indexes: the rows are deleted and the INDEX status is expired, with no
          // replacement status.
          writeIndexRows(conn, catalog, schema, table,
              null);
        } else if (type.equals("INDEXES")) {
          writeIndexRows(conn, catalog, schema, table,
              null);
        } else if (type.equals("COLUMNS")) {
          writeColumnRows(conn, catalog, schema, table,
              null);
        }
      }

      // Commits at every level, including those that deleted nothing.
      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert IndexInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        // A failed rollback is only logged, so the exception that caused it is the one rethrown.
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Empties all six cache tables; the ROOT level does not read the null names or the "*" type.
   */
  @Override
  public void clearAll() throws Exception {
    deleteMetadata(null, null, null, "ROOT", "*");
  }

  /**
   * Returns the cached catalogs when rows exist. With no rows, a status of "E" means the listing
   * was cached as empty and yields an empty array. Any other status, including "F" left without
   * rows, yields null.
   */
  @Override
  public CatalogInfo[] getCatalogs() throws Exception {
    DbConnection conn = openReadConnection();
    try {

      // query the catalog table
      CacheStatement query = objectsTable.selectCatalogs();

      CatalogInfo[] catalogs = null;

      try {
        ResultCursor row = query.execute(conn);
        catalogs = objectsTable.readCatalogs(row);
      } finally {
        query.close();
      }

      if (catalogs != null && catalogs.length > 0) {
        return catalogs;
      }

      // The catalogs is empty or undefined, then there are two possible
      // scenarios:
      // 1. no catalog is existed in the realDB;
      // 2. there are no data in the CatalogsTable (maybe they are flushed),
      // but the status flag exists.
      String status = null;
      // Both branches select the status row keyed by parent "ROOT" and type "CATALOG" with null
      // names, which is the row putCatalogs writes.
      if (PropertyParser.isFlushEnabled(context, "Catalogs")) {
        status = queryStatusOf(conn, "Catalogs", null, null);
      } else {
        status = queryStatus(conn, null, null, null, "ROOT", "CATALOG");
      }

      if (!PropertyUtils.equalsIgnoreCase("E", status)) {
        return null;
      }

      return new CatalogInfo[0];
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Unlike getCatalogs, this checks status before rows. No status gives null, "E" gives an empty
   * array, "F" gives the rows read for the catalog, and any other value gives null. Rows are
   * therefore ignored while the status is missing or is neither "E" nor "F".
   */
  @Override
  public SchemaInfo[] getSchemas(String catalog) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      String status = null;
      // With flushing on for "Schemas", the status row has a null catalog, matching the key
      // putSchemas writes in that case.
      if (PropertyParser.isFlushEnabled(context, "Schemas")) {
        status = queryStatusOf(conn, "Schemas", null, null);
      } else {
        status = queryStatus(conn, catalog, null, null, "CATALOG",
            "SCHEMA");
      }

      if (status == null) {
        return null;
      }

      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new SchemaInfo[0];
      }

      if (!PropertyUtils.equalsIgnoreCase("F", status)) {
        return null;
      }

      CacheStatement query = objectsTable.selectSchemas(catalog);
      try {
        ResultCursor row = query.execute(conn);
        return objectsTable.readSchemas(row);
      } finally {
        query.close();
      }
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Folds one status per requested table type, then answers from rows or status. Example: types
   * {"TABLE","VIEW"} with statuses {"E","E"} return an empty array, and {"E","F"} read the rows. A
   * missing status for any type falls back to a direct row lookup only when a table name was
   * given.
   */
  @Override
  public TableInfo[] getTables(String catalog, String schema,
      String table, String[] types) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      // The normalised names are used both for the status keys and for the row query, matching how
      // putTables keys its status rows.
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      // Null types means every table type the base class lists. putTables uses the same default
      // for its status rows, so the keys line up.
      if (types == null) {
        types = tableTypes
            .toArray(new String[tableTypes.size()]);
      }

      String status = null;
      // The per-type statuses are folded in order. Any "F" gives "F". "E" survives only if no
      // earlier non-null value was merged. A null ends the fold with null, since that type was
      // never cached. For example, {E, F} gives F, {F, null} gives null, and {null, E} gives null.
      for (int i = 0; i < types.length; ++i) {
        status = mergeStatus(
            status, queryStatus(
                conn, catalog, schema, null, "SCHEMA",
                types[i]));
        if (status == null)
          break;
      }

      // putTables writes no status when a single table is put, so a named lookup checks the rows
      // directly. A listing without status (table == null) returns null.
      if (status == null) {
        if (table == null) {
          return null;
        }

        CacheStatement query = objectsTable.selectTables(catalog, schema,
            table, types);
        try {
          ResultCursor row = query.execute(conn);
          TableInfo[] cached = objectsTable.readTables(row);
          // An empty row set here says nothing, because no status marks it as empty, so null is
          // returned.
          if (cached != null && cached.length > 0) {
            return cached;
          }

          return null;
        } finally {
          query.close();
        }
      }

      // A full listing is cached, so the rows are returned as read. The result can be empty when
      // the name filter matches nothing.
      if (PropertyUtils.equalsIgnoreCase("F", status)) {
        CacheStatement query = objectsTable.selectTables(catalog, schema,
            table, types);
        try {
          ResultCursor row = query.execute(conn);
          return objectsTable.readTables(row);
        } finally {
          query.close();
        }
      }

      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new TableInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Rows come first, and any cached rows are returned as they are. With no rows, only an "E"
   * status (cached as empty) yields an empty array; otherwise the result is null.
   */
  @Override
  public ProcedureInfo[] getProcedures(String catalog, String schema,
      String procedure) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = objectsTable.selectProcedures(catalog, schema,
          procedure);
      try {
        ResultCursor row = query.execute(conn);
        ProcedureInfo[] cached = objectsTable.readProcedures(row);
        if (cached != null && cached.length > 0) {
          return cached;
        }
      } finally {
        query.close();
      }

      String status = null;
      // With flushing on for "Procedures", the status key has null catalog and schema, as
      // putProcedures writes it in that case.
      if (PropertyParser.isFlushEnabled(context, "Procedures")) {
        status = queryStatusOf(conn, "Procedures", null, null);
      } else {
        status = queryStatus(conn, catalog, schema, null,
            "SCHEMA", "PROCEDURE");
      }

      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new ProcedureInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Same rows-then-status logic as getProcedures, applied to function rows and to the
   * SCHEMA/FUNCTION status that writeFunctionStatus writes.
   */
  @Override
  public ProcedureInfo[] getFunctions(String catalog, String schema, String function)
      throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = objectsTable.selectFunctions(catalog, schema,
          function);
      try {
        ResultCursor row = query.execute(conn);
        ProcedureInfo[] cached = objectsTable.readFunctions(row);
        if (cached != null && cached.length > 0) {
          return cached;
        }
      } finally {
        query.close();
      }

      String status = null;
      if (PropertyParser.isFlushEnabled(context, "Functions")) {
        status = queryStatusOf(conn, "Functions", null, null);
      } else {
        status = queryStatus(conn, catalog, schema, null,
            "SCHEMA", "FUNCTION");
      }

      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new ProcedureInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Reads rows for the normalised table first, then the TABLE/COLUMNS status. A non-empty result
   * returns early, so cached is null or empty below.
   */
  @Override
  public ColumnInfo[] getColumns(String catalog, String schema,
      String table) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = columnsTable.selectColumns(catalog, schema,
          table);
      ColumnInfo[] cached;
      try {
        ResultCursor row = query.execute(conn);
        cached = columnsTable.readColumns(row);
      } finally {
        query.close();
      }
      if (cached != null && cached.length > 0) {
        return cached;
      }

      String status = null;
      if (PropertyParser.isFlushEnabled(context, "Columns")) {
        status = queryStatusOf(conn, "Columns", null, null);
      } else {
        status = queryStatus(conn, catalog, schema,
            table, "TABLE", "COLUMNS");
      }

      // This point is reached only with cached null or empty, so an "F" status returns that value
      // unchanged.
      if (PropertyUtils.equalsIgnoreCase("F", status)) {
        return cached;
      }

      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new ColumnInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Reads rows first, then the PROCEDURE/PROCEDUREPARAMETERS status, keyed by procedure name or by
   * null names when flushing is on for "SPParameters". putProcedureParameters writes only an "E"
   * status, so non-empty results come from the rows.
   */
  @Override
  public ParameterInfo[] getProcedureParameters(String catalog, String schema,
      String procedure) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = spParamsTable.selectParameters(catalog, schema,
          procedure);
      try {
        ResultCursor row = query.execute(conn);
        ParameterInfo[] cached = spParamsTable.readParameters(row);
        if (cached != null && cached.length > 0) {
          return cached;
        }
      } finally {
        query.close();
      }

      String status = null;
      if (PropertyParser.isFlushEnabled(context, "SPParameters")) {
        status = queryStatusOf(conn, "SPParameters", null, null);
      } else {
        status = queryStatus(conn, catalog, schema,
            procedure, "PROCEDURE",
            "PROCEDUREPARAMETERS");
      }
      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new ParameterInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Function-parameter counterpart of getProcedureParameters, keyed under parent "FUNCTION" and
   * the "FunctionParameters" flush setting.
   */
  @Override
  public ParameterInfo[] getFunctionParameters(String catalog, String schema,
      String function) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = funcParamsTable.selectParameters(catalog, schema,
          function);
      try {
        ResultCursor row = query.execute(conn);
        ParameterInfo[] cached = funcParamsTable.readParameters(row);
        if (cached != null && cached.length > 0) {
          return cached;
        }
      } finally {
        query.close();
      }

      String status = null;
      if (PropertyParser.isFlushEnabled(context, "FunctionParameters")) {
        status = queryStatusOf(conn, "FunctionParameters", null, null);
      } else {
        status = queryStatus(conn, catalog, schema,
            function, "FUNCTION",
            "FUNCTIONPARAMETERS");
      }
      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new ParameterInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Reads rows first, then the TABLE/INDEX status, and only "E" produces an empty array.
   * writeIndexRows writes only the "E" status, so non-empty answers come from the rows.
   */
  @Override
  public IndexInfo[] getIndexes(String catalog, String schema,
                         String table) throws Exception {
    DbConnection conn = openReadConnection();
    try {
      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      CacheStatement query = indexesTable.selectIndexes(catalog, schema,
          table);
      try {
        ResultCursor row = query.execute(conn);
        IndexInfo[] cached = indexesTable.readIndexes(row);
        if (cached != null && cached.length > 0) {
          return cached;
        }
      } finally {
        query.close();
      }

      String status = null;
      if (PropertyParser.isFlushEnabled(context, "Indexes")) {
        status = queryStatusOf(conn, "Indexes", null, null);
      } else {
        status = queryStatus(conn, catalog, schema,
            table, "TABLE", "INDEX");
      }
      if (PropertyUtils.equalsIgnoreCase("E", status)) {
        return new IndexInfo[0];
      }

      return null;
    } finally {
      closeReadConnection(conn);
    }
  }

  /**
   * Replaces every cached catalog in one transaction: lock, delete all catalog rows, batch-insert
   * the new ones, expire and rewrite the ROOT/CATALOG status, unlock, commit. A null or empty
   * array caches an empty listing with status "E".
   */
  @Override
  public void putCatalogs(CatalogInfo[] catalogs)
      throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(objectsTable.getTableName());
      // The cast sits inside the try. A connection that is not a LockableConnection, or one whose
      // lock call throws, therefore proceeds without table locks, and the transaction still groups
      // the writes.
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      CacheStatement deleteStatement = objectsTable.deleteCatalogs();
      try {
        deleteStatement.execute(conn);
      } finally {
        deleteStatement.close();
      }

      if (catalogs != null
          && catalogs.length > 0) {
        // There is data to flush into the cache.
        SqlStatement stmt = objectsTable.insertCatalogStatement();
        // Rows are inserted only through a BatchConnection. With any other connection the old rows
        // are still deleted and the status is still written.
        if (conn instanceof BatchConnection) {
          // One set of BindParameter objects serves every row; the loop only changes their values
          // before each addBatch.
          BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
          BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
          BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
          BindParameter p3 = new BindParameter("p3", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
          BindParameterList bindValues = new BindParameterList(4);
          bindValues.add(p0);
          bindValues.add(p1);
          bindValues.add(p2);
          bindValues.add(p3);

          BatchConnection executor = (BatchConnection) conn;

          MetadataSerializer blobFactory = new MetadataSerializer();
          for (int i = 0; i < catalogs.length; ++i) {
            // p0 is a 1-based row number: the first catalog gets 1 and the third gets 3.
            p0.setValue(1 + i);
            p1.setValue(catalogs[i].getName());
            // MetadataSerializer serialises the whole info object, which is stored as a VARCHAR
            // value next to the searchable name.
            p2.setValue(blobFactory.toBlob(catalogs[i]));
            executor.addBatch(null, stmt, bindValues);
          }

          try {
            // clearBatch runs even when executeBatch fails, so queued rows cannot carry over into
            // the next batch on a shared connection.
            executor.executeBatch();
          } finally {
            executor.clearBatch();
          }
        }
      }

      List expires = new ArrayList();
      expires.add("Catalogs");
      // The old status is expired before the new one is written, and both steps fall inside the
      // same transaction.
      CacheStatement updateStatement = statusTable.expireStatus(null, null, null, "ROOT", expires);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      // Example: null or zero catalogs give "E", and two catalogs give "F".
      String status = (catalogs == null 
          || catalogs.length <= 0) ? "E" : "F";
      updateStatement = statusTable.updateStatus(null, null, null, "ROOT", 
          "CATALOG", status);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }


      // Unlocks before the commit; failures are ignored, as for the lock.
      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      // Nothing above is permanent until this point; an exception before it goes to the rollback.
      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert CatalogInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Same transaction pattern as putCatalogs, for one catalog's schemas. Rows are deleted by the
   * catalog argument as given. The status key uses the normalised catalog, or null when flushing
   * is on for "Schemas".
   */
  @Override
  public void putSchemas(String catalog, SchemaInfo[] schemas)
      throws Exception {
    DbConnection conn = getWriteConnection();

    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(objectsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      CacheStatement deleteStatement = objectsTable.deleteSchemas(catalog);
      try {
        deleteStatement.execute(conn);
      } finally {
        deleteStatement.close();
      }

      if (schemas != null
          && schemas.length > 0) {
        // There is data to write to the cache.
        SqlStatement stmt = objectsTable.insertSchemaStatement();
        if (conn instanceof BatchConnection) {
          BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
          BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
          BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
          BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
          BindParameter p4 = new BindParameter("p4", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
          BindParameterList bindVals = new BindParameterList(5);
          bindVals.add(p0);
          bindVals.add(p1);
          bindVals.add(p2);
          bindVals.add(p3);
          bindVals.add(p4);

          BatchConnection executor = (BatchConnection) conn;
          MetadataSerializer blobFactory = new MetadataSerializer();

          // p0 numbers rows from 1. p1 and p2 store each schema's own catalog and schema names,
          // not the method argument.
          for (int i = 0; i < schemas.length; ++i) {
            p0.setValue(1 + i);
            p1.setValue(schemas[i].getCatalogName());
            p2.setValue(schemas[i].getSchemaName());
            p3.setValue(blobFactory.toBlob(schemas[i]));

            executor.addBatch(null, stmt, bindVals);
          }

          try {
            executor.executeBatch();
          } finally {
            executor.clearBatch();
          }
        }
      }

      // With flushing enabled for the "Schemas" key, the status row has a null catalog. One status
      // then covers every catalog.
      String statusCatalog = PropertyParser
          .isFlushEnabled(context, "Schemas") ? 
              null : normalizeCatalog(catalog);

      // Expires the SCHEMA status under parent "CATALOG" for the chosen key before the new value
      // is written.
      List expires = new ArrayList();
      expires.add("SCHEMA");
      CacheStatement updateStatement = statusTable.expireStatus(statusCatalog, null, null,
          "CATALOG", expires);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      // Example: an empty array gives "E", and one or more schemas give "F".
      String status = (schemas == null 
          || schemas.length <= 0) ? 
              "E" : "F";

      updateStatement = statusTable.updateStatus(statusCatalog, null, null,
          "CATALOG", "SCHEMA", status);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert CatalogInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Replaces the cached tables matching catalog, schema, table and types. Status rows, one per
   * type under parent "SCHEMA", are rewritten only for a whole listing. A null infos still deletes
   * rows and expires the statuses but writes no new ones.
   */
  @Override
  public void putTables(String catalog, String schema, String table, String[] types,
      TableInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(objectsTable.getTableName());

      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      // Deletes using the arguments as given; normalisation applies only to the status keys below.
      CacheStatement deleteStatement = objectsTable.deleteTables(catalog, schema, table, types);
      try {
        deleteStatement.execute(conn);
      } finally {
        deleteStatement.close();
      }

      if (infos != null && infos.length > 0) {
        SqlStatement stmt = objectsTable.insertTableStatement();
        if (conn instanceof BatchConnection) {
          BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
          BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
          BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
          BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
          BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);
          BindParameter p5 = new BindParameter("p5", Types.VARCHAR, null);
          BindParameter p6 = new BindParameter("p6", Types.VARCHAR, null);
          BindParameter p7 = new BindParameter("p7", Types.BOOLEAN, null);
          BindParameter p8 = new BindParameter("p8", Types.VARCHAR, null);
          BindParameter p9 = new BindParameter("p9", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
          BindParameterList bindVals = new BindParameterList(10);
          bindVals.add(p0);
          bindVals.add(p1);
          bindVals.add(p2);
          bindVals.add(p3);
          bindVals.add(p4);
          bindVals.add(p5);
          bindVals.add(p6);
          bindVals.add(p7);
          bindVals.add(p8);
          bindVals.add(p9);

          BatchConnection executor = (BatchConnection) conn;
          MetadataSerializer blobFactory = new MetadataSerializer();

          // p0 numbers rows from 1, and p7 stores the boolean from isUserTable().
          for (int i = 0; i < infos.length; ++i) {
            p0.setValue(1 + i);
            p1.setValue(infos[i].getCatalogName());
            p2.setValue(infos[i].getSchemaName());
            p3.setValue(infos[i].getTableName());
            p4.setValue(infos[i].getTableType());
            p5.setValue(infos[i].getRemarks());
            p6.setValue(infos[i].getTypeName());
            p7.setValue(infos[i].isUserTable());
            p8.setValue(blobFactory.toBlob(infos[i]));

            executor.addBatch(null, stmt, bindVals);
          }

          try {
            if (infos.length > 0) {
              executor.executeBatch();
            }
          } finally {
            executor.clearBatch();
          }
        }
      }

      // Status is written only for a whole-schema listing (table == null). Putting a single table
      // replaces its rows but leaves the schema status unchanged.
      if (table == null) {
        catalog = normalizeCatalog(catalog);
        schema = normalizeSchema(schema);
        // Example: types {"TABLE","VIEW"} and three infos expire both statuses, then write "F" for
        // each. Zero infos write "E" for each.
        if (types == null) {
          types = tableTypes.toArray(new String[tableTypes.size()]);
        }

        List expires = new ArrayList();
        for (int i = 0; i < types.length; ++i) {
          expires.add(types[i]);
        }
        CacheStatement updateStatement = statusTable.expireStatus(catalog, schema, null, "SCHEMA", 
            expires);
        try {
          updateStatement.execute(conn);
        } finally {
          updateStatement.close();
        }

        // A null infos leaves the statuses expired with no replacement, so getTables sees a
        // missing status for these types.
        if (infos != null) {
          String status = (infos.length > 0) ? "F" : "E";

          for (int i = 0; i < types.length; ++i) {
            updateStatement = statusTable.updateStatus(catalog, schema, null, "SCHEMA", 
                types[i], status);
            try {
              updateStatement.execute(conn);
            } finally {
              updateStatement.close();
            }
          }
        }
      }

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert TableInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null) {
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. " + PropertyUtils.describe(e));
        }
      }
      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Replaces the cached procedures matching the names. For a whole-schema listing it then rewrites
   * the SCHEMA/PROCEDURE status to "E" or "F". The lock, delete, batch-insert and commit steps
   * match putTables.
   */
  @Override
  public void putProcedures(String catalog, String schema, String procedure,
      ProcedureInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();

    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(objectsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      CacheStatement deleteStatement = objectsTable.deleteProcedures(catalog, schema, procedure);
      try {
        deleteStatement.execute(conn);
      } finally {
        deleteStatement.close();
      }

      if (infos != null && infos.length > 0) {
        SqlStatement stmt = objectsTable.insertProcedureStatement();
        if (conn instanceof BatchConnection) {
          BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
          BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
          BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
          BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
          BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);
          BindParameter p5 = new BindParameter("p5", Types.VARCHAR, null);
          BindParameter p6 = new BindParameter("p6", Types.VARCHAR, null);
          BindParameter p7 = new BindParameter("p7", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
          BindParameterList bindVals = new BindParameterList(10);
          bindVals.add(p0);
          bindVals.add(p1);
          bindVals.add(p2);
          bindVals.add(p3);
          bindVals.add(p4);
          bindVals.add(p5);
          bindVals.add(p6);
          bindVals.add(p7);

          BatchConnection executor = (BatchConnection) conn;
          MetadataSerializer blobFactory = new MetadataSerializer();
          // p0 numbers rows from 1, and p6 carries the serialised ProcedureInfo.
          for (int i = 0; i < infos.length; ++i) {
            p0.setValue(1 + i);
            p1.setValue(infos[i].getCatalogName());
            p2.setValue(infos[i].getSchemaName());
            p3.setValue(infos[i].getProcedureName());
            p4.setValue(infos[i].getRemarks());
            p5.setValue(infos[i].getSpecificName());
            p6.setValue(blobFactory.toBlob(infos[i]));

            executor.addBatch(null, stmt, bindVals);
          }

          try {
            executor.executeBatch();
          } finally {
            executor.clearBatch();
          }
        }
      }

      // Status is written only when every procedure of the schema was put (procedure == null). With
      // flushing, one status row with null names covers all schemas.
      if (procedure == null) {
        if (PropertyParser.isFlushEnabled(context, "Procedures")) {
          catalog = null;
          schema = null;
        } else {
          catalog = normalizeCatalog(catalog);
          schema = normalizeSchema(schema);
        }

        List expires = new ArrayList();
        expires.add("PROCEDURE");
        CacheStatement updateStatement = statusTable.expireStatus(catalog, schema, null, "SCHEMA", 
            expires);
        try {
          updateStatement.execute(conn);
        } finally {
          updateStatement.close();
        }

        // Example: null or empty infos give "E", and any procedure gives "F".
        String status = (infos == null || infos.length <= 0) ? "E" : "F";

        updateStatement = statusTable.updateStatus(catalog, schema, null, "SCHEMA", 
            "PROCEDURE", status);
        try {
          updateStatement.execute(conn);
        } finally {
          updateStatement.close();
        }
      }

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert TableInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Same transaction as putProcedures. The row work is in writeFunctionRows and the status work in
   * writeFunctionStatus, and both run before the single commit.
   */
  @Override
  public void putFunctions(String catalog, String schema, String function,
      ProcedureInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(objectsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      writeFunctionRows(conn, catalog, schema, function, infos);
      writeFunctionStatus(conn, catalog, schema, function, infos);

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert TableInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Locks the status and columns tables and lets writeColumnRows delete, insert and rewrite
   * status. Commit or rollback happen here, not in the helper.
   */
  @Override
  public void putColumns(String catalog, String schema, String table,
      ColumnInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(columnsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      writeColumnRows(conn, catalog, schema, table, infos);

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert ColumnInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Replaces one procedure's cached parameters and expires its PROCEDURE/PROCEDUREPARAMETERS
   * status, writing "E" only for an empty list. infos must be non-null: its length is read at the
   * status step, and a null array there ends in the rollback path.
   */
  @Override
  public void putProcedureParameters(String catalog, String schema, String procedure,
      ParameterInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(spParamsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      CacheStatement deleteStatement = spParamsTable.deleteParameters(catalog, schema, procedure);
      try {
        deleteStatement.execute(conn);
      } finally {
        deleteStatement.close();
      }

      if (infos != null && infos.length > 0) {
        SqlStatement stmt = spParamsTable.insertStatement();
        if (conn instanceof BatchConnection) {
          BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
          BindParameter p1 = new BindParameter("p1", Types.INTEGER, null);
          BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
          BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
          BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);
          BindParameter p5 = new BindParameter("p5", Types.VARCHAR, null);
          BindParameter p6 = new BindParameter("p6", Types.VARCHAR, null);
          BindParameter p7 = new BindParameter("p7", Types.INTEGER, null);
          BindParameter p8 = new BindParameter("p8", Types.INTEGER, null);
          BindParameter p9 = new BindParameter("p9", Types.INTEGER, null);
          BindParameter p10 = new BindParameter("p10", Types.INTEGER, null);
          BindParameter p11 = new BindParameter("p11", Types.INTEGER, null);
          BindParameter p12 = new BindParameter("p12", Types.BOOLEAN, null);
          BindParameter p13 = new BindParameter("p13", Types.BOOLEAN, null);
          BindParameter p14 = new BindParameter("p14", Types.VARCHAR, null);
          BindParameter p15 = new BindParameter("p15", Types.VARCHAR, null);
          BindParameter p16 = new BindParameter("p16", Types.VARCHAR, null);
          BindParameter p17 = new BindParameter("p17", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
          BindParameterList bindVals = new BindParameterList(18);
          bindVals.add(p0);
          bindVals.add(p1);
          bindVals.add(p2);
          bindVals.add(p3);
          bindVals.add(p4);
          bindVals.add(p5);
          bindVals.add(p6);
          bindVals.add(p7);
          bindVals.add(p8);
          bindVals.add(p9);
          bindVals.add(p10);
          bindVals.add(p11);
          bindVals.add(p12);
          bindVals.add(p13);
          bindVals.add(p14);
          bindVals.add(p15);
          bindVals.add(p16);
          bindVals.add(p17);
          MetadataSerializer blobFactory = new MetadataSerializer();

          BatchConnection executor = (BatchConnection) conn;

          for (int i = 0; i < infos.length; ++i) {
            ParameterInfo info = infos[i];

            // p0 numbers rows from 1, while p1 keeps the parameter's own ordinal, so both the list
            // order and the declared position are stored.
            p0.setValue(1 + i);

            p1.setValue(info.getOrdinal());

            p2.setValue(info.getCatalogName());

            p3.setValue(info.getSchemaName());

            p4.setValue(info.getRoutineName());

            p5.setValue(info.getParameterName());

            p6.setValue(info.getTypeName());

            p7.setValue(info.getDataType());

            p8.setValue(info.getPrecision());

            p9.setValue(info.getScale());

            p10.setValue(info.getLength());

            p11.setValue(info.getMode());

            p12.setValue(info.isNullable());

            p13.setValue(info.isResult());

            p14.setValue(info.getRemarks());

            p15.setValue(info.getDefaultValue());

            p16.setValue(blobFactory.toBlob(info));

            executor.addBatch(null, stmt, bindVals);
          }

          try {
            executor.executeBatch();
          } finally {
            executor.clearBatch();
          }
        }
      }

      catalog = normalizeCatalog(catalog);
      schema = normalizeSchema(schema);

      // The status type, passed to expireStatus as an array.
      String[] types = new String[] {"PROCEDUREPARAMETERS"};

      // When flushing is on for "SPParameters", one status row with null names covers all
      // procedures.
      boolean flushParameterOfSP = PropertyParser.isFlushEnabled(context, 
          "SPParameters");

      CacheStatement updateStatement;
      if (flushParameterOfSP) {
        updateStatement = statusTable.expireStatus(null, null, 
            null, "PROCEDURE", types);
      } else {
        updateStatement = statusTable.expireStatus(catalog, schema, procedure, 
            "PROCEDURE", types);
      }

      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      updateStatement = null;
      // Only an empty list writes "E". With rows, the status stays expired and
      // getProcedureParameters answers from the rows.
      if (infos.length == 0) {
        if (flushParameterOfSP) {
          updateStatement = statusTable.updateStatus(null, null, null, 
              "PROCEDURE", "PROCEDUREPARAMETERS", "E");
        } else {
          updateStatement = statusTable.updateStatus(catalog, schema, procedure, 
              "PROCEDURE", "PROCEDUREPARAMETERS", "E");
        }
      }
      // updateStatement stays null when no status is written, so execute runs only in the "E"
      // case.
      if (updateStatement != null)
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert SpParameterInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }
      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Same flow as putProcedureParameters, split into writeFunctionParameterRows and
   * writeFunctionParameterStatus, under one commit.
   */
  @Override
  public void putFunctionParameters(String catalog, String schema, String function,
      ParameterInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();

    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(funcParamsTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      writeFunctionParameterRows(conn, catalog, schema, function, infos);
      writeFunctionParameterStatus(conn, catalog, schema, function, infos);

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert SpParameterInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null) {
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
        }
      }
      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Locks the status and indexes tables and delegates to writeIndexRows. Unlike deleteMetadata,
   * which passes null, infos here carries the new rows.
   */
  @Override
  public void putIndexes(String catalog, String schema, String table,
                              IndexInfo[] infos) throws Exception {
    DbConnection conn = getWriteConnection();
    try {
      List updateTables = new ArrayList();
      updateTables.add(statusTable.getTableName());
      updateTables.add(indexesTable.getTableName());
      try {
        ((LockableConnection) conn).lockTables(updateTables, 2);
      } catch (Exception sunk) {
      }

      writeIndexRows(conn, catalog, schema, table, infos);

      try {
        ((LockableConnection) conn).unlockTables();
      } catch (Exception sunk) {
      }

      conn.commit();
    } catch (Exception e) {
      if (logger != null)
        logger.log(
            1, LogSources.METADATA,
            "Error while insert IndexInfo into the cache database. "
                + PropertyUtils.describe(e));

      try {
        conn.rollback();
      } catch (Exception sunk) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA,
              "Error while rollback transaction. "
                  + PropertyUtils.describe(e));
      }

      throw e;
    } finally {
      closeWriteConnection(conn);
    }
  }

  /**
   * Reports this provider as the database-backed cache type.
   */
  @Override
  public long getCacheType() {
    return MetadataCacheTypes.DATABASE;
  }

  /**
   * On first use, fetches the delegate from the shared cacheManager by dbName and keeps it in the
   * field. The value this returns for "ROOT" doubles as the lock monitor for the shared
   * connections.
   */
  @Override
  public Object getFromDelegate(String opId, String catalog, String schema, String table)
      throws Exception {
    if (delegate == null) {
      delegate = cacheManager.getDelegate(dbName);
    }
    return delegate.get(opId, catalog, schema, table);
  }

  /**
   * Same lazy delegate lookup as getFromDelegate, then forwards the call to delegate.invoke.
   */
  @Override
  public Object invokeDelegate(String opId, String catalog, String schema, String table)
      throws Exception {
    if (delegate == null) {
      delegate = cacheManager.getDelegate(dbName);
    }

    return delegate.invoke(opId, catalog, schema, table);
  }

  /**
   * Folds one status into the running result for getTables. A null status returns null at once,
   * and "F" replaces any earlier result. "E" is taken only when nothing was merged yet, and any
   * other value leaves the result unchanged. Example: merging "E" into "F" keeps "F", and "X"
   * after "E" keeps "E".
   */
  private static String mergeStatus(String merged, String status) {
    if (status == null) {
      return null;
    }

    if (status.equals("E")) {
      if (merged == null)
        merged = "E";
    } else if (status.equals("F")) {
      merged = "F";
    }
    return merged;
  }

  /**
   * Deletes the cached columns for the names as given and batch-inserts the new ones through a
   * BatchConnection. It then expires the TABLE/COLUMNS status and writes "E" for an empty list.
   * Commit is left to the caller, so putColumns and deleteMetadata can run it inside their own
   * transaction.
   */
  private void writeColumnRows(DbConnection conn, String catalog, String schema,
      String table, ColumnInfo[] infos) throws Exception {
    CacheStatement deleteStatement = columnsTable.deleteColumns(catalog, schema, table);
    try {
      deleteStatement.execute(conn);
    } finally {
      deleteStatement.close();
    }

    // Null and empty lists both skip the insert; they differ only in the status step below.
    if (infos != null && infos.length > 0) {
      SqlStatement stmt = columnsTable.insertStatement();

      if (conn instanceof BatchConnection) {
        BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
        BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
        BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
        BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
        BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);
        BindParameter p5 = new BindParameter("p5", Types.INTEGER, null);
        BindParameter p6 = new BindParameter("p6", Types.INTEGER, null);
        BindParameter p7 = new BindParameter("p7", Types.INTEGER, null);
        BindParameter p8 = new BindParameter("p8", Types.INTEGER, null);
        BindParameter p9 = new BindParameter("p9", Types.INTEGER, null);
        BindParameter p10 = new BindParameter("p10", Types.BOOLEAN, null);
        BindParameter p11 = new BindParameter("p11", Types.BOOLEAN, null);
        BindParameter p12 = new BindParameter("p12", Types.BOOLEAN, null);
        BindParameter p13 = new BindParameter("p13", Types.BOOLEAN, null);
        BindParameter p14 = new BindParameter("p14", Types.BOOLEAN, null);
        BindParameter p15 = new BindParameter("p15", Types.BOOLEAN, null);
        BindParameter p16 = new BindParameter("p16", Types.BOOLEAN, null);
        BindParameter p17 = new BindParameter("p17", Types.VARCHAR, null);
        BindParameter p18 = new BindParameter("p18", Types.VARCHAR, null);
        BindParameter p19 = new BindParameter("p19", Types.VARCHAR, null);
        BindParameter p20 = new BindParameter("p20", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
        BindParameterList bindVals = new BindParameterList(21);
        bindVals.add(p0);
        bindVals.add(p1);
        bindVals.add(p2);
        bindVals.add(p3);
        bindVals.add(p4);
        bindVals.add(p5);
        bindVals.add(p6);
        bindVals.add(p7);
        bindVals.add(p8);
        bindVals.add(p9);
        bindVals.add(p10);
        bindVals.add(p11);
        bindVals.add(p12);
        bindVals.add(p13);
        bindVals.add(p14);
        bindVals.add(p15);
        bindVals.add(p16);
        bindVals.add(p17);
        bindVals.add(p18);
        bindVals.add(p19);
        bindVals.add(p20);

        BatchConnection executor = (BatchConnection) conn;
        MetadataSerializer blobFactory = new MetadataSerializer();

        for (int i = 0; i < infos.length; ++i) {
          ColumnInfo info = infos[i];

          // p0 comes from the column's ordinal position rather than the loop index, unlike the
          // object rows.
          p0.setValue(info.getOrdinalPosition());
          p1.setValue(info.getCatalogName());
          p2.setValue(info.getSchemaName());
          p3.setValue(info.getTableName());
          p4.setValue(info.getColumnName());
          p5.setValue(info.getDataType());
          p6.setValue(info.getPrecision());
          p7.setValue(info.getScale());
          p8.setValue(info.getLength());
          p9.setValue(info.getRadix());
          p10.setValue(info.isNullable());
          p11.setValue(info.isAutoIncrement());
          p12.setValue(info.isCaseSensitive());
          p13.setValue(info.isSearchable());
          p14.setValue(info.isSigned());
          p15.setValue(info.isCurrency());
          p16.setValue(info.isReadOnly());
          p17.setValue(info.getTypeName());
          p18.setValue(info.getDefaultValue());

          // p19 carries the serialised ColumnInfo.
          p19.setValue(blobFactory.toBlob(info));

          executor.addBatch(null, stmt, bindVals);
        }

        try {
          executor.executeBatch();
        } finally {
          executor.clearBatch();
        }
      }
    }

    catalog = normalizeCatalog(catalog);
    schema = normalizeSchema(schema);

    String[] types = new String[] {"COLUMNS"};

    // When flushing is on for "Columns", one status row with null names stands for all tables.
    boolean flushColumns = PropertyParser.isFlushEnabled(context, "Columns");

    CacheStatement updateStatement;
    if (flushColumns) {
      updateStatement = statusTable.expireStatus(null, null, null, "TABLE", types);
    } else {
      updateStatement = statusTable.expireStatus(catalog, schema, table, "TABLE", types);
    }
    try {
      updateStatement.execute(conn);
    } finally {
      updateStatement.close();
    }

    updateStatement = null;
    // A null column list only expires the status, e.g. when the cached table is deleted.
    if (flushColumns && infos != null) {
      // With flushing on, an empty list picks "E" and a non-empty one picks "F" for the null-name
      // status row.
      if (infos.length == 0)
        updateStatement = statusTable.updateStatus(null, null, null, "TABLE", 
            "COLUMNS", "E");
      else if (infos.length > 0) {
        updateStatement = statusTable.updateStatus(null, null, null, "TABLE", 
            "COLUMNS", "F");
      }

    }

    // An empty list writes "E" under the given names, and this replaces any statement chosen in
    // the flush branch.
    if (infos != null && infos.length == 0) {
      updateStatement = statusTable.updateStatus(catalog, schema, table, "TABLE", 
          "COLUMNS", "E");
    }
    if (updateStatement != null)
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }
  }

  /**
   * Index counterpart of writeColumnRows, without flush handling. It deletes, inserts, expires the
   * TABLE/INDEX status under the normalised names, and writes "E" only for an empty list. Commit
   * is left to the caller.
   */
  private void writeIndexRows(DbConnection conn, String catalog, 
      String schema, String table,
      IndexInfo[] infos) throws Exception {
    CacheStatement deleteStatement = indexesTable.deleteIndexes(catalog, schema, 
        table);
    try {
      deleteStatement.execute(conn);
    } finally {
      deleteStatement.close();
    }

    if (infos != null && infos.length > 0) {
      SqlStatement stmt = indexesTable.insertStatement();

      if (conn instanceof BatchConnection) {
        // Only the list holds the parameters, and they are set by position: positions 0 to 11 are
        // filled in the loop, and position 12 is the timestamp with a calendar.
        BindParameterList bindVars = new BindParameterList(13);
        bindVars.add(new BindParameter("p0", Types.INTEGER, null));
        bindVars.add(new BindParameter("p1", Types.INTEGER, null));
        bindVars.add(new BindParameter("p2", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p3", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p4", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p5", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p6", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p7", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p8", Types.BOOLEAN, null));
        bindVars.add(new BindParameter("p9", Types.BOOLEAN, null));
        bindVars.add(new BindParameter("p10", Types.INTEGER, null));
        bindVars.add(new BindParameter("p11", Types.VARCHAR, null));
        bindVars.add(new BindParameter("p12", Types.TIMESTAMP, TimeZoneUtils.createCalendar()));

        BatchConnection executor = (BatchConnection) conn;
        MetadataSerializer blobFactory = new MetadataSerializer();

        for (int i = 0; i < infos.length; ++i) {
          IndexInfo info = infos[i];

          // Position 0 takes the loop index, so the first index row gets 0. Position 1 keeps the
          // index's own ordinal position.
          bindVars.get(0).setValue(i);
          bindVars.get(1).setValue(info.getOrdinalPosition());
          bindVars.get(2).setValue(info.getCatalogName());
          bindVars.get(3).setValue(info.getSchemaName());
          bindVars.get(4).setValue(info.getTableName());
          bindVars.get(5).setValue(info.getIndexName());
          bindVars.get(6).setValue(info.getIndexQualifier());
          bindVars.get(7).setValue(info.getColumnName());
          bindVars.get(8).setValue(info.isNonUnique());
          bindVars.get(9).setValue(info.isAscending());
          bindVars.get(10).setValue(info.getIndexType());
          bindVars.get(11).setValue(blobFactory.toBlob(info));

          executor.addBatch(null, stmt, bindVars);
        }

        try {
          executor.executeBatch();
        } finally {
          executor.clearBatch();
        }
      }
    }

    catalog = normalizeCatalog(catalog);
    schema = normalizeSchema(schema);

    String[] types = new String[] {"INDEX"};

    CacheStatement updateStatement = statusTable.expireStatus(catalog, schema, 
        table, "TABLE", types);
    try {
      updateStatement.execute(conn);
    } finally {
      updateStatement.close();
    }

    updateStatement = null;
    if ((infos != null) && (infos.length == 0)) {
      updateStatement = statusTable.updateStatus(catalog, schema, 
          table, "TABLE", 
          "INDEX", "E");
    }
    if (updateStatement != null)
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }
  }

  /**
   * Probes each cache table through the given metadata connection and creates the ones that appear
   * missing in one write transaction. A table counts as present only when getColumns returns at
   * least one column. A probe that throws is logged as a warning, and that table is treated as
   * missing.
   */
  private void createMissingTables(MetadataConnection metadataConnection, CacheTable[] tables) throws Exception
  {
    long expireTime = 0L;
    // Example: DbCacheExpireTime 30 gives 30 * 60 * 1000 = 1,800,000 ms, while zero or a negative
    // value leaves expireTime at 0. minutes is a long, so the multiplication uses long arithmetic.
    long minutes = context.getIntProperty("DbCacheExpireTime", 0);
    if (minutes > 0) {
      expireTime = minutes * 60 * 1000L;
    }

    List<CacheTable> needCreated = new ArrayList<CacheTable>();

    for (int i = 0; i < tables.length; ++i) {
      boolean tableExists = false;
      CacheTable table = tables[i];
      try {
        // The expire time is set on each table, whether it exists or not, before it is probed.
        table.setExpireTime(expireTime);
        ColumnInfo[] columns = metadataConnection.getColumns(table.getTableName().getCatalog(), 
            table.getTableName().getSchema(), table.getTableName().getName(), null);

        if ((columns != null) && (columns.length > 0))
          tableExists = true;
      }
      catch (Exception e) {
        if (logger != null)
          logger.log(
              2, LogSources.METADATA, "Warning. It's unable to find the table " + 
              table.getTableName().getFullName() + ". \r\n" + PropertyUtils.describe(e));
      }

      if (!tableExists) {
        if (needCreated == null) {
          needCreated = new ArrayList<CacheTable>();
        }

        needCreated.add(table);
      }
    }

    if (needCreated != null) {
      // The created tables are committed together. A failure rolls all of them back and surfaces
      // as a DbException that wraps the cause.
      DbConnection conn = getWriteConnection();
      try {
        for (int i = 0; i < needCreated.size(); ++i) {
          CacheStatement stmt = needCreated.get(i).createTableStatement();
          try {
            stmt.execute(conn);
          } finally {
            stmt.close();
          }
        }

        conn.commit();
      } catch (Exception e) {
        if (logger != null)
          logger.log(
              1, LogSources.METADATA, PropertyUtils.describe(e));

        try {
          conn.rollback();
        } catch (Exception sunk) {
          if (logger != null) {
            logger.log(
                1, LogSources.METADATA, PropertyUtils.describe(e));
          }
        }

        throw ExceptionChain.attachCause(new DbException(ErrorArea.METADATA,
            0, "Unable to create cache tables."), e);
      } finally {
        closeWriteConnection(conn);
      }
    }
  }

  /**
   * Returns the first column of the first status row for the key, or null when there is no row.
   * The statement is closed either way.
   */
  private String queryStatus(DbConnection conn, String catalog, String schema, String table,
      String parentType, String type) throws Exception {
    CacheStatement selectStatement = statusTable.selectStatus(catalog, schema, table, parentType, type);

    try {
      ResultCursor rs = selectStatement.execute(conn);
      if (!rs.next())
        return null;

      return (String) rs.getValue(0, Types.VARCHAR);
    } finally {
      selectStatement.close();
    }
  }

  /**
   * Looks up the status row for a flush-enabled kind. The names are always null, and only the
   * parent type and type vary with kind. An unknown kind throws before any query runs, and
   * tableType is read only for "Tables".
   */
  private String queryStatusOf(DbConnection conn, String kind, 
      String tableType, String paramName4) throws Exception {
    CacheStatement selectStatement;
    if (kind.equals("Catalogs"))
      selectStatement = statusTable.selectStatus(null, null, null, "ROOT", 
          "CATALOG");
    else if (kind.equals("Schemas"))
      selectStatement = statusTable.selectStatus(null, null, null, 
          "CATALOG", "SCHEMA");
    else if (kind.equals("Tables"))
      selectStatement = statusTable.selectStatus(null, null, null, 
          "SCHEMA", tableType);
    else if (kind.equals("Columns"))
      selectStatement = statusTable.selectStatus(null, null, null, "TABLE", 
          "COLUMNS");
    else if (kind.equals("Procedures"))
      selectStatement = statusTable.selectStatus(null, null, null, 
          "SCHEMA", "PROCEDURE");
    else if (kind.equals("Functions"))
      selectStatement = statusTable.selectStatus(null, null, null, 
          "SCHEMA", "FUNCTION");
    else if (kind.equals("Indexes"))
      selectStatement = statusTable.selectStatus(null, null, null, "TABLE", 
          "INDEX");
    else if (kind.equals("SPParameters")) {
      selectStatement = statusTable.selectStatus(null, null, null, 
          "PROCEDURE", 
          "PROCEDUREPARAMETERS");
    } else if (kind.equals("FunctionParameters")) {
      selectStatement = statusTable.selectStatus(null, null, null, 
          "FUNCTION", "FUNCTIONPARAMETERS");
    } else {
      throw ErrorFactory.create(ErrorArea.METADATA, 
          "Unsupported.");
    }
    try
    {
      ResultCursor rs = selectStatement.execute(conn);
      if (!rs.next())
        return null;

      return (String) rs.getValue(0, Types.VARCHAR);
    } finally {
      selectStatement.close();
    }
  }

  /**
   * Deletes and re-inserts cached function rows in the objects table, using the same 8-value
   * layout as procedure rows. It writes no status and does not commit.
   */
  private void writeFunctionRows(DbConnection conn, String catalog, 
      String schema, String function, ProcedureInfo[] infos)
      throws Exception {
    CacheStatement deleteStatement = objectsTable.deleteFunctions(catalog, schema, 
        function);
    try {
      deleteStatement.execute(conn);
    } finally {
      deleteStatement.close();
    }

    if ((infos != null) && (infos.length > 0)) {
      SqlStatement stmt = objectsTable.insertFunctionStatement();

      if (conn instanceof BatchConnection) {
        BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
        BindParameter p1 = new BindParameter("p1", Types.VARCHAR, null);
        BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
        BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
        BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);

        BindParameter p5 = new BindParameter("p5", Types.VARCHAR, null);

        BindParameter p6 = new BindParameter("p6", Types.VARCHAR, null);

        BindParameter p7 = new BindParameter("p7", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
        BindParameterList bindValues = new BindParameterList(10);
        bindValues.add(p0);
        bindValues.add(p1);
        bindValues.add(p2);
        bindValues.add(p3);
        bindValues.add(p4);
        bindValues.add(p5);
        bindValues.add(p6);
        bindValues.add(p7);

        BatchConnection executor = (BatchConnection) conn;
        MetadataSerializer factory = new MetadataSerializer();

        for (int i = 0; i < infos.length; ++i) {
          p0.setValue(1 + i);
          p1.setValue(infos[i].getCatalogName());
          p2.setValue(infos[i].getSchemaName());
          p3.setValue(infos[i].getProcedureName());
          p4.setValue(infos[i].getRemarks());
          p5.setValue(infos[i].getSpecificName());
          p6.setValue(factory.toBlob(infos[i]));

          executor.addBatch(null, stmt, bindValues);
        }

        try {
          executor.executeBatch();
        } finally {
          executor.clearBatch();
        }
      }
    }
  }

  /**
   * Writes the SCHEMA/FUNCTION status only for a whole listing (function == null); a single
   * function's put leaves the status untouched. With flushing on for "Functions", the row is keyed
   * with null catalog and schema.
   */
  private void writeFunctionStatus(DbConnection conn, String catalog, 
      String schema, String function, ProcedureInfo[] infos)
      throws Exception {
    // Example: null or empty infos give "E", and one function gives "F".
    String status = (infos == null || 
        infos.length <= 0) ? "E" : "F";

    if (function == null) {
      if (PropertyParser.isFlushEnabled(context, "Functions")) {
        catalog = null;
        schema = null;
      } else {
        catalog = normalizeCatalog(catalog);
        schema = normalizeSchema(schema);
      }

      List expires = new ArrayList();
      expires.add("FUNCTION");
      CacheStatement updateStatement = statusTable.expireStatus(catalog, schema, 
          null, "SCHEMA", expires);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }

      updateStatement = statusTable.updateStatus(catalog, schema, 
          null, "SCHEMA", 
          "FUNCTION", status);
      try {
        updateStatement.execute(conn);
      } finally {
        updateStatement.close();
      }
    }
  }

  /**
   * Deletes and re-inserts one function's cached parameters with the 18-value layout also used for
   * procedure parameters. Status and commit are left to the caller.
   */
  private void writeFunctionParameterRows(DbConnection conn, String catalog, 
      String schema, String function, ParameterInfo[] infos) throws Exception
  {
    CacheStatement deleteStatement = funcParamsTable.deleteParameters(catalog, 
        schema, function);
    try {
      deleteStatement.execute(conn);
    } finally {
      deleteStatement.close();
    }

    if ((infos != null) && 
        (infos.length > 0)) {
      SqlStatement stmt = funcParamsTable.insertStatement();

      if (conn instanceof BatchConnection) {
        BindParameter p0 = new BindParameter("p0", Types.INTEGER, null);
        BindParameter p1 = new BindParameter("p1", Types.INTEGER, null);
        BindParameter p2 = new BindParameter("p2", Types.VARCHAR, null);
        BindParameter p3 = new BindParameter("p3", Types.VARCHAR, null);
        BindParameter p4 = new BindParameter("p4", Types.VARCHAR, null);
        BindParameter p5 = new BindParameter("p5", Types.VARCHAR, null);
        BindParameter p6 = new BindParameter("p6", Types.VARCHAR, null);
        BindParameter p7 = new BindParameter("p7", Types.INTEGER, null);
        BindParameter p8 = new BindParameter("p8", Types.INTEGER, null);
        BindParameter p9 = new BindParameter("p9", Types.INTEGER, null);
        BindParameter p10 = new BindParameter("p10", Types.INTEGER, null);
        BindParameter p11 = new BindParameter("p11", Types.INTEGER, null);
        BindParameter p12 = new BindParameter("p12", Types.BOOLEAN, null);
        BindParameter p13 = new BindParameter("p13", Types.BOOLEAN, null);
        BindParameter p14 = new BindParameter("p14", Types.VARCHAR, null);
        BindParameter p15 = new BindParameter("p15", Types.VARCHAR, null);
        BindParameter p16 = new BindParameter("p16", Types.VARCHAR, null);
        BindParameter p17 = new BindParameter("p17", Types.TIMESTAMP, TimeZoneUtils.createCalendar());
        BindParameterList bindValues = new BindParameterList(18);
        bindValues.add(p0);
        bindValues.add(p1);
        bindValues.add(p2);
        bindValues.add(p3);
        bindValues.add(p4);
        bindValues.add(p5);
        bindValues.add(p6);
        bindValues.add(p7);
        bindValues.add(p8);
        bindValues.add(p9);
        bindValues.add(p10);
        bindValues.add(p11);
        bindValues.add(p12);
        bindValues.add(p13);
        bindValues.add(p14);
        bindValues.add(p15);
        bindValues.add(p16);
        bindValues.add(p17);

        BatchConnection executor = (BatchConnection) conn;
        MetadataSerializer factory = new MetadataSerializer();

        for (int i = 0; i < infos.length; ++i) {
          ParameterInfo info = infos[i];

          p0.setValue(1 + i);
          p1.setValue(info.getOrdinal());
          p2.setValue(info.getCatalogName());
          p3.setValue(info.getSchemaName());
          p4.setValue(info.getRoutineName());
          p5.setValue(info.getParameterName());
          p6.setValue(info.getTypeName());
          p7.setValue(info.getDataType());
          p8.setValue(info.getPrecision());
          p9.setValue(info.getScale());
          p10.setValue(info.getLength());
          p11.setValue(info.getMode());
          p12.setValue(info.isNullable());
          p13.setValue(info.isResult());
          p14.setValue(info.getRemarks());
          p15.setValue(info.getDefaultValue());
          p16.setValue(factory.toBlob(info));
          executor.addBatch(null, stmt, bindValues);
        }

        try {
          executor.executeBatch();
        } finally {
          executor.clearBatch();
        }
      }
    }
  }

  /**
   * Expires the FUNCTION/FUNCTIONPARAMETERS status, keyed by null names when flushing is on for
   * "FunctionParameters", and writes "E" only for an empty list. infos must be non-null, since its
   * length is read here.
   */
  private void writeFunctionParameterStatus(DbConnection conn, 
      String catalog, String schema, String function, ParameterInfo[] infos)
      throws Exception {
    catalog = normalizeCatalog(catalog);
    schema = normalizeSchema(schema);

    String[] types = new String[] {"FUNCTIONPARAMETERS"};

    boolean flushParameterOfFunc = PropertyParser.isFlushEnabled(context, 
        "FunctionParameters");

    CacheStatement updateStatement;
    if (flushParameterOfFunc)
      updateStatement = statusTable.expireStatus(null, null, null, "FUNCTION", 
          types);
    else {
      updateStatement = statusTable.expireStatus(catalog, schema, 
          function, "FUNCTION", types);
    }
    try
    {
      updateStatement.execute(conn);
    } finally {
      updateStatement.close();
    }

    updateStatement = null;
    // When parameters are present, the status stays expired and getFunctionParameters answers from
    // the rows.
    if (infos.length == 0) {
      if (flushParameterOfFunc)
        updateStatement = statusTable.updateStatus(null, null, null, 
            "FUNCTION", "FUNCTIONPARAMETERS", "E");
      else {
        updateStatement = statusTable.updateStatus(catalog, schema, 
            function, "FUNCTION", 
            "FUNCTIONPARAMETERS", "E");
      }
    }
    if (updateStatement != null)
    try
    {
      updateStatement.execute(conn); } finally {
      updateStatement.close();
    }
  }
}
