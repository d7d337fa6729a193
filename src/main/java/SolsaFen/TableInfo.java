package SolsaFen;

/**
 * A row of DatabaseMetaData.getTables.
 */
public class TableInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	public TableInfo(Object[] row) {
		super(row);
	}

	public String getCatalogName() {
		return text(0);
	}

	public String getSchemaName() {
		return text(1);
	}

	public String getTableName() {
		return text(2);
	}

	public String getTableType() {
		return text(3);
	}

	public String getRemarks() {
		return text(4);
	}

	public String getTypeName() {
		return text(7);
	}

	/**
	 * A table that users made, as against a system table, a view or an alias.
	 */
	public boolean isUserTable() {
		return "TABLE".equals(getTableType());
	}
}
