/*
 * Wraps a ResultSource and ConnectionWrapper as a JDBC ResultSet; all other behaviour comes from
 * BaseStoredProcedureResultSet.
 */
package cdata.jdbc.db2;

import core.BaseStoredProcedureResultSet;
import SolsaFen.ConnectionWrapper;
import core.ResultSource;

public class DB2SPResultSet extends BaseStoredProcedureResultSet implements java.sql.ResultSet {

	/**
	 * Package-private, so only cdata.jdbc.db2 code can build one.
	 */
	DB2SPResultSet(ResultSource source, ConnectionWrapper connWrapper) throws java.sql.SQLException{
		super(source, connWrapper);
	}
	
	
	
}
