/*
 * Tests the driver end to end through DriverManager. It covers which URL prefixes the driver
 * accepts and how it describes its properties from the URL and Properties. It runs plain
 * statements, prepared statements and result metadata against the server given by StandIn. It also
 * checks the config URL form, where the user and password are taken from, property-name
 * validation, and the rejection of malformed connection strings.
 */
package SolsaFen;

import static org.junit.jupiter.api.Assertions.*;

import cdata.jdbc.db2.DB2Connection;
import cdata.jdbc.db2.DB2PreparedParameterMetaData;
import cdata.jdbc.db2.DB2PreparedStatement;
import cdata.jdbc.db2.DB2ResultSet;
import cdata.jdbc.db2.DB2ResultSetMetaData;
import cdata.jdbc.db2.DB2Statement;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverTest {

	@Test
	void acceptsItsPrefixesAndRefusesTheShortOneWhenTold() throws SQLException {
		// The short jdbc:db2: prefix selects Db2Driver. The longer prefix and the db2:jdbc:db2:
		// form are accepted too, and another driver's URL is refused.
		Driver driver = DriverManager.getDriver("jdbc:db2:Server=x");
		assertInstanceOf(Db2Driver.class, driver);
		assertTrue(driver.acceptsURL("jdbc:cdata:db2:Server=x"));
		assertTrue(driver.acceptsURL("db2:jdbc:db2:Server=x"));
		assertFalse(driver.acceptsURL("jdbc:derby://localhost/x"));
		// System properties are process-wide, so the finally clears this one; otherwise later
		// tests would find the short prefix refused.
		System.setProperty("cdata.jdbc.useCDataPrefixOnly", "true");
		try {
			assertFalse(driver.acceptsURL("jdbc:db2:Server=x"));
			assertTrue(driver.acceptsURL("jdbc:cdata:db2:Server=x"));
			assertTrue(driver.acceptsURL("db2:jdbc:db2:Server=x"));
		} finally {
			System.clearProperty("cdata.jdbc.useCDataPrefixOnly");
		}
	}

	@Test
	void describesItsProperties() throws SQLException {
		Driver driver = DriverManager.getDriver("jdbc:db2:");
		Properties info = new Properties();
		info.setProperty("database", "FROMINFO");
		// Values come from both the URL and info, and the lower-case "database" key still fills
		// Database. Port was given in neither, so it reports its default.
		DriverPropertyInfo[] props = driver.getPropertyInfo("jdbc:db2:Server=fromurl", info);
		assertEquals(69, props.length);
		assertEquals("fromurl", find(props, "Server").value);
		assertEquals("FROMINFO", find(props, "Database").value);
		assertEquals("50000", find(props, "Port").value);
		// A single-quoted value may hold ";" and "=", and the spaces around "=" and after the
		// closing quote are dropped.
		props = driver.getPropertyInfo("jdbc:db2:Server = 'host;with=semicolon' ;Port=1", info);
		assertEquals("host;with=semicolon", find(props, "Server").value);
		assertEquals("1", find(props, "Port").value);
		// The db2:jdbc:db2: form with empty info returns the longer list, in which AuthScheme
		// defaults to USRIDPWD with four choices.
		DriverPropertyInfo[] all = driver.getPropertyInfo("db2:jdbc:db2:", new Properties());
		assertEquals(197, all.length);
		assertEquals("USRIDPWD", find(all, "AuthScheme").value);
		assertEquals(4, find(all, "AuthScheme").choices.length);
	}

	private static DriverPropertyInfo find(DriverPropertyInfo[] props, String name) {
		// orElseThrow fails the test when a property is absent, rather than returning null.
		return Arrays.stream(props).filter(p -> p.name.equals(name)).findFirst().orElseThrow();
	}

	@Test
	void runsStatementsOnTheServer() throws SQLException {
		try (Connection conn = StandIn.connect(); Statement stmt = conn.createStatement()) {
			assertInstanceOf(DB2Connection.class, conn);
			assertInstanceOf(DB2Statement.class, stmt);
			stmt.executeUpdate("CREATE TABLE RUN_T (ID INT NOT NULL PRIMARY KEY, NAME VARCHAR(20))");
			assertEquals(1, stmt.executeUpdate("INSERT INTO RUN_T VALUES (1, 'one')"));
			assertEquals(1, stmt.executeUpdate("INSERT INTO RUN_T VALUES (2, 'two')"));
			try (ResultSet rs = stmt.executeQuery("SELECT ID, NAME FROM RUN_T ORDER BY ID")) {
				assertInstanceOf(DB2ResultSet.class, rs);
				// The result set returns the very Statement object that created it.
				assertSame(stmt, rs.getStatement());
				assertTrue(rs.next());
				assertEquals(1, rs.getInt(1));
				assertEquals("one", rs.getString("NAME"));
				assertTrue(rs.next());
				assertEquals(2, rs.getInt("ID"));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void describesTheColumnsOfAResult() throws SQLException {
		try (Connection conn = StandIn.connect(); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery("SELECT 7 AS SEVEN, CAST('x' AS VARCHAR(12)) AS LETTER FROM SYSIBM.SYSDUMMY1")) {
			ResultSetMetaData md = rs.getMetaData();
			assertInstanceOf(DB2ResultSetMetaData.class, md);
			assertEquals(2, md.getColumnCount());
			assertEquals("SEVEN", md.getColumnLabel(1));
			assertEquals(Types.INTEGER, md.getColumnType(1));
			assertEquals("VARCHAR", md.getColumnTypeName(2));
			assertEquals(12, md.getPrecision(2));
			// Column 3 of a two-column result is out of range, and the SQLState matches
			// OdbcMessage.INVALID_DESCRIPTOR_INDEX.
			SQLException e = assertThrows(SQLException.class, () -> md.getColumnName(3));
			assertEquals("07009", e.getSQLState());
		}
	}

	@Test
	void runsPreparedStatementsWithParameters() throws SQLException {
		try (Connection conn = StandIn.connect()) {
			conn.createStatement().executeUpdate("CREATE TABLE PREP_T (ID INT, PRICE DECIMAL(8,2))");
			try (PreparedStatement insert = conn.prepareStatement("INSERT INTO PREP_T VALUES (?, ?)")) {
				assertInstanceOf(DB2PreparedStatement.class, insert);
				ParameterMetaData pmd = insert.getParameterMetaData();
				assertInstanceOf(DB2PreparedParameterMetaData.class, pmd);
				assertEquals(2, pmd.getParameterCount());
				assertEquals(Types.INTEGER, pmd.getParameterType(1));
				assertEquals(Types.DECIMAL, pmd.getParameterType(2));
				assertEquals(2, pmd.getScale(2));
				// This inserts ids 1 to 3 with prices 1.50, 2.50 and 3.50. The select with ID >= 2
				// sums 2.50 + 3.50 = 6.00, and the expected value is written with scale 2 because
				// BigDecimal.equals compares scale.
				for (int i = 1; i <= 3; i++) {
					insert.setInt(1, i);
					insert.setBigDecimal(2, new java.math.BigDecimal(i + ".50"));
					assertEquals(1, insert.executeUpdate());
				}
			}
			try (PreparedStatement select = conn.prepareStatement("SELECT SUM(PRICE) FROM PREP_T WHERE ID >= ?")) {
				select.setInt(1, 2);
				try (ResultSet rs = select.executeQuery()) {
					assertInstanceOf(DB2ResultSet.class, rs);
					assertTrue(rs.next());
					assertEquals(new java.math.BigDecimal("6.00"), rs.getBigDecimal(1));
				}
			}
		}
	}

	@Test
	void aConfigUrlOpensNothingAndLendsItsSettingsToLaterConnections() throws SQLException {
		String settings = "Database=TESTDB;Server=localhost;Port=" + StandIn.port();
		Properties info = new Properties();
		info.setProperty("User", StandIn.USER);
		info.setProperty("Password", StandIn.PASSWORD);
		// The config form gives a connection that reports open but refuses createStatement with
		// 08003; close then marks it closed.
		Connection config = DriverManager.getConnection("jdbc:cdata:db2:config:" + settings, info);
		assertInstanceOf(DB2Connection.class, config);
		assertFalse(config.isClosed());
		assertEquals("08003", assertThrows(SQLException.class, config::createStatement).getSQLState());
		config.close();
		assertTrue(config.isClosed());
		// This URL carries no user or password, so the successful query as StandIn.USER shows that
		// the config URL's settings and credentials were kept.
		try (Connection conn = DriverManager.getConnection("jdbc:cdata:db2:" + settings);
				ResultSet rs = conn.createStatement().executeQuery("SELECT CURRENT_USER FROM SYSIBM.SYSDUMMY1")) {
			assertTrue(rs.next());
			assertEquals(StandIn.USER.toUpperCase(), rs.getString(1));
		}
	}

	@Test
	void takesTheUserAndPasswordFromPropertiesWithTheUrlsOverThem() throws SQLException {
		String url = "jdbc:db2:Server=localhost;Port=" + StandIn.port() + ";Database=TESTDB";
		// Here the credentials come only from getConnection's arguments.
		try (Connection conn = DriverManager.getConnection(url, StandIn.USER, StandIn.PASSWORD);
				ResultSet rs = conn.createStatement().executeQuery("VALUES CURRENT_USER")) {
			assertTrue(rs.next());
			assertEquals(StandIn.USER.toUpperCase(), rs.getString(1));
		}
		Properties info = new Properties();
		info.setProperty("User", StandIn.USER);
		info.setProperty("Password", "wrong");
		// The wrong password in info is ignored here, so the password in the StandIn.url string
		// wins over Properties.
		try (Connection conn = DriverManager.getConnection(StandIn.url(""), info)) {
			assertFalse(conn.isClosed());
		}
		// This URL has no password, so info's wrong one is used and the login fails.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(url, info));
		assertTrue(e.getMessage().toLowerCase().contains("password") || e.getMessage().toLowerCase().contains("authentication"), e.getMessage());
		info.setProperty("Password", StandIn.PASSWORD);
		// Now info is correct but the URL says wrong, and the URL's value still wins.
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(";Password=wrong"), info));
		assertTrue(e.getMessage().toLowerCase().contains("password") || e.getMessage().toLowerCase().contains("authentication"), e.getMessage());
	}

	@Test
	void validatesPropertyNamesUnlessToldNotTo() throws SQLException {
		Properties info = new Properties();
		info.setProperty("NoSuchProperty", "1");
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(""), info));
		// An unknown property name is reported in lower case, whether it came from Properties or,
		// below, from the URL.
		assertTrue(e.getMessage().contains("nosuchproperty"), e.getMessage());
		e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(";Bogus=2")));
		assertTrue(e.getMessage().contains("bogus"), e.getMessage());
		// Putting novalidation: after jdbc:db2: skips the name check, so both NoSuchProperty and
		// Bogus are accepted.
		try (Connection conn = DriverManager.getConnection(StandIn.url(";Bogus=2").replace("jdbc:db2:", "jdbc:db2:novalidation:"), info)) {
			assertFalse(conn.isClosed());
		}
	}

	@Test
	void refusesAMalformedConnectionString() {
		// A segment with no "=" is refused, and the message names it; an unclosed quote is refused
		// as well.
		SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(";JustAName")));
		assertTrue(e.getMessage().contains("JustAName"), e.getMessage());
		assertThrows(SQLException.class, () -> DriverManager.getConnection(StandIn.url(";Other='unclosed")));
	}
}
