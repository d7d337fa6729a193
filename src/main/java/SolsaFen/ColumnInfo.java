/*
 * Reads a getColumns info row by the positions of the JDBC column layout, and derives the signed,
 * case-sensitive and searchable flags from the DATA_TYPE value alone; the row itself and its text
 * and number accessors come from MetadataInfo.
 */
package SolsaFen;

import java.sql.DatabaseMetaData;
import java.sql.Types;

/**
 * A row of DatabaseMetaData.getColumns.
 */
public class ColumnInfo extends MetadataInfo {
	private static final long serialVersionUID = 1L;

	public ColumnInfo(Object[] row) {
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

	public String getColumnName() {
		return text(3);
	}

	public int getDataType() {
		return number(4);
	}

	public String getTypeName() {
		return text(5);
	}

	public int getPrecision() {
		return number(6);
	}

	/**
	 * Position 8 is DECIMAL_DIGITS; position 7, BUFFER_LENGTH, is not read.
	 */
	public int getScale() {
		return number(8);
	}

	public int getRadix() {
		return number(9);
	}

	/**
	 * Only columnNullable counts: a NULLABLE of columnNullableUnknown gives false, just as
	 * columnNoNulls does.
	 */
	public boolean isNullable() {
		return number(10) == DatabaseMetaData.columnNullable;
	}

	public String getDefaultValue() {
		return text(12);
	}

	/**
	 * Position 15 is CHAR_OCTET_LENGTH, the byte length JDBC gives for character columns.
	 */
	public int getLength() {
		return number(15);
	}

	public int getOrdinalPosition() {
		return number(16);
	}

	public boolean isAutoIncrement() {
		return "YES".equals(text(22));
	}

	/**
	 * Position 23 is IS_GENERATEDCOLUMN in the COLUMNS layout, so a generated column reads as
	 * read-only.
	 */
	public boolean isReadOnly() {
		return "YES".equals(text(23));
	}

	public boolean isSigned() {
		switch (getDataType()) {
		case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.REAL:
		case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
			return true;
		default:
			return false;
		}
	}

	public boolean isCaseSensitive() {
		switch (getDataType()) {
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
		case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.NCLOB:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Large objects cannot be compared in a WHERE clause.
	 */
	public boolean isSearchable() {
		int type = getDataType();
		return type != Types.BLOB && type != Types.CLOB && type != Types.NCLOB;
	}

	/**
	 * DB2 has no currency types.
	 */
	public boolean isCurrency() {
		return false;
	}
}
