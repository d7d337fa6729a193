package SolsaFen;

import java.io.Serializable;

/**
 * One row of a DatabaseMetaData listing, its values in the JDBC column order of that listing.
 */
public abstract class MetadataInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Object[] row;

	protected MetadataInfo(Object[] row) {
		this.row = row;
	}

	public Object[] getRow() {
		return row;
	}

	protected String text(int column) {
		return row[column] == null ? null : row[column].toString();
	}

	protected int number(int column) {
		return row[column] == null ? 0 : ((Number) row[column]).intValue();
	}
}
