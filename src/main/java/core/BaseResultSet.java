/*
 * Exposes a ResultSource's rows as a JDBC ResultSet: the constructor asks the source once for an
 * underlying result set, and nearly every call is then forwarded to it unchanged. Cursor position,
 * wasNull state, warnings and closed state therefore all belong to that live set, not to this
 * wrapper. A few calls are answered differently: getStatement asks the source, getMetaData builds
 * metadata from the source's column list through the connection wrapper, and unwrap and
 * isWrapperFor look at both this object and the live set. Normal JDBC order applies: call next()
 * and get true before reading values, and close when done.
 */
package core;

import SolsaFen.ConnectionHelper;
import SolsaFen.ConnectionWrapper;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * A java.sql.ResultSet over the rows of a ResultSource.
 */
public abstract class BaseResultSet implements ResultSet {
	/**
	 * Consulted for the statement and the column list; rows are read only through live, which is
	 * fetched from it once.
	 */
	protected final ResultSource source;
	/**
	 * Used here only by getMetaData, to turn the source's column list into ResultSetMetaData.
	 */
	protected final ConnectionWrapper connection;
	/**
	 * Every forwarding call below goes to this one result set; because it is fixed at
	 * construction, a wrapper never switches to a different set of rows.
	 */
	private final ResultSet live;

	/**
	 * source.getRows is called exactly once, here; if it throws, no wrapper is built, and nothing
	 * later asks the source for rows again, so reading a fresh result means building a new
	 * instance.
	 */
	protected BaseResultSet(ResultSource source, ConnectionWrapper connection) throws SQLException {
		this.source = source;
		this.connection = connection;
		live = source.getRows();
	}

	@Override
	public Statement getStatement() throws SQLException {
		// Answered by the source rather than by live, so callers see whatever statement the source
		// reports, which need not be the one live.getStatement() would return.
		return source.getStatement();
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Column descriptions come from the source while values come from live, so
		// source.getColumns must list the same columns in the same order as live for index n to
		// mean the same column in metadata and getters; out-of-range metadata lookups are set up
		// to use the invalid-descriptor-index message.
		return connection.createResultSetMetaData(source.getColumns(), OdbcMessage.INVALID_DESCRIPTOR_INDEX);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unlike the parameter metadata, which passes null, this hands the helper the live set as
		// well, so the helper can consider it when resolving iface.
		return ConnectionHelper.unwrap(this, live, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// Checks this object first and short-circuits; otherwise asks live, so an interface
		// implemented only by the live set still yields true.
		return iface.isInstance(this) || live.isWrapperFor(iface);
	}

	@Override
	public boolean next() throws SQLException {
		// Under JDBC the first true result places the cursor on row 1 and false means no rows
		// remain, so each getter needs a prior true next().
		return live.next();
	}

	@Override
	public void close() throws SQLException {
		// Closes only the live set; the source and its statement are not touched here. Afterwards
		// isClosed reports true and most other calls fail inside live.
		live.close();
	}

	@Override
	public boolean wasNull() throws SQLException {
		// Reflects the last getter made through this wrapper, since each reaches live directly;
		// for example getInt returning 0 followed by wasNull true means SQL NULL, false means a
		// stored zero.
		return live.wasNull();
	}

	@Override
	public String getString(int columnIndex) throws SQLException {
		// Indexes are 1-based and passed through unchanged, so getString(1) reads live's first
		// column.
		return live.getString(columnIndex);
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		return live.getBoolean(columnIndex);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		return live.getByte(columnIndex);
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		return live.getShort(columnIndex);
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		// Primitive getters return 0, or false for getBoolean, when the value is SQL NULL, so pair
		// them with wasNull to tell NULL from zero.
		return live.getInt(columnIndex);
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		return live.getLong(columnIndex);
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		return live.getFloat(columnIndex);
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		return live.getDouble(columnIndex);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		// The scale variant is deprecated in JDBC; it still forwards, and rounding to the
		// requested scale is done by live.
		return live.getBigDecimal(columnIndex, scale);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		return live.getBytes(columnIndex);
	}

	@Override
	public java.sql.Date getDate(int columnIndex) throws SQLException {
		return live.getDate(columnIndex);
	}

	@Override
	public java.sql.Time getTime(int columnIndex) throws SQLException {
		return live.getTime(columnIndex);
	}

	@Override
	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		return live.getTimestamp(columnIndex);
	}

