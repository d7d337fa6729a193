/*
 * Tests pooled connections from DB2ConnectionPoolDataSource through a listener that records events
 * in order. Closing the logical connection only notifies listeners, so the same logical object
 * comes back from getConnection. Closing the pooled connection closes the logical one, and a later
 * getConnection both throws and reports an error event.
 */
package SolsaFen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.db2.DB2ConnectionPoolDataSource;
import cdata.jdbc.db2.DB2PooledConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.jupiter.api.Test;

class PooledConnectionTest {

	/**
	 * JUnit 5 creates a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> heard = new ArrayList<>();

	private final ConnectionEventListener listener = new ConnectionEventListener() {
		@Override
		public void connectionClosed(ConnectionEvent event) {
			heard.add("closed");
		}

		@Override
		public void connectionErrorOccurred(ConnectionEvent event) {
			heard.add("error: " + event.getSQLException().getMessage());
		}
	};

	private PooledConnection pooled() throws SQLException {
		DB2ConnectionPoolDataSource source = new DB2ConnectionPoolDataSource();
		source.setUrl("jdbc:db2:Server=localhost;Port=" + StandIn.port() + ";Database=TESTDB");
		PooledConnection pooled = source.getPooledConnection(StandIn.USER, StandIn.PASSWORD);
		assertInstanceOf(DB2PooledConnection.class, pooled);
		pooled.addConnectionEventListener(listener);
		return pooled;
	}

	@Test
	void theLogicalConnectionQueriesAndItsCloseTellsTheListeners() throws SQLException {
		PooledConnection pooled = pooled();
		Connection logical = pooled.getConnection();
		try (ResultSet rs = logical.createStatement().executeQuery("SELECT 42 FROM SYSIBM.SYSDUMMY1")) {
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
		}
		logical.close();
		assertEquals(List.of("closed"), heard);
		// The logical close only fired the closed event, so the connection stays open and is
		// handed out again.
		assertFalse(logical.isClosed());
		Connection again = pooled.getConnection();
		assertSame(logical, again);
		try (ResultSet rs = again.createStatement().executeQuery("SELECT 43 FROM SYSIBM.SYSDUMMY1")) {
			assertTrue(rs.next());
		}
		pooled.close();
	}

	@Test
	void closingThePooledConnectionClosesThePhysicalOne() throws SQLException {
		PooledConnection pooled = pooled();
		Connection logical = pooled.getConnection();
		pooled.close();
		assertTrue(logical.isClosed());
		// The listener is added again and the list cleared, so only the error from the failing
		// getConnection is recorded.
		pooled.addConnectionEventListener(listener);
		heard.clear();
		assertThrows(SQLException.class, pooled::getConnection);
		assertEquals(List.of("error: Invalid physical connection."), heard);
	}
}
