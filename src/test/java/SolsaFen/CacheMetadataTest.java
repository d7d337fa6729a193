/*
 * Tests the metadata cache that CacheMetadata and CacheLocation in the URL switch on. It checks
 * that table lists stay cached after the server changes and that the cache persists in an H2 file
 * database. It also covers how empty, narrowed and per-type lookups are keyed, concurrent puts
 * from two threads, and that no cache exists when it is switched off. Each test creates its own
 * temporary directory under target, so no cache entries carry over between tests.
 */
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
		// A null catalog and null types with "%" list every table in the schema.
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
				// BETA now exists on the server, but the cached connection still lists only ALPHA,
				// because its first listing was stored.
				assertEquals(List.of("ALPHA"), tables(cached, "CACHED"));
			}
			// A new connection to the same location still sees only ALPHA, so the cache outlives
			// the connection that filled it, while plain sees both.
			try (Connection cached = DriverManager.getConnection(cacheUrl(location))) {
				assertEquals(List.of("ALPHA"), tables(cached, "CACHED"));
			}
			assertEquals(List.of("ALPHA", "BETA"), tables(plain, "CACHED"));
		}
		// This opens the cache file directly. The escaped underscores in the pattern match
		// literally, and the test asserts the number of such tables and one stored object row.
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
		// This is a ten-value table row with an empty catalog, the given schema and name, type
		// TABLE, and the rest null.
		return new TableInfo(new Object[] { "", schema, name, "TABLE", null, null, null, null, null, null });
	}

	@Test
	void anEmptyListIsKnownEmptyAndASingleTableLeavesItsSchemaUnknown() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		try (Connection conn = DriverManager.getConnection(cacheUrl(location))) {
			MetadataProviderBase cache = cacheOf(conn);
			// Null means nothing is known. That differs from the stored empty array, which comes
			// back with length 0.
			assertNull(cache.getTables(null, "NONE", null, null));
			cache.putTables(null, "NONE", null, null, new TableInfo[0]);
			assertEquals(0, cache.getTables(null, "NONE", null, null).length);

			cache.putTables(null, "ONE", "T1", null, new TableInfo[] { table("ONE", "T1") });
			// A list stored under name T1 answers only lookups for T1; the same schema with a null
			// name stays unknown.
			assertNull(cache.getTables(null, "ONE", null, null));
			assertEquals("T1", cache.getTables(null, "ONE", "T1", null)[0].getTableName());

			cache.putTables(null, "MIX", null, new String[] { "VIEW" }, new TableInfo[] { table("MIX", "V1") });
			// A list stored for VIEW alone does not answer a request for both TABLE and VIEW.
			assertNull(cache.getTables(null, "MIX", null, new String[] { "TABLE", "VIEW" }));

			cache.putIndexes(null, "ONE", "T1", new IndexInfo[0]);
			assertEquals(0, cache.getIndexes(null, "ONE", "T1").length);

			// After clearAll, every earlier entry, empty or not, reads as null again.
			cache.clearAll();
			assertNull(cache.getTables(null, "NONE", null, null));
			assertNull(cache.getTables(null, "ONE", "T1", null));
			assertNull(cache.getIndexes(null, "ONE", "T1"));
		}
	}

	@Test
	void flushedStatusesAreReadUnderTheKeysTheyAreWrittenWith() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		// With these CacheOptions, each value is expected back under the same catalog, schema and
		// name it was put with, and a different name (Q, G) must read as null.
		try (Connection conn = DriverManager.getConnection(
				cacheUrl(location) + ";CacheOptions=FlushSchemas,FlushProcedures,FlushFunctions,FlushIndexes")) {
			MetadataProviderBase cache = cacheOf(conn);
			cache.putSchemas("CAT", new SchemaInfo[] { new SchemaInfo(new Object[] { "S1", "CAT" }) });
			assertEquals("S1", cache.getSchemas("CAT")[0].getSchemaName());

			cache.putProcedures(null, "S", null, new ProcedureInfo[] {
					new ProcedureInfo(new Object[] { null, "S", "P", null, null, null, null, 1, "P" }, false) });
			cache.putProcedureParameters(null, "S", "P", new ParameterInfo[0]);
			assertEquals(0, cache.getProcedureParameters(null, "S", "P").length);
			assertNull(cache.getProcedureParameters(null, "S", "Q"));

			cache.putFunctions(null, "S", null, new ProcedureInfo[0]);
			// Here a function list put with a null name does answer a lookup for the specific name
			// F, unlike the table case above.
			assertEquals(0, cache.getFunctions(null, "S", "F").length);
			cache.putFunctionParameters(null, "S", "F", new ParameterInfo[0]);
			assertEquals(0, cache.getFunctionParameters(null, "S", "F").length);
			assertNull(cache.getFunctionParameters(null, "S", "G"));

			assertNull(cache.getIndexes(null, "S", "T"));
		}
	}

	@Test
	void twoThreadsPutThroughTheSharedWriteConnectionOneAtATime() throws Exception {
		Path location = Files.createTempDirectory(Paths.get("target"), "cache");
		try (Connection conn = DriverManager.getConnection(cacheUrl(location))) {
			MetadataProviderBase cache = cacheOf(conn);
			List<Thread> threads = new ArrayList<>();
			// Both threads add concurrently. An assertion failing inside a thread would not fail
			// the test by itself, so it is caught, collected and checked at the end.
			List<Exception> failures = new java.util.concurrent.CopyOnWriteArrayList<>();
			for (String schema : List.of("TA", "TB")) {
				threads.add(new Thread(() -> {
					try {
						for (int i = 0; i < 100; i++) {
							cache.putTables(null, schema, null, null, new TableInfo[] { table(schema, "T" + i) });
							// Each thread reads back its own schema right after writing it, so a
							// put by the other thread must not disturb it.
							assertEquals("T" + i, cache.getTables(null, schema, null, null)[0].getTableName());
						}
					} catch (Exception | AssertionError e) {
						failures.add(new Exception(e));
					}
				}));
			}
			threads.forEach(Thread::start);
			for (Thread thread : threads)
				thread.join(30000);
			assertTrue(threads.stream().noneMatch(Thread::isAlive));
			assertEquals(List.of(), failures);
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
			// With CacheMetadata=false both tables are listed and the connection exposes no cache
			// at all.
			assertNull(cacheOf(uncached));
		}
	}
}
