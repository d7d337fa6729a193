package SolsaFen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A JDBC connection to the cache database.
 */
public class DbConnection implements MetadataConnection, LockableConnection, BatchConnection {
	/**
	 * The table locks of this JVM, by database URL and table name.
	 */
	private static final Map<String, ReentrantLock> TABLE_LOCKS = new ConcurrentHashMap<String, ReentrantLock>();

	private final String url;
	private final String driverClass;
	private final boolean autoCommit;
	private Connection connection;
	private final Map<String, PreparedStatement> batches = new LinkedHashMap<String, PreparedStatement>();
	private final List<ReentrantLock> held = new ArrayList<ReentrantLock>();

	/**
	 * driverClass, where set, is loaded before the connection opens, so that it registers itself.
	 */
	public DbConnection(String url, String driverClass, boolean autoCommit) {
		this.url = url;
		this.driverClass = driverClass;
		this.autoCommit = autoCommit;
	}

	public void open() throws Exception {
		if (!PropertyUtils.isEmpty(driverClass))
			Class.forName(driverClass);
		connection = DriverManager.getConnection(url);
		connection.setAutoCommit(autoCommit);
	}

	/**
	 * Also closes a connection whose open failed, which holds nothing.
	 */
	public void close() throws SQLException {
		clearBatch();
		unlockTables();
		if (connection != null)
			connection.close();
	}

	/**
	 * TRANSACTION_NONE asks for no transaction: statements then commit as they run.
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		if (level == Connection.TRANSACTION_NONE)
			connection.setAutoCommit(true);
		else
			connection.setTransactionIsolation(level);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		connection.setAutoCommit(autoCommit);
	}

	/**
	 * Ends the transaction, and with it the table locks.
	 */
	public void commit() throws SQLException {
		connection.commit();
		unlockTables();
	}

	public void rollback() throws SQLException {
		connection.rollback();
		unlockTables();
	}

	public DriverInfo getDriverInfo() throws SQLException {
		return new DriverInfo(connection.getMetaData().supportsTransactions());
	}

	PreparedStatement prepare(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	@Override
	public ColumnInfo[] getColumns(String catalog, String schema, String table, String column) throws SQLException {
		return DriverDatabaseMetaData.read(connection.getMetaData().getColumns(catalog, schema, table, column),
				DriverDatabaseMetaData.COLUMNS, ColumnInfo::new, ColumnInfo[]::new);
	}

	@Override
	public void addBatch(String batchName, SqlStatement statement, BindParameterList parameters) throws SQLException {
		String key = batchName + "\n" + statement.getSql();
		PreparedStatement prepared = batches.get(key);
		if (prepared == null) {
			prepared = prepare(statement.getSql());
			batches.put(key, prepared);
		}
		for (int i = 0; i < parameters.size(); i++)
			parameters.get(i).bind(prepared, i + 1);
		prepared.addBatch();
	}

	@Override
	public void executeBatch() throws SQLException {
		for (PreparedStatement prepared : batches.values())
			prepared.executeBatch();
	}

	@Override
	public void clearBatch() throws SQLException {
		for (PreparedStatement prepared : batches.values())
			prepared.close();
		batches.clear();
	}

	/**
	 * Every mode locks the tables for this connection alone; other connections of this JVM wait.
	 * The tables are locked in name order, so that no two connections wait for each other.
	 */
	@Override
	public void lockTables(List tables, int mode) {
		List<String> names = new ArrayList<String>();
		for (Object table : tables)
			names.add(url + "\n" + table);
		names.sort(null);
		for (String name : names) {
			ReentrantLock lock = TABLE_LOCKS.computeIfAbsent(name, key -> new ReentrantLock());
			lock.lock();
			held.add(lock);
		}
	}

	@Override
	public void unlockTables() {
		for (ReentrantLock lock : held)
			lock.unlock();
		held.clear();
	}

	/**
	 * What the cache database can do.
	 */
	public static class DriverInfo {
		public final boolean supportsTransactions;

		DriverInfo(boolean supportsTransactions) {
			this.supportsTransactions = supportsTransactions;
		}
	}
}
