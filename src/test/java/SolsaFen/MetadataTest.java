/*
 * Tests DatabaseMetaData listings against objects created once for the class: a table, an index on
 * it, a view over it, and a procedure. It checks tables with their types, columns in order,
 * indexes, procedures and their parameters, and that patterns matching nothing give empty results.
 */
package SolsaFen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.db2.DB2ResultSet;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MetadataTest {
	/**
	 * The objects are created without a schema, and the tests look them up under the connecting
	 * user's name in upper case.
	 */
	private static final String SCHEMA = StandIn.USER.toUpperCase();

	@BeforeAll
	static void createObjects() throws SQLException {
		try (Connection conn = StandIn.connect(); Statement stmt = conn.createStatement()) {
			stmt.executeUpdate("CREATE TABLE META_ORDERS (ID INT NOT NULL, CUSTOMER VARCHAR(40), TOTAL DECIMAL(9,2))");
			stmt.executeUpdate("CREATE INDEX META_ORDERS_CUSTOMER ON META_ORDERS (CUSTOMER)");
			stmt.executeUpdate("CREATE VIEW META_BIG_ORDERS AS SELECT * FROM META_ORDERS WHERE TOTAL > 100");
			// The procedure only needs to exist in the catalog; the tests read its entries and
			// never call it.
			stmt.executeUpdate("CREATE PROCEDURE META_PROC(IN N INT) PARAMETER STYLE JAVA NO SQL LANGUAGE JAVA "
					+ "EXTERNAL NAME 'java.lang.Thread.sleep'");
		}
	}

	@Test
	void listsTablesWithTheirSchemaAndType() throws SQLException {
		try (Connection conn = StandIn.connect()) {
			DatabaseMetaData md = conn.getMetaData();
			assertSame(conn, md.getConnection());
			assertEquals(StandIn.url(""), md.getURL());
			assertEquals(25, md.getDriverMajorVersion());
			// Rows are expected in the order table, then view, and no other META_ object may
			// match.
			try (ResultSet rs = md.getTables(null, SCHEMA, "META_%", null)) {
				assertInstanceOf(DB2ResultSet.class, rs);
				assertEquals("TABLE_NAME", rs.getMetaData().getColumnName(3));
				assertTrue(rs.next());
				assertEquals(SCHEMA, rs.getString("TABLE_SCHEM"));
				assertEquals("META_ORDERS", rs.getString("TABLE_NAME"));
				assertEquals("TABLE", rs.getString("TABLE_TYPE"));
				assertTrue(rs.next());
				assertEquals("META_BIG_ORDERS", rs.getString("TABLE_NAME"));
				assertEquals("VIEW", rs.getString("TABLE_TYPE"));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void listsColumnsInOrderWithTheirTypes() throws SQLException {
		try (Connection conn = StandIn.connect(); ResultSet rs = conn.getMetaData().getColumns(null, SCHEMA, "META_ORDERS", null)) {
			// Column 5 of a getColumns result is DATA_TYPE, which JDBC defines as an int.
			assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(5));
			String[] names = { "ID", "CUSTOMER", "TOTAL" };
			int[] types = { Types.INTEGER, Types.VARCHAR, Types.DECIMAL };
			for (int i = 0; i < 3; i++) {
				assertTrue(rs.next());
				assertEquals(names[i], rs.getString("COLUMN_NAME"));
				assertEquals(types[i], rs.getInt("DATA_TYPE"));
				assertEquals(i + 1, rs.getInt("ORDINAL_POSITION"));
			}
			// After the loop the cursor is still on TOTAL, so 9 and 2 come from DECIMAL(9,2).
			assertEquals(9, rs.getInt("COLUMN_SIZE"));
			assertEquals(2, rs.getInt("DECIMAL_DIGITS"));
			assertFalse(rs.next());
		}
	}

	@Test
	void listsIndexesAndProcedures() throws SQLException {
		try (Connection conn = StandIn.connect()) {
			DatabaseMetaData md = conn.getMetaData();
			// With unique=false, non-unique indexes are listed, and the first row is the index on
			// CUSTOMER.
			try (ResultSet rs = md.getIndexInfo(null, SCHEMA, "META_ORDERS", false, false)) {
				assertTrue(rs.next());
				assertEquals("META_ORDERS_CUSTOMER", rs.getString("INDEX_NAME"));
				assertEquals("CUSTOMER", rs.getString("COLUMN_NAME"));
				assertTrue(rs.getBoolean("NON_UNIQUE"));
			}
			try (ResultSet rs = md.getProcedures(null, SCHEMA, "META_PROC")) {
				assertTrue(rs.next());
				assertEquals("META_PROC", rs.getString("PROCEDURE_NAME"));
			}
			try (ResultSet rs = md.getProcedureColumns(null, SCHEMA, "META_PROC", null)) {
				assertTrue(rs.next());
				assertEquals("N", rs.getString("COLUMN_NAME"));
				assertEquals(DatabaseMetaData.procedureColumnIn, rs.getInt("COLUMN_TYPE"));
			}
		}
	}

	@Test
	void aPatternThatMatchesNothingGivesAnEmptyResult() throws SQLException {
		try (Connection conn = StandIn.connect()) {
			DatabaseMetaData md = conn.getMetaData();
			assertFalse(md.getTables(null, SCHEMA, "NO_SUCH_%", null).next());
			assertFalse(md.getColumns(null, SCHEMA, "META_ORDERS", "NO_SUCH_%").next());
			// A schema that does not exist gives an empty result rather than an exception.
			assertFalse(md.getFunctions(null, "NO_SUCH_SCHEMA", "%").next());
		}
	}
}
