package SolsaFen;

public class PropertyUtils {

	/**
	 * A driver configuration value: the Java system property of that name, or the default.
	 */
	public static String getConfigValue(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/**
	 * Property names match when they are equal ignoring case, spaces and underscores.
	 */
	public static boolean namesMatch(String name1, String name2) {
		return normalize(name1).equals(normalize(name2));
	}

	private static String normalize(String name) {
		return name.replace(" ", "").replace("_", "").toLowerCase();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static boolean equalsIgnoreCase(String value1, String value2) {
		return value1 == null ? value2 == null : value1.equalsIgnoreCase(value2);
	}

	/**
	 * The text that logs and messages give for an exception: its type and message, then each
	 * cause's.
	 */
	public static String describe(Throwable e) {
		StringBuilder text = new StringBuilder(String.valueOf(e));
		for (Throwable cause = e.getCause(); cause != null && cause != e; e = cause, cause = e.getCause())
			text.append(" Caused by: ").append(cause);
		return text.toString();
	}
}
