package core;

import SolsaFen.ConnectionWrapper;

import java.sql.SQLException;

/**
 * A result set that a stored procedure call handed back.
 */
public abstract class BaseStoredProcedureResultSet extends BaseResultSet {

	protected BaseStoredProcedureResultSet(ResultSource source, ConnectionWrapper connection) throws SQLException {
		super(source, connection);
	}
}
