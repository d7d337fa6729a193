package SolsaFen;

/**
 * A cursor over one property table, a property at a time: next() moves to the first property on
 * its first call.
 */
public class PropertyDefinitions {
	private static final int FIELDS = 19;

	private final String[] table;
	private int row = -1;

	PropertyDefinitions(ConnectionPropertySource source) {
		table = source.getProperties();
	}

	public boolean next() {
		row++;
		return (row + 1) * FIELDS <= table.length;
	}

	public String getField(int index) {
		return table[row * FIELDS + index];
	}

	/**
	 * Common properties are those that are not DB2's own: field 8 is "false".
	 */
	public boolean isCommon() {
		return "false".equals(getField(8));
	}
}
