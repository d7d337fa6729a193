package SolsaFen;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the core connections. A DriverConfigOnly connection opens nothing on the server; it
 * registers the caller's settings under its connection string, and later connections with that
 * string start from them.
 */
public class ProviderManager {
	private static final ProviderManager instance = new ProviderManager();

	private final Map<String, Hashtable> configurations = new ConcurrentHashMap<String, Hashtable>();

	public static ProviderManager getInstance() {
		return instance;
	}

	/**
	 * The settings registered under the connection string, or null.
	 */
	public Hashtable lookup(String connectionString) {
		return configurations.get(ConnectionHelper.resolveConnectionString(connectionString));
	}

	/**
	 * settings holds the defaults and the caller's values of the names it defines, rawSettings all the
	 * caller's values.
	 */
	public CoreConnection open(String product, String connectionString, Hashtable settings, Hashtable rawSettings)
			throws SQLException {
		Hashtable registered = configurations.get(connectionString);
		// The caller's values stand over the registered ones; settings, whose defaults fill only
		// names the caller left out, stands over both and keeps the driver's own DriverConfigOnly
		// and rtk.
		Hashtable merged = registered != null ? new Hashtable(registered) : new Hashtable();
		merged.putAll(rawSettings);
		merged.putAll(settings);
		settings = merged;
		if (Boolean.parseBoolean(String.valueOf(settings.get("driverconfigonly"))))
			configurations.put(connectionString, rawSettings);
		return new CoreConnection(settings);
	}
}
