package SolsaFen;

import core.DriverException;

import java.util.Hashtable;

public class PropertyParser {

	/**
	 * Parses "Name=Value;Name=Value" into a table of lower-cased names. A value in double or
	 * single quotes may hold ';' and '=' and loses its quotes. Empty segments are skipped; a
	 * segment without '=' or an unclosed quote is an error.
	 */
	public static Hashtable<String, String> parse(String connectionString) throws DriverException {
		Hashtable<String, String> result = new Hashtable<String, String>();
		StringBuilder name = new StringBuilder();
		StringBuilder value = new StringBuilder();
		StringBuilder current = name;
		char quote = 0;
		for (int i = 0; i <= connectionString.length(); i++) {
			char c = i < connectionString.length() ? connectionString.charAt(i) : ';';
			if (quote != 0) {
				if (i == connectionString.length())
					throw new DriverException("Malformed connection string: the value of " + name.toString().trim() + " has no closing quote.");
				if (c == quote)
					quote = 0;
				else
					value.append(c);
			} else if (c == ';') {
				if (current == value)
					result.put(name.toString().trim().toLowerCase(), value.toString());
				else if (name.toString().trim().length() > 0)
					throw new DriverException("Malformed connection string: \"" + name.toString().trim() + "\" has no '='.");
				name.setLength(0);
				value.setLength(0);
				current = name;
			} else if (c == '=' && current == name) {
				current = value;
			} else if ((c == '"' || c == '\'') && current == value && value.toString().trim().isEmpty()) {
				value.setLength(0);
				quote = c;
			} else {
				current.append(c);
			}
		}
		return result;
	}

	/**
	 * Whether the metadata of the kind is flushed to one status for all names: CacheOptions lists
	 * "Flush" and the kind, such as FlushColumns.
	 */
	public static boolean isFlushEnabled(ProviderContext context, String kind) {
		String options = context.getProperty("CacheOptions");
		if (options != null) {
			for (String option : options.split(",")) {
				if (option.trim().equalsIgnoreCase("Flush" + kind))
					return true;
			}
		}
		return false;
	}
}
