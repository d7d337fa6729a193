/*
 * Implements ConnectionPoolDataSource. Each getPooledConnection call puts the optional user and
 * password into a Properties, opens a new physical connection through a fresh Db2Driver at the
 * configured URL, and wraps it in a DB2PooledConnection. The log writer and login timeout are only
 * stored and returned here.
 */
package cdata.jdbc.db2;

import SolsaFen.Db2Driver;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.PooledConnection;

/**
 * The standard way to get pooled connections to DB2: each opens its physical connection through
 * Db2Driver at the data source's URL.
 */
public class DB2ConnectionPoolDataSource implements javax.sql.ConnectionPoolDataSource {
	private String url;
	private PrintWriter logWriter;
	private int loginTimeout;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public PooledConnection getPooledConnection() throws SQLException {
		// Passing nulls leaves info empty, so only the URL's own properties apply.
		return getPooledConnection(null, null);
	}

	/**
	 * user and password, where given, join the URL's properties.
	 */
	@Override
	public PooledConnection getPooledConnection(String user, String password) throws SQLException {
		Properties info = new Properties();
		if (user != null)
			info.setProperty("user", user);
		if (password != null)
			info.setProperty("password", password);
		// Driver.connect answers null for a URL it does not accept; that case becomes an
		// SQLException with SQLState 08001.
		Connection physical = new Db2Driver().connect(url, info);
		if (physical == null)
			throw new SQLException("Not a DB2 driver URL: " + url + ".", "08001");
		return new DB2PooledConnection(physical);
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return logWriter;
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		logWriter = out;
	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		loginTimeout = seconds;
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return loginTimeout;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// No java.util.logging parent logger is offered, so this call always throws.
		throw new SQLFeatureNotSupportedException();
	}
}
