package SolsaFen;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CacheMetadataTest {

	private static String cacheUrl(Path location) {
		return StandIn.url(";CacheMetadata=true;CacheLocation=" + location.toAbsolutePath());
	}

	private static List<String> tables(Connection conn, String schema) throws SQLException {
		List<String> names = new ArrayList<>();
		try (ResultSet rs = conn.getMetaData().getTables(null, schema, "%", null)) {
			while (rs.next())
				names.add(rs.getString("TABLE_NAME"));
		}
		return names;
	}

	@Test
	void cachedTablesAreServedFromTheCacheDatabaseToLaterConnections() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		try (Connection plain = StandIn.connect()) {
			plain.createStatement().executeUpdate("CREATE TABLE CACHED.ALPHA (ID INT)");
			try (Connection cached = DriverManager.getConnection(cacheUrl(location))) {
				assertEquals(List.of("ALPHA"), tables(cached, "CACHED"));
				plain.createStatement().executeUpdate("CREATE TABLE CACHED.BETA (ID INT)");
				assertEquals(List.of("ALPHA"), tables(cached, "CACHED"));
			}
			try (Connection cached = DriverManager.getConnection(cacheUrl(location))) {
				assertEquals(List.of("ALPHA"), tables(cached, "CACHED"));
			}
			assertEquals(List.of("ALPHA", "BETA"), tables(plain, "CACHED"));
		}
		try (Connection cacheDb = DriverManager.getConnection("jdbc:h2:file:" + location.toAbsolutePath() + "/metadata");
				ResultSet rs = cacheDb.getMetaData().getTables(null, null, "sys\\_metadata\\_%", null)) {
			int count = 0;
			while (rs.next())
				count++;
			assertEquals(6, count);
			ResultSet rows = cacheDb.createStatement().executeQuery("SELECT COUNT(*) FROM \"sys_metadata_objects\"");
			assertTrue(rows.next());
			assertEquals(1, rows.getInt(1));
		}
	}

	private static MetadataProviderBase cacheOf(Connection conn) {
		return ((ConnectionWrapper) conn).getCore().getMetadataCache();
	}

	private static TableInfo table(String schema, String name) {
		return new TableInfo(new Object[] { "", schema, name, "TABLE", null, null, null, null, null, null });
	}

	@Test
	void anEmptyListIsKnownEmptyAndASingleTableLeavesItsSchemaUnknown() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		try (Connection conn = DriverManager.getConnection(cacheUrl(location))) {
			MetadataProviderBase cache = cacheOf(conn);
			assertNull(cache.getTables(null, "NONE", null, null));
			cache.putTables(null, "NONE", null, null, new TableInfo[0]);
			assertEquals(0, cache.getTables(null, "NONE", null, null).length);

			cache.putTables(null, "ONE", "T1", null, new TableInfo[] { table("ONE", "T1") });
			assertNull(cache.getTables(null, "ONE", null, null));
			assertEquals("T1", cache.getTables(null, "ONE", "T1", null)[0].getTableName());

			cache.putIndexes(null, "ONE", "T1", new IndexInfo[0]);
			assertEquals(0, cache.getIndexes(null, "ONE", "T1").length);

			cache.clearAll();
			assertNull(cache.getTables(null, "NONE", null, null));
			assertNull(cache.getTables(null, "ONE", "T1", null));
			assertNull(cache.getIndexes(null, "ONE", "T1"));
		}
	}

	@Test
	void withoutTheCacheTheNewTableIsListed() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		try (Connection plain = StandIn.connect();
				Connection uncached = DriverManager.getConnection(StandIn.url(";CacheMetadata=false;CacheLocation=" + location))) {
			plain.createStatement().executeUpdate("CREATE TABLE UNCACHED.ALPHA (ID INT)");
			assertEquals(List.of("ALPHA"), tables(uncached, "UNCACHED"));
			plain.createStatement().executeUpdate("CREATE TABLE UNCACHED.BETA (ID INT)");
			assertEquals(List.of("ALPHA", "BETA"), tables(uncached, "UNCACHED"));
			assertNull(cacheOf(uncached));
		}
	}
}