	@Override
	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException {
		return live.getAsciiStream(columnIndex);
	}

	@Override
	public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException {
		// Deprecated in JDBC; forwarded only to satisfy the interface.
		return live.getUnicodeStream(columnIndex);
	}

	@Override
	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException {
		return live.getBinaryStream(columnIndex);
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		// Label lookups are resolved by live; JDBC labels match case-insensitively and, when two
		// columns share a label, the first match wins.
		return live.getString(columnLabel);
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		return live.getBoolean(columnLabel);
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		return live.getByte(columnLabel);
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		return live.getShort(columnLabel);
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		return live.getInt(columnLabel);
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		return live.getLong(columnLabel);
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		return live.getFloat(columnLabel);
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		return live.getDouble(columnLabel);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		return live.getBigDecimal(columnLabel, scale);
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		return live.getBytes(columnLabel);
	}

	@Override
	public java.sql.Date getDate(String columnLabel) throws SQLException {
		return live.getDate(columnLabel);
	}

	@Override
	public java.sql.Time getTime(String columnLabel) throws SQLException {
		return live.getTime(columnLabel);
	}

	@Override
	public java.sql.Timestamp getTimestamp(String columnLabel) throws SQLException {
		return live.getTimestamp(columnLabel);
	}

	@Override
	public java.io.InputStream getAsciiStream(String columnLabel) throws SQLException {
		return live.getAsciiStream(columnLabel);
	}

	@Override
	public java.io.InputStream getUnicodeStream(String columnLabel) throws SQLException {
		return live.getUnicodeStream(columnLabel);
	}

	@Override
	public java.io.InputStream getBinaryStream(String columnLabel) throws SQLException {
		return live.getBinaryStream(columnLabel);
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// Returns live's warning chain only; warnings held by the source or statement are not
		// merged in.
		return live.getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		live.clearWarnings();
	}

	@Override
	public String getCursorName() throws SQLException {
		return live.getCursorName();
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		return live.getObject(columnIndex);
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		return live.getObject(columnLabel);
	}

	@Override
	public int findColumn(String columnLabel) throws SQLException {
		// Gives the same 1-based index the int overloads take, so getInt(findColumn("x")) reads
		// the same value as getInt("x").
		return live.findColumn(columnLabel);
	}

	@Override
	public java.io.Reader getCharacterStream(int columnIndex) throws SQLException {
		return live.getCharacterStream(columnIndex);
	}

	@Override
	public java.io.Reader getCharacterStream(String columnLabel) throws SQLException {
		return live.getCharacterStream(columnLabel);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return live.getBigDecimal(columnIndex);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return live.getBigDecimal(columnLabel);
	}

	@Override
	public boolean isBeforeFirst() throws SQLException {
		// Position checks report live's cursor; on a result with no rows, isBeforeFirst is false
		// under JDBC because there is no row to be before.
		return live.isBeforeFirst();
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		return live.isAfterLast();
	}

	@Override
	public boolean isFirst() throws SQLException {
		return live.isFirst();
	}

	@Override
	public boolean isLast() throws SQLException {
		return live.isLast();
	}

	@Override
	public void beforeFirst() throws SQLException {
		// Scrolling works only if live was opened scrollable; on a forward-only set JDBC requires
		// these moves to throw, and the exception passes through unchanged.
		live.beforeFirst();
	}

	@Override
	public void afterLast() throws SQLException {
		live.afterLast();
	}

	@Override
	public boolean first() throws SQLException {
		return live.first();
	}

	@Override
	public boolean last() throws SQLException {
		return live.last();
	}

	@Override
	public int getRow() throws SQLException {
		return live.getRow();
	}

	@Override
	public boolean absolute(int row) throws SQLException {
		// Negative rows count from the end: with 5 rows, absolute(-1) lands on row 5, absolute(0)
		// before row 1, and absolute(7) after the last row, returning false.
		return live.absolute(row);
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		// relative(0) stays put; from row 2 of 5, relative(-3) moves before the first row and
		// returns false, while relative(2) lands on row 4.
		return live.relative(rows);
	}

