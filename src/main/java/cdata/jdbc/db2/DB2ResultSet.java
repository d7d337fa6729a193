/*
 * Exposes a ResultSource as a JDBC ResultSet; everything beyond this constructor is inherited from
 * BaseResultSet.
 */
package cdata.jdbc.db2;

import core.BaseResultSet;
import SolsaFen.ConnectionWrapper;
import core.ResultSource;

public class DB2ResultSet extends BaseResultSet implements java.sql.ResultSet {

	DB2ResultSet(ResultSource rs, ConnectionWrapper connWrapper) throws java.sql.SQLException {
		super(rs, connWrapper);
	}

}
