/*
 * Copies every value a ResultSetMetaData reports for one column into final fields, so later reads
 * make no further calls on the source. describe builds one descriptor per column in column order,
 * which is the array BaseResultSetMetaData serves its getters from.
 */
package core;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * What a result set tells of one of its columns, as its ResultSetMetaData gave it.
 */
public class ColumnDescriptor {
	final String catalogName;
	final String schemaName;
	final String tableName;
	final String columnName;
	final String columnLabel;
	final int columnType;
	final String columnTypeName;
	final String columnClassName;
	final int precision;
	final int scale;
	final int displaySize;
	final int nullable;
	final boolean autoIncrement;
	final boolean caseSensitive;
	final boolean searchable;
	final boolean currency;
	final boolean signed;
	final boolean readOnly;
	final boolean writable;
	final boolean definitelyWritable;

	/**
	 * column is 1-based, as in JDBC. Any SQLException from the source propagates and no descriptor
	 * is built.
	 */
	public ColumnDescriptor(ResultSetMetaData metaData, int column) throws SQLException {
		catalogName = metaData.getCatalogName(column);
		schemaName = metaData.getSchemaName(column);
		tableName = metaData.getTableName(column);
		columnName = metaData.getColumnName(column);
		columnLabel = metaData.getColumnLabel(column);
		columnType = metaData.getColumnType(column);
		columnTypeName = metaData.getColumnTypeName(column);
		columnClassName = metaData.getColumnClassName(column);
		precision = metaData.getPrecision(column);
		scale = metaData.getScale(column);
		displaySize = metaData.getColumnDisplaySize(column);
		nullable = metaData.isNullable(column);
		autoIncrement = metaData.isAutoIncrement(column);
		caseSensitive = metaData.isCaseSensitive(column);
		searchable = metaData.isSearchable(column);
		currency = metaData.isCurrency(column);
		signed = metaData.isSigned(column);
		readOnly = metaData.isReadOnly(column);
		writable = metaData.isWritable(column);
		definitelyWritable = metaData.isDefinitelyWritable(column);
	}

	/**
	 * One descriptor a column, in column order.
	 */
	public static ColumnDescriptor[] describe(ResultSetMetaData metaData) throws SQLException {
		// Index i holds column i + 1, which matches the column - 1 lookup in
		// BaseResultSetMetaData. A result with no columns gives an empty array.
		ColumnDescriptor[] columns = new ColumnDescriptor[metaData.getColumnCount()];
		for (int i = 0; i < columns.length; i++)
			columns[i] = new ColumnDescriptor(metaData, i + 1);
		return columns;
	}
}
