package core;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The connection that the core classes work for, as they see it.
 */
public interface ConnectionContext {

	/**
	 * The server connection under the driver's connection.
	 */
	Connection getLiveConnection() throws SQLException;
}
