/*
 * Supplies a metadata provider with the connection's settings, the cache database URL, unopened
 * connections to that database, and the live server's table types.
 */
package SolsaFen;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The provider context of a driver connection. Its cache database is CacheConnection (with
 * CacheDriver where set), else an embedded H2 database under CacheLocation.
 */
public class DriverContext extends ProviderContext {
	private final CoreConnection core;

	DriverContext(CoreConnection core) {
		this.core = core;
	}

	@Override
	public String getProperty(String name) {
		return core.getSetting(name);
	}

	public String getConnectionUrl() {
		String url = getProperty("CacheConnection");
		if (!PropertyUtils.isEmpty(url))
			return url;
		// For example, a CacheLocation of "%APPDATA%\cache" becomes the APPDATA directory, or the
		// user's home where APPDATA is unset, followed by "/cache"; "metadata" is then added as
		// the H2 file name.
		String location = ConnectionHelper.resolveConnectionString(getProperty("CacheLocation")).replace('\\', '/');
		return "jdbc:h2:file:" + new File(location, "metadata").getAbsolutePath();
	}

	@Override
	public DbConnection createConnection(boolean autoCommit) {
		// The connection is not opened here; DbConnection.open loads CacheDriver, where set, and
		// connects.
		return new DbConnection(getConnectionUrl(), getProperty("CacheDriver"), autoCommit);
	}

	@Override
	public List<String> getTableTypes() throws Exception {
		List<String> types = new ArrayList<String>();
		// Needs the live connection, so a DriverConfigOnly connection fails here; each type name
		// is trimmed of surrounding spaces.
		try (ResultSet rows = core.getLiveConnection().getMetaData().getTableTypes()) {
			while (rows.next())
				types.add(rows.getString(1).trim());
		}
		return types;
	}
}
