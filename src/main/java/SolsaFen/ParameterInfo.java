/*
 * Gives typed access to one routine parameter row. The function flag picks the column positions,
 * because the procedure and function listings of JDBC place some columns differently.
 */
package SolsaFen;

import java.sql.DatabaseMetaData;

/**
 * A row of DatabaseMetaData.getProcedureColumns, or of getFunctionColumns for a function.
 */
public class ParameterInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	private final boolean function;

	public ParameterInfo(Object[] row, boolean function) {
		super(row);
		this.function = function;
	}

	public String getCatalogName() {
		return text(0);
	}

	public String getSchemaName() {
		return text(1);
	}

	public String getRoutineName() {
		return text(2);
	}

	public String getParameterName() {
		return text(3);
	}

	public int getMode() {
		return number(4);
	}

	public int getDataType() {
		return number(5);
	}

	public String getTypeName() {
		return text(6);
	}

	public int getPrecision() {
		return number(7);
	}

	public int getLength() {
		return number(8);
	}

	public int getScale() {
		return number(9);
	}

	public boolean isNullable() {
		// A null in column 11 reads as 0, which is procedureNoNulls, so an unknown value counts as
		// not nullable.
		return number(11) == DatabaseMetaData.procedureNullable;
	}

	public String getRemarks() {
		return text(12);
	}

	/**
	 * Functions have no default values.
	 */
	public String getDefaultValue() {
		return function ? null : text(13);
	}

	public int getOrdinal() {
		// The ordinal position is at column 14 in a function row and at column 17 in a procedure
		// row.
		return number(function ? 14 : 17);
	}

	/**
	 * A column of a result set that the routine returns.
	 */
	public boolean isResult() {
		return getMode() == (function ? DatabaseMetaData.functionColumnResult : DatabaseMetaData.procedureColumnResult);
	}
}
