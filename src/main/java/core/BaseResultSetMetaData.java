/*
 * Answers every ResultSetMetaData question from an array of ColumnDescriptor objects handed in by
 * a subclass, so each getter reads a stored field and calls nothing else. All per-column getters
 * go through column(), which turns JDBC's 1-based column number into an array index and throws the
 * supplied invalidColumn message for any number outside the result. The connection is kept in a
 * protected field for subclasses.
 */
package core;

import SolsaFen.ConnectionHelper;
import SolsaFen.ConnectionWrapper;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * ResultSetMetaData over the descriptors of a result's columns.
 */
public abstract class BaseResultSetMetaData implements ResultSetMetaData {
	protected final ConnectionWrapper connection;
	private final ColumnDescriptor[] columns;
	private final OdbcMessage invalidColumn;

	/**
	 * invalidColumn is the message raised for a column number outside the result.
	 */
	protected BaseResultSetMetaData(ConnectionWrapper connection, ColumnDescriptor[] columns, OdbcMessage invalidColumn)
			throws SQLException {
		this.connection = connection;
		this.columns = columns;
		this.invalidColumn = invalidColumn;
	}

	/**
	 * With three columns, 1 reads columns[0] and 3 reads columns[2]. 0 or 4 throws instead, and
	 * the number goes into the message as detail, e.g. "Invalid descriptor index: 4." with state
	 * 07009 when OdbcMessage.INVALID_DESCRIPTOR_INDEX was passed in.
	 */
	private ColumnDescriptor column(int column) throws SQLException {
		if (column < 1 || column > columns.length)
			throw invalidColumn.toSQLException(column);
		return columns[column - 1];
	}

	@Override
	public int getColumnCount() throws SQLException {
		// This needs no range check: an empty array gives 0, and then every per-column getter
		// throws.
		return columns.length;
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		return column(column).catalogName;
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		return column(column).schemaName;
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return column(column).tableName;
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return column(column).columnName;
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		return column(column).columnLabel;
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		return column(column).columnType;
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		return column(column).columnTypeName;
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		return column(column).columnClassName;
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		return column(column).precision;
	}

	@Override
	public int getScale(int column) throws SQLException {
		return column(column).scale;
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		return column(column).displaySize;
	}

	@Override
	public int isNullable(int column) throws SQLException {
		// This is the stored int code as the source metadata gave it, not a boolean.
		return column(column).nullable;
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		return column(column).autoIncrement;
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		return column(column).caseSensitive;
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		return column(column).searchable;
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		return column(column).currency;
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		return column(column).signed;
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		return column(column).readOnly;
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		return column(column).writable;
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return column(column).definitelyWritable;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return ConnectionHelper.unwrap(this, null, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Only this object's own class is tested; no wrapped object is consulted, unlike unwrap.
		return iface.isInstance(this);
	}
}