	@Override
	public boolean previous() throws SQLException {
		return live.previous();
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		// Direction and fetch size are hints to live, which may ignore them.
		live.setFetchDirection(direction);
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return live.getFetchDirection();
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		live.setFetchSize(rows);
	}

	@Override
	public int getFetchSize() throws SQLException {
		return live.getFetchSize();
	}

	@Override
	public int getType() throws SQLException {
		// Type and concurrency are those live was opened with; they decide whether the scroll and
		// update calls here can succeed.
		return live.getType();
	}

	@Override
	public int getConcurrency() throws SQLException {
		return live.getConcurrency();
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		return live.rowUpdated();
	}

	@Override
	public boolean rowInserted() throws SQLException {
		return live.rowInserted();
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		return live.rowDeleted();
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		// Update calls change live's current row or insert row in memory only; nothing is written
		// until updateRow or insertRow, and they need an updatable live set.
		live.updateNull(columnIndex);
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		live.updateBoolean(columnIndex, x);
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		live.updateByte(columnIndex, x);
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		live.updateShort(columnIndex, x);
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		live.updateInt(columnIndex, x);
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		live.updateLong(columnIndex, x);
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		live.updateFloat(columnIndex, x);
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		live.updateDouble(columnIndex, x);
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		live.updateBigDecimal(columnIndex, x);
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		live.updateString(columnIndex, x);
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		live.updateBytes(columnIndex, x);
	}

	@Override
	public void updateDate(int columnIndex, java.sql.Date x) throws SQLException {
		live.updateDate(columnIndex, x);
	}

	@Override
	public void updateTime(int columnIndex, java.sql.Time x) throws SQLException {
		live.updateTime(columnIndex, x);
	}

	@Override
	public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws SQLException {
		live.updateTimestamp(columnIndex, x);
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
		live.updateAsciiStream(columnIndex, x, length);
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws SQLException {
		live.updateBinaryStream(columnIndex, x, length);
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws SQLException {
		live.updateCharacterStream(columnIndex, x, length);
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		// For decimal and numeric values scaleOrLength is the number of digits after the point;
		// for streams and readers it is the length.
		live.updateObject(columnIndex, x, scaleOrLength);
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		live.updateObject(columnIndex, x);
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		live.updateNull(columnLabel);
	}

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		live.updateBoolean(columnLabel, x);
	}

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException {
		live.updateByte(columnLabel, x);
	}

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException {
		live.updateShort(columnLabel, x);
	}

	@Override
	public void updateInt(String columnLabel, int x) throws SQLException {
		live.updateInt(columnLabel, x);
	}

	@Override
	public void updateLong(String columnLabel, long x) throws SQLException {
		live.updateLong(columnLabel, x);
	}

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException {
		live.updateFloat(columnLabel, x);
	}

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException {
		live.updateDouble(columnLabel, x);
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		live.updateBigDecimal(columnLabel, x);
	}

	@Override
	public void updateString(String columnLabel, String x) throws SQLException {
		live.updateString(columnLabel, x);
	}

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		live.updateBytes(columnLabel, x);
	}

	@Override
	public void updateDate(String columnLabel, java.sql.Date x) throws SQLException {
		live.updateDate(columnLabel, x);
	}

	@Override
	public void updateTime(String columnLabel, java.sql.Time x) throws SQLException {
		live.updateTime(columnLabel, x);
	}

	@Override
	public void updateTimestamp(String columnLabel, java.sql.Timestamp x) throws SQLException {
		live.updateTimestamp(columnLabel, x);
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
		live.updateAsciiStream(columnLabel, x, length);
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x, int length) throws SQLException {
		live.updateBinaryStream(columnLabel, x, length);
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader, int length) throws SQLException {
		live.updateCharacterStream(columnLabel, reader, length);
	}

