package cdata.jdbc.db2;

import core.BaseResultSetMetaData;
import core.ColumnDescriptor;
import SolsaFen.ConnectionWrapper;
import core.OdbcMessage;

/**
 * This class currently implements the Java interface ResultSetMetaData. A
 * ResultSetMetaData object can be used to find out about the types and
 * properties of the columns in a ResultSet.
 *
 *
 * @see java.sql.ResultSetMetaData
 */

public class DB2ResultSetMetaData extends BaseResultSetMetaData implements java.sql.ResultSetMetaData {

	/**
	 * Constructs a ResultSetMetaData object.
	 */
	DB2ResultSetMetaData(ConnectionWrapper connWrapper, ColumnDescriptor[] columns, OdbcMessage odbcMsg) throws java.sql.SQLException {
		// Descriptors and message pass straight to the base class. This subclass adds no
		// behaviour, and only this package can construct it.
		super(connWrapper, columns, odbcMsg);
	}

}
