package SolsaFen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.db2.DB2ResultSet;
import cdata.jdbc.db2.DB2SPResultSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class StoredProcedureTest {

	/**
	 * The procedure's body, run by the stand-in server, which shares the tests' class path: the
	 * numbers 1 to n, then their squares.
	 */
	public static void countAndSquare(int n, ResultSet[] numbers, ResultSet[] squares) throws SQLException {
		// jdbc:default:connection is the calling session's own connection on the server, so both
		// queries run inside the call.
		Connection conn = DriverManager.getConnection("jdbc:default:connection");
		String rows = "SELECT * FROM (VALUES 1, 2, 3, 4, 5, 6, 7, 8, 9) AS T(N) WHERE N <= ? ORDER BY N";
		PreparedStatement first = conn.prepareStatement(rows);
		first.setInt(1, n);
		// Left open in slot 0 so the server returns it as a dynamic result set of the call.
		numbers[0] = first.executeQuery();
		// The same rows with N squared: for n = 3 this gives 1, 4, 9.
		PreparedStatement second = conn.prepareStatement(rows.replace("SELECT *", "SELECT N * N"));
		second.setInt(1, n);
		squares[0] = second.executeQuery();
	}

	@BeforeAll
	static void createProcedure() throws SQLException {
		try (Connection conn = StandIn.connect()) {
			// DYNAMIC RESULT SETS 2 matches the two arrays countAndSquare fills.
			conn.createStatement().execute("CREATE PROCEDURE COUNT_AND_SQUARE(IN N INT) PARAMETER STYLE JAVA "
					+ "READS SQL DATA LANGUAGE JAVA DYNAMIC RESULT SETS 2 "
					+ "EXTERNAL NAME 'SolsaFen.StoredProcedureTest.countAndSquare'");
		}
	}

	@Test
	void aCallHandsBackEachResultSetAsAStoredProcedureResultSet() throws SQLException {
		try (Connection conn = StandIn.connect(); Statement stmt = conn.createStatement()) {
			assertTrue(stmt.execute("CALL COUNT_AND_SQUARE(3)"));
			assertEquals("1 2 3", read(stmt.getResultSet()));
			assertTrue(stmt.getMoreResults());
			assertEquals("1 4 9", read(stmt.getResultSet()));
			// False once both sets are read, as the call yields no update count.
			assertFalse(stmt.getMoreResults());
			// An ordinary query gives the plain result set type rather than the stored-procedure
			// one.
			assertInstanceOf(DB2ResultSet.class, stmt.executeQuery("SELECT 1 FROM SYSIBM.SYSDUMMY1"));
		}
	}

	@Test
	void aPreparedCallTakesItsArgument() throws SQLException {
		try (Connection conn = StandIn.connect(); PreparedStatement call = conn.prepareStatement("{call COUNT_AND_SQUARE(?)}")) {
			call.setInt(1, 2);
			assertTrue(call.execute());
			assertEquals("1 2", read(call.getResultSet()));
			assertTrue(call.getMoreResults());
			assertEquals("1 4", read(call.getResultSet()));
		}
	}

	private static String read(ResultSet rs) throws SQLException {
		assertInstanceOf(DB2SPResultSet.class, rs);
		StringBuilder values = new StringBuilder();
		while (rs.next())
			values.append(values.length() > 0 ? " " : "").append(rs.getInt(1));
		return values.toString();
	}

	@Test
	void callingAMissingProcedureFails() throws SQLException {
		try (Connection conn = StandIn.connect(); Statement stmt = conn.createStatement()) {
			assertThrows(SQLException.class, () -> stmt.execute("CALL NO_SUCH_PROCEDURE(1)"));
		}
	}
}
