package cdata.jdbc.db2;

import SolsaFen.ConnectionHelper;
import core.LogicalConnection;

import java.sql.Connection;
import java.util.Vector;

import javax.sql.ConnectionEventListener;

/**
 * Wraps one physical connection and hands out a single logical connection, which is reused until
 * close.
 */
public class DB2PooledConnection implements javax.sql.PooledConnection {

	private final Vector<ConnectionEventListener> listeners = new Vector<>();

	private Connection physicalConnection;

	private Connection logicalConnection;

	DB2PooledConnection(java.sql.Connection conn) throws java.sql.SQLException {
		physicalConnection = conn;
		logicalConnection = null;
	}

	@Override
	public Connection getConnection() throws java.sql.SQLException {

		// Physical connection is missing: notify listeners of the error
		if (physicalConnection == null) {
			// Event type 2 reaches listeners as connectionErrorOccurred; the caller then gets the
			// same error, and no logical connection is built.
			fireConnectionEvent(2, new Exception("Invalid physical connection."));
			throw new java.sql.SQLException("Invalid physical connection.");
		}

		// If the logical connection does not exist
		// yet, create a new logical connection.
		if (logicalConnection == null) {
			// Built once and cached, so every later call returns this same logical connection.
			logicalConnection = new LogicalConnection(physicalConnection, this);
		}

		// return connection
		return logicalConnection;
	}

	/**
	 * Add the specified listener.
	 * @param listener the listener to be added
	 */
	@Override
	public void addConnectionEventListener(ConnectionEventListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Close the logical and the physical connection and remove all registered
	 * listeners.
	 * @throws java.sql.SQLException
	 */
	@Override
	public void close() throws java.sql.SQLException {
		// The logical connection is closed before the physical one, and both fields are nulled, so
		// a second close does nothing.
		synchronized (this) {
			if (null != logicalConnection) {
				logicalConnection.close();
				logicalConnection = null;
			}
			if (null != physicalConnection) {
				physicalConnection.close();
				physicalConnection = null;
			}
		}
		// Listeners are cleared only after both connections are closed.
		synchronized (listeners) {
			listeners.clear();
		}
	}

	/**
	 * Remove the specified listener
	 * @param listener the listener to be removed
	 */
	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public void addStatementEventListener(javax.sql.StatementEventListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void removeStatementEventListener(javax.sql.StatementEventListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Fire an event to all registered listeners. 
	 * @param eventType the event type to be fired (1 = closed, 2 = error occurred)
	 * @param cause an exception with information that caused this event
	 */
	public void fireConnectionEvent(int eventType, Exception cause) {
		synchronized (listeners) {
			// The lock is held while listeners run, so add and remove calls from other threads
			// wait until every listener has been notified.
			for (int i = 0; i < listeners.size(); i++) {
				ConnectionEventListener l = listeners.elementAt(i);
				if (l != null) {
					// Each listener gets its own event wrapping the cause as a SQLException. Event
					// types other than 1 and 2 build the event but call nothing.
					javax.sql.ConnectionEvent ev = new javax.sql.ConnectionEvent(this,
							ConnectionHelper.toSQLException(cause));
					switch (eventType) {
					case 1:
						l.connectionClosed(ev);
						break;
					case 2:
						l.connectionErrorOccurred(ev);
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
