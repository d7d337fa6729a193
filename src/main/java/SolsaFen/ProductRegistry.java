package SolsaFen;

/**
 * Names the property tables. Every name of the product gets the fullest table,
 * ConnectionPropertyDefinitions.
 */
public class ProductRegistry {
	public static final String[] aliases = { "jdbc", "db2" };

	/**
	 * A fresh cursor over the property table of the named product, or null for an unknown name.
	 */
	public static PropertyDefinitions getDefinitions(String name) {
		for (String alias : aliases) {
			if (alias.equalsIgnoreCase(name))
				return new PropertyDefinitions(ConnectionPropertyDefinitions.instance);
		}
		return null;
	}

	/**
	 * The default value of a property of the table, or null when the table has no such property.
	 */
	public static String getDefault(String name) {
		PropertyDefinitions definitions = getDefinitions(aliases[1]);
		while (definitions.next()) {
			if (PropertyUtils.namesMatch(definitions.getField(0), name))
				return definitions.getField(3);
		}
		return null;
	}
}
