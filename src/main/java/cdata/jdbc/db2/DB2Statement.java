package cdata.jdbc.db2;

import core.BaseStatement;
import SolsaFen.ConnectionWrapper;

/**
 * This class implements the java.sql.Statement interface in the JDBC API. A
 * Statement object is used to send queries to , submit any kind of SQL
 * statement. There are two more specialized statements available:
 * PreparedStatement and CallableStatement that extend
 * java.sql.PreparedStatement and java.sql.CallableStatement classes in the JDBC
 * API, respectively.
 *
 *
 * @see java.sql.Statement
 */

public class DB2Statement extends BaseStatement implements java.sql.Statement {

	/**
	 * Constructor - a Statement object is created using the given connection
	 * object and with the given result set properties.
	 *
	 * @param connWrapper
	 *            the connection object
	 * @param resultSetType
	 *            the result set type
	 * @param resultSetConcurrency
	 *            the concurrency mode desired
	 * @param resultSetHoldability
	 *            the result set holdability
	 *
	 */
	public DB2Statement(ConnectionWrapper connWrapper, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws java.sql.SQLException {
		// The constant 2 is fixed for every DB2Statement and goes in as the base constructor's
		// second argument, ahead of the caller's result set options.
		super(connWrapper, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	/**
	 * Gets the type of the ResultSet objects that are generated using this
	 * Statement. For DB2 these type are always TYPE_FORWARD_ONLY.
	 */
	@Override
	public int getResultSetType() throws java.sql.SQLException {
		// Reports TYPE_FORWARD_ONLY whatever resultSetType was given, so a caller that asked for a
		// scrollable type still sees forward-only here.
		return java.sql.ResultSet.TYPE_FORWARD_ONLY;
	}

}
