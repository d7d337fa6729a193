package SolsaFen;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The settings of a connection and its live connection to the server.
 */
public class CoreConnection {
	private final Hashtable settings;
	private final Connection live;
	private MetadataProviderBase metadataCache;
	private boolean closed;

	/**
	 * Opens the live connection, unless DriverConfigOnly is set, and with CacheMetadata the
	 * metadata cache.
	 */
	CoreConnection(Hashtable settings) throws SQLException {
		this.settings = settings;
		live = Boolean.parseBoolean(getSetting("DriverConfigOnly")) ? null : openLive();
		if (live != null && Boolean.parseBoolean(getSetting("CacheMetadata"))) {
			try {
				metadataCache = new CacheDbMetadata(new DriverContext(this), null);
				metadataCache.initialize();
			} catch (Exception e) {
				live.close();
				throw ConnectionHelper.toSQLException(e);
			}
		}
	}

	/**
	 * The value of a setting, or the default of the property table where the connection has none.
	 */
	public String getSetting(String name) {
		Object value = settings.get(name.toLowerCase());
		return value != null ? value.toString() : ProductRegistry.getDefault(name);
	}

	public Connection getLiveConnection() throws SQLException {
		if (live == null)
			throw new SQLException("A DriverConfigOnly connection has no connection to the server.", "08003");
		return live;
	}

	/**
	 * The metadata cache, or null without CacheMetadata.
	 */
	public MetadataProviderBase getMetadataCache() {
		return metadataCache;
	}

	public boolean isConfigOnly() {
		return live == null;
	}

	/**
	 * A DriverConfigOnly connection answers from its own state.
	 */
	public boolean isClosed() throws SQLException {
		return live != null ? live.isClosed() : closed;
	}

	public void close() throws SQLException {
		closed = true;
		MetadataProviderBase cache = metadataCache;
		metadataCache = null;
		try {
			if (cache != null)
				cache.shutdown();
		} catch (Exception e) {
			throw ConnectionHelper.toSQLException(e);
		} finally {
			if (live != null)
				live.close();
		}
	}

	/**
	 * Opens jdbc:db2://Server:Port/Database through the first registered driver that accepts it,
	 * passing Db2Driver by, since it accepts every jdbc:db2: URL.
	 */
	private Connection openLive() throws SQLException {
		String url = "jdbc:db2://" + getSetting("Server") + ":" + getSetting("Port") + "/" + getSetting("Database");
		Properties info = new Properties();
		info.setProperty("user", getSetting("User"));
		info.setProperty("password", getSetting("Password"));
		for (Driver driver : Collections.list(DriverManager.getDrivers())) {
			if (!(driver instanceof Db2Driver) && driver.acceptsURL(url))
				return driver.connect(url, info);
		}
		throw new SQLException("No registered JDBC driver reaches " + url + ".", "08001");
	}
}
