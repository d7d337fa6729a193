/*
 * Stand-in for IBM's DB2 JDBC client (com.ibm.db2:jcc), not that client: it accepts
 * jdbc:db2://host:port/database and hands the connection to Apache Derby's network client at that
 * same host and port, creating the database on first use.
 */
package db2standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Db2StandInDriver implements Driver {
	private static final Pattern URL = Pattern.compile("jdbc:db2://([^:/]+)(?::(\\d+))?/([^;:/]+)",
			Pattern.CASE_INSENSITIVE);

	static {
		try {
			DriverManager.registerDriver(new Db2StandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && URL.matcher(url).matches();
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher matcher = URL.matcher(url == null ? "" : url);
		if (!matcher.matches())
			return null;
		String port = matcher.group(2) != null ? matcher.group(2) : "50000";
		// Appending create=true makes a missing database on first connect, which a real DB2 server
		// does not do, since connecting there to an unknown database fails.
		return DriverManager.getConnection(
				"jdbc:derby://" + matcher.group(1) + ":" + port + "/" + matcher.group(3) + ";create=true", info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
