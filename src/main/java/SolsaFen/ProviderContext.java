package SolsaFen;

import java.util.List;

/**
 * What a metadata provider knows of the connection it serves: its settings, its cache database
 * and the server's table types.
 */
public abstract class ProviderContext {

	/**
	 * The setting, or null where there is none.
	 */
	public abstract String getProperty(String name);

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		String value = getProperty(name);
		return PropertyUtils.isEmpty(value) ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public int getIntProperty(String name, int defaultValue) {
		String value = getProperty(name);
		return PropertyUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
	}

	/**
	 * A new, unopened connection to the cache database.
	 */
	public abstract DbConnection createConnection(boolean autoCommit) throws Exception;

	public abstract List<String> getTableTypes() throws Exception;
}
