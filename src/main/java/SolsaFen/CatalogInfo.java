/*
 * Gives the catalog name, the first value of a getCatalogs info row, as text.
 */
package SolsaFen;

/**
 * A row of DatabaseMetaData.getCatalogs.
 */
public class CatalogInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	public CatalogInfo(Object[] row) {
		super(row);
	}

	public String getName() {
		return text(0);
	}
}
