/*
 * Reads a procedure or function row; remarks and specific name sit at columns 3 and 5 of a
 * function row and at columns 6 and 8 of a procedure row.
 */
package SolsaFen;

/**
 * A row of DatabaseMetaData.getProcedures, or of getFunctions for a function.
 */
public class ProcedureInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	private final boolean function;

	public ProcedureInfo(Object[] row, boolean function) {
		super(row);
		this.function = function;
	}

	public String getCatalogName() {
		return text(0);
	}

	public String getSchemaName() {
		return text(1);
	}

	public String getProcedureName() {
		return text(2);
	}

	public String getRemarks() {
		return text(function ? 3 : 6);
	}

	public String getSpecificName() {
		return text(function ? 5 : 8);
	}
}
