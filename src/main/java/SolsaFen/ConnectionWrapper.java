/*
 * Joins the JDBC Connection calls to a CoreConnection. target and getLiveConnection reach the live
 * connection through the core on each call, so on a DriverConfigOnly core they fail with its 08003
 * SQLException, while getWarnings and getAutoCommit answer without it. isClosed and close go to
 * the core, which also owns the metadata cache. Subclasses supply the factories for result sets
 * and metadata objects; getMetaData builds a DriverDatabaseMetaData over this wrapper.
 */
package SolsaFen;

import core.BaseConnection;
import core.ColumnDescriptor;
import core.ConnectionContext;
import core.OdbcMessage;
import core.ParameterData;
import core.ResultSource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.util.List;

/**
 * The driver's connection: it hands calls on to the live connection, and the product's subclass
 * creates the statements, result sets and metadata that the core classes hand out.
 */
public abstract class ConnectionWrapper extends BaseConnection implements ConnectionContext {
	private final CoreConnection core;
	/**
	 * DriverDatabaseMetaData reads its URL and driver versions from this through
	 * ConnectionHelper.getConnectionInfo, so the driver and URL must be set before those calls.
	 */
	private final ConnectionInfo connectionInfo = new ConnectionInfo();

	protected ConnectionWrapper(CoreConnection core) {
		this.core = core;
	}

	public abstract ResultSet createResultSet(ResultSource source) throws SQLException;

	public abstract ResultSet createStoredProcedureResultSet(ResultSource source) throws SQLException;

	public abstract ResultSetMetaData createResultSetMetaData(ColumnDescriptor[] columns, OdbcMessage message)
			throws SQLException;

	public abstract ParameterMetaData createParameterMetaData(List<ParameterData> parameters) throws SQLException;

	public CoreConnection getCore() {
		return core;
	}

	ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	@Override
	public Connection getLiveConnection() throws SQLException {
		return core.getLiveConnection();
	}

	@Override
	protected Connection target() throws SQLException {
		return getLiveConnection();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		// A new object on each call; it takes the core's metadata cache as it stands at that
		// moment.
		return new DriverDatabaseMetaData(this);
	}

	@Override
	public boolean isClosed() throws SQLException {
		return core.isClosed();
	}

	/**
	 * A DriverConfigOnly connection has no server to warn it or transaction to end: it answers as a
	 * new JDBC connection does.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		return core.isConfigOnly() ? null : super.getWarnings();
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return core.isConfigOnly() || super.getAutoCommit();
	}

	@Override
	public void close() throws SQLException {
		// The core shuts the metadata cache down before the live connection closes, and closes the
		// live connection even when that shutdown fails.
		core.close();
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throw new SQLFeatureNotSupportedException("prepareCall is not supported; run CALL through a Statement.");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		// Every prepareCall form comes down to the one-argument form, so type, concurrency and
		// holdability never change the SQLFeatureNotSupportedException.
		return prepareCall(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return prepareCall(sql);
	}
}
