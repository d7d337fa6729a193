/*
 * Implements java.sql.Connection by delegation. Each method calls target() anew and forwards its
 * arguments unchanged, returning what the target returns, so a subclass decides on every call
 * which connection is current. Statements, metadata, LOBs and savepoints come back exactly as the
 * target made them and are not wrapped. Only unwrap, isWrapperFor and the two setClientInfo
 * overloads add logic of their own, and the class keeps no fields.
 */
package core;

import SolsaFen.ConnectionHelper;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A java.sql.Connection that hands every call on to the connection it stands for.
 */
public abstract class BaseConnection implements Connection {

	/**
	 * The connection that the calls are handed on to.
	 */
	protected abstract Connection target() throws SQLException;

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// ConnectionHelper.unwrap gets both this wrapper and the target, and which of them answers
		// is decided there.
		return ConnectionHelper.unwrap(this, target(), iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// The check on this object comes first, so an interface this wrapper implements is found
		// without calling target(); only when it fails can a target() exception escape.
		return iface.isInstance(this) || target().isWrapperFor(iface);
	}

	@Override
	public Statement createStatement() throws SQLException {
		// Statements are created on the target and returned as they are, so their getConnection
		// reports the target and not this wrapper.
		return target().createStatement();
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return target().prepareStatement(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		return target().prepareCall(sql);
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		return target().nativeSQL(sql);
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// Auto-commit, read-only, isolation and holdability are held by whatever target() returns;
		// this wrapper stores none of them.
		target().setAutoCommit(autoCommit);
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return target().getAutoCommit();
	}

	@Override
	public void commit() throws SQLException {
		// commit and rollback end the transaction of the connection target() returns right now, so
		// they pair with earlier settings only while target() keeps returning the same connection.
		target().commit();
	}

	@Override
	public void rollback() throws SQLException {
		target().rollback();
	}

	@Override
	public void close() throws SQLException {
		// Closes whatever target() returns at that moment.
		target().close();
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Reports the target's state, because the wrapper has no closed flag of its own.
		return target().isClosed();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return target().getMetaData();
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		target().setReadOnly(readOnly);
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return target().isReadOnly();
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		// Catalog and schema are not cached here, so getCatalog and getSchema always ask the
		// target.
		target().setCatalog(catalog);
	}

	@Override
	public String getCatalog() throws SQLException {
		return target().getCatalog();
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		target().setTransactionIsolation(level);
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		return target().getTransactionIsolation();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Warnings form the target's chain, and clearWarnings clears that same chain.
		return target().getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		target().clearWarnings();
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		// The result set type, concurrency and holdability codes are not checked here; checking
		// them is left to the target.
		return target().createStatement(resultSetType, resultSetConcurrency);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return target().prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return target().prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public java.util.Map<String,Class<?>> getTypeMap() throws SQLException {
		// The type map passes between caller and target directly, with no copy made in this class.
		return target().getTypeMap();
	}

	@Override
	public void setTypeMap(java.util.Map<String,Class<?>> map) throws SQLException {
		target().setTypeMap(map);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		target().setHoldability(holdability);
	}

	@Override
	public int getHoldability() throws SQLException {
		return target().getHoldability();
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		// Savepoints are made by the target, so rollback(Savepoint) and releaseSavepoint hand them
		// back to target() as they were given.
		return target().setSavepoint();
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		return target().setSavepoint(name);
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		target().rollback(savepoint);
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		target().releaseSavepoint(savepoint);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return target().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return target().prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return target().prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		// The generated-keys flag and the column index and name arrays are forwarded unchanged.
		return target().prepareStatement(sql, autoGeneratedKeys);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return target().prepareStatement(sql, columnIndexes);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return target().prepareStatement(sql, columnNames);
	}

	@Override
	public Clob createClob() throws SQLException {
		// Clob, Blob, NClob and SQLXML objects are made by the target and returned unwrapped.
		return target().createClob();
	}

	@Override
	public Blob createBlob() throws SQLException {
		return target().createBlob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return target().createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return target().createSQLXML();
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// The timeout, in seconds, goes to the target unchanged.
		return target().isValid(timeout);
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		// Connection.setClientInfo may throw only SQLClientInfoException, so the plain
		// SQLException that target() can throw is converted first.
		clientInfoTarget().setClientInfo(name, value);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		clientInfoTarget().setClientInfo(properties);
	}

	/**
	 * target() for the two calls that may throw only SQLClientInfoException.
	 */
	private Connection clientInfoTarget() throws SQLClientInfoException {
		try {
			return target();
		} catch (SQLException e) {
			// Keeps the message, SQLState and vendor code, and the original exception as cause;
			// the map of failed properties is null because no property was tried.
			throw new SQLClientInfoException(e.getMessage(), e.getSQLState(), e.getErrorCode(), null, e);
		}
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		// The getters may throw plain SQLException, so they call target() directly, without the
		// conversion the setters need.
		return target().getClientInfo(name);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return target().getClientInfo();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		// Arrays and structs are built by the target from the caller's type name and elements
		// exactly as given.
		return target().createArrayOf(typeName, elements);
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return target().createStruct(typeName, attributes);
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		target().setSchema(schema);
	}

	@Override
	public String getSchema() throws SQLException {
		return target().getSchema();
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// abort and setNetworkTimeout forward the caller's Executor unchanged, so the target runs
		// its work on that executor.
		target().abort(executor);
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		target().setNetworkTimeout(executor, milliseconds);
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		// The timeout, in milliseconds, is the target's, since the wrapper keeps none of its own.
		return target().getNetworkTimeout();
	}
}
