/*
 * Exposes one row of DatabaseMetaData.getIndexInfo by position: each getter reads a fixed slot
 * from 0 to 9 through the inherited text and number helpers, in the column order of that JDBC
 * result set.
 */
package SolsaFen;

/**
 * A row of DatabaseMetaData.getIndexInfo.
 */
public class IndexInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	public IndexInfo(Object[] row) {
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

	public boolean isNonUnique() {
		// Only a Boolean TRUE counts as non-unique; null or any other object in this slot reads as
		// unique.
		return Boolean.TRUE.equals(getRow()[3]);
	}

	public String getIndexQualifier() {
		return text(4);
	}

	public String getIndexName() {
		return text(5);
	}

	public int getIndexType() {
		return number(6);
	}

	public int getOrdinalPosition() {
		return number(7);
	}

	public String getColumnName() {
		return text(8);
	}

	public boolean isAscending() {
		// Any value other than "A", including null for an unsorted index, gives false.
		return "A".equals(text(9));
	}
}
