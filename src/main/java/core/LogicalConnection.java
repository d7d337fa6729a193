package core;

import cdata.jdbc.db2.DB2PooledConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The connection a pool hands out: it works through the pooled physical connection, and its close
 * tells the pool instead of closing that connection.
 */
public class LogicalConnection extends BaseConnection {
	private final Connection physical;
	private final DB2PooledConnection pooled;

	public LogicalConnection(Connection physical, DB2PooledConnection pooled) {
		this.physical = physical;
		this.pooled = pooled;
	}

	@Override
	protected Connection target() {
		return physical;
	}

	/**
	 * Tells the pool's listeners that the connection was closed; the physical connection stays
	 * open for the next user.
	 */
	@Override
	public void close() throws SQLException {
		pooled.fireConnectionEvent(1, null);
	}
}
