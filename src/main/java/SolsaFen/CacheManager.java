package SolsaFen;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares one MetadataDelegate among the providers of each cache database, for as long as one of
 * them holds it.
 */
public class CacheManager {
	private final Map<String, MetadataDelegate> delegates = new HashMap<String, MetadataDelegate>();
	private final Map<String, Integer> holders = new HashMap<String, Integer>();

	public synchronized MetadataDelegate getDelegate(String dbName) {
		holders.merge(dbName, 1, Integer::sum);
		return delegates.computeIfAbsent(dbName, name -> new MetadataDelegate());
	}

	/**
	 * One holder of the database's delegate lets it go; the last one drops it.
	 */
	public synchronized void release(String dbName) {
		if (holders.merge(dbName, -1, Integer::sum) <= 0) {
			holders.remove(dbName);
			delegates.remove(dbName);
		}
	}
}
