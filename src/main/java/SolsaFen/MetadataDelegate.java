package SolsaFen;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The objects that the providers of one cache database share, one for each operation and object
 * name: "ROOT" gives the monitor that guards their connections.
 */
public class MetadataDelegate {
	private final Map<List<String>, Object> shared = new ConcurrentHashMap<List<String>, Object>();

	/**
	 * The shared object for the operation and names, made on first use.
	 */
	public Object get(String opId, String catalog, String schema, String table) {
		return shared.computeIfAbsent(Arrays.asList(opId, catalog, schema, table), key -> new Object());
	}

	/**
	 * The shared object for the operation and names where one was made, else null.
	 */
	public Object invoke(String opId, String catalog, String schema, String table) {
		return shared.get(Arrays.asList(opId, catalog, schema, table));
	}
}