	@Override
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		live.updateObject(columnLabel, x, scaleOrLength);
	}

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException {
		live.updateObject(columnLabel, x);
	}

	@Override
	public void insertRow() throws SQLException {
		// Allowed only while on the insert row reached through moveToInsertRow; columns are set
		// beforehand with the update calls.
		live.insertRow();
	}

	@Override
	public void updateRow() throws SQLException {
		// Writes the pending changes of the current row; calling it on the insert row is an error
		// under JDBC.
		live.updateRow();
	}

	@Override
	public void deleteRow() throws SQLException {
		live.deleteRow();
	}

	@Override
	public void refreshRow() throws SQLException {
		// Rereads the current row in live, dropping updates not yet sent with updateRow; not
		// allowed on the insert row.
		live.refreshRow();
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		// Only useful before updateRow; once updateRow has run there is nothing left to cancel.
		live.cancelRowUpdates();
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		// live remembers the row it left, so moveToCurrentRow returns to it.
		live.moveToInsertRow();
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		live.moveToCurrentRow();
	}

	@Override
	public Object getObject(int columnIndex, java.util.Map<String,Class<?>> map) throws SQLException {
		// The map ties user-defined SQL type names to Java classes and reaches live untouched.
		return live.getObject(columnIndex, map);
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		return live.getRef(columnIndex);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		// LOB objects are returned exactly as live produced them, so how long they stay usable
		// depends on live and its connection, not on this wrapper.
		return live.getBlob(columnIndex);
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		return live.getClob(columnIndex);
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		return live.getArray(columnIndex);
	}

	@Override
	public Object getObject(String columnLabel, java.util.Map<String,Class<?>> map) throws SQLException {
		return live.getObject(columnLabel, map);
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		return live.getRef(columnLabel);
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		return live.getBlob(columnLabel);
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		return live.getClob(columnLabel);
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		return live.getArray(columnLabel);
	}

	@Override
	public java.sql.Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// The Calendar's time zone is used to build the value when the stored date, time or
		// timestamp carries no zone of its own.
		return live.getDate(columnIndex, cal);
	}

	@Override
	public java.sql.Date getDate(String columnLabel, Calendar cal) throws SQLException {
		return live.getDate(columnLabel, cal);
	}

	@Override
	public java.sql.Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return live.getTime(columnIndex, cal);
	}

	@Override
	public java.sql.Time getTime(String columnLabel, Calendar cal) throws SQLException {
		return live.getTime(columnLabel, cal);
	}

	@Override
	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		return live.getTimestamp(columnIndex, cal);
	}

	@Override
	public java.sql.Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		return live.getTimestamp(columnLabel, cal);
	}

	@Override
	public java.net.URL getURL(int columnIndex) throws SQLException {
		// A value that is not a well-formed URL makes live raise SQLException.
		return live.getURL(columnIndex);
	}

	@Override
	public java.net.URL getURL(String columnLabel) throws SQLException {
		return live.getURL(columnLabel);
	}

	@Override
	public void updateRef(int columnIndex, java.sql.Ref x) throws SQLException {
		live.updateRef(columnIndex, x);
	}

	@Override
	public void updateRef(String columnLabel, java.sql.Ref x) throws SQLException {
		live.updateRef(columnLabel, x);
	}

	@Override
	public void updateBlob(int columnIndex, java.sql.Blob x) throws SQLException {
		live.updateBlob(columnIndex, x);
	}

	@Override
	public void updateBlob(String columnLabel, java.sql.Blob x) throws SQLException {
		live.updateBlob(columnLabel, x);
	}

	@Override
	public void updateClob(int columnIndex, java.sql.Clob x) throws SQLException {
		live.updateClob(columnIndex, x);
	}

	@Override
	public void updateClob(String columnLabel, java.sql.Clob x) throws SQLException {
		live.updateClob(columnLabel, x);
	}

	@Override
	public void updateArray(int columnIndex, java.sql.Array x) throws SQLException {
		live.updateArray(columnIndex, x);
	}

	@Override
	public void updateArray(String columnLabel, java.sql.Array x) throws SQLException {
		live.updateArray(columnLabel, x);
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		return live.getRowId(columnIndex);
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		return live.getRowId(columnLabel);
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		live.updateRowId(columnIndex, x);
	}

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		live.updateRowId(columnLabel, x);
	}

	@Override
	public int getHoldability() throws SQLException {
		// Holdability is live's, so whether rows survive a commit depends on how live was opened.
		return live.getHoldability();
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Becomes true after close above, since both reach the same live set.
		return live.isClosed();
	}

	@Override
	public void updateNString(int columnIndex, String nString) throws SQLException {
		live.updateNString(columnIndex, nString);
	}

	@Override
	public void updateNString(String columnLabel, String nString) throws SQLException {
		live.updateNString(columnLabel, nString);
	}

	@Override
	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		live.updateNClob(columnIndex, nClob);
	}

	@Override
	public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
		live.updateNClob(columnLabel, nClob);
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		return live.getNClob(columnIndex);
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		return live.getNClob(columnLabel);
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		return live.getSQLXML(columnIndex);
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		return live.getSQLXML(columnLabel);
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		live.updateSQLXML(columnIndex, xmlObject);
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		live.updateSQLXML(columnLabel, xmlObject);
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		// N-variants read national-character columns and otherwise follow getString's rules,
		// including null for SQL NULL.
		return live.getNString(columnIndex);
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		return live.getNString(columnLabel);
	}

	@Override
	public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
		return live.getNCharacterStream(columnIndex);
	}

	@Override
	public java.io.Reader getNCharacterStream(String columnLabel) throws SQLException {
		return live.getNCharacterStream(columnLabel);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		// Long-length overloads let live read up to that many characters or bytes from the stream.
		live.updateNCharacterStream(columnIndex, x, length);
	}

	@Override
	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		live.updateNCharacterStream(columnLabel, reader, length);
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		live.updateAsciiStream(columnIndex, x, length);
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
		live.updateBinaryStream(columnIndex, x, length);
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
		live.updateCharacterStream(columnIndex, x, length);
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		live.updateAsciiStream(columnLabel, x, length);
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws SQLException {
		live.updateBinaryStream(columnLabel, x, length);
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws SQLException {
		live.updateCharacterStream(columnLabel, reader, length);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		live.updateBlob(columnIndex, inputStream, length);
	}

	@Override
	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
		live.updateBlob(columnLabel, inputStream, length);
	}

	@Override
	public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
		live.updateClob(columnIndex, reader, length);
	}

	@Override
	public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
		live.updateClob(columnLabel, reader, length);
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
		live.updateNClob(columnIndex, reader, length);
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
		live.updateNClob(columnLabel, reader, length);
	}

	@Override
	public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		// Overloads without a length leave live to read the stream until it ends.
		live.updateNCharacterStream(columnIndex, x);
	}

	@Override
	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		live.updateNCharacterStream(columnLabel, reader);
	}

	@Override
	public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
		live.updateAsciiStream(columnIndex, x);
	}

	@Override
	public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
		live.updateBinaryStream(columnIndex, x);
	}

	@Override
	public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
		live.updateCharacterStream(columnIndex, x);
	}

	@Override
	public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws SQLException {
		live.updateAsciiStream(columnLabel, x);
	}

	@Override
	public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws SQLException {
		live.updateBinaryStream(columnLabel, x);
	}

	@Override
	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws SQLException {
		live.updateCharacterStream(columnLabel, reader);
	}

	@Override
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		live.updateBlob(columnIndex, inputStream);
	}

	@Override
	public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
		live.updateBlob(columnLabel, inputStream);
	}

	@Override
	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		live.updateClob(columnIndex, reader);
	}

	@Override
	public void updateClob(String columnLabel, Reader reader) throws SQLException {
		live.updateClob(columnLabel, reader);
	}

	@Override
	public void updateNClob(int columnIndex, Reader reader) throws SQLException {
		live.updateNClob(columnIndex, reader);
	}

	@Override
	public void updateNClob(String columnLabel, Reader reader) throws SQLException {
		live.updateNClob(columnLabel, reader);
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		// Asks live to convert the column to type; a conversion live does not support raises
		// SQLException, and SQL NULL gives null.
		return live.getObject(columnIndex, type);
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		// Label form of the typed read, resolved by live like the other label overloads.
		return live.getObject(columnLabel, type);
	}
}
