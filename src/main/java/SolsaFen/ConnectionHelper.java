package SolsaFen;

import java.sql.SQLException;
import java.sql.Wrapper;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConnectionHelper {
	private static final Pattern VARIABLE = Pattern.compile("%([A-Za-z_][A-Za-z0-9_]*)%");

	/**
	 * Replaces each %NAME% with that environment variable; %APPDATA% falls back to the user's home
	 * where the environment has none. Unknown names stay as they are.
	 */
	public static String resolveConnectionString(String connectionString) {
		Matcher matcher = VARIABLE.matcher(connectionString);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			String value = System.getenv(matcher.group(1));
			if (value == null && matcher.group(1).equalsIgnoreCase("APPDATA"))
				value = System.getProperty("user.home");
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		return matcher.appendTail(result).toString();
	}

	/**
	 * An SQLException as it is; any other exception wrapped in one; null stays null.
	 */
	public static SQLException toSQLException(Exception e) {
		if (e == null || e instanceof SQLException)
			return (SQLException) e;
		return new SQLException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
	}

	/**
	 * Wrapper.unwrap for a driver object: itself where it is of the asked type, else what the live
	 * object it stands for unwraps to, where it has one.
	 */
	public static <T> T unwrap(Object self, Wrapper live, Class<T> iface) throws SQLException {
		if (iface.isInstance(self))
			return iface.cast(self);
		if (live == null)
			throw new SQLException("Not a wrapper for " + iface.getName() + ".");
		return live.unwrap(iface);
	}

	public static ConnectionInfo getConnectionInfo(ConnectionWrapper connection) {
		return connection.getConnectionInfo();
	}
}
