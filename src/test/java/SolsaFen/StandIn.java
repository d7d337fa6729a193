package SolsaFen;

import db2standin.Db2ServerStandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The DB2 server stand-in of stubs/, started once for all tests, with a fresh database home.
 */
final class StandIn {
	static final String USER = "db2admin";
	static final String PASSWORD = "db2admin-pw";
	private static int port;

	static synchronized int port() {
		try {
			if (port == 0)
				port = Db2ServerStandIn.start(0, Files.createTempDirectory(Paths.get("target"), "db2-stand-in").toFile());
			return port;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The URL of the test database, with more connection properties after it.
	 */
	static String url(String more) {
		return "jdbc:db2:Server=localhost;Port=" + port() + ";Database=TESTDB;User=" + USER + ";Password=" + PASSWORD
				+ more;
	}

	static Connection connect() throws SQLException {
		return DriverManager.getConnection(url(""));
	}
}
