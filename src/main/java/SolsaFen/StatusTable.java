package SolsaFen;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

/**
 * What the cache knows of each listing: "F" for one it holds filled, "E" for one it knows to be
 * empty. A status row is keyed by the names, the level above the listing and the listing's type;
 * a null name is a key of its own.
 */
class StatusTable extends CacheTable {

	StatusTable(QualifiedNameBuilder.QualifiedName tableName) {
		super(tableName);
	}

	@Override
	String columns() {
		return "catalog_name VARCHAR(128), schema_name VARCHAR(128), table_name VARCHAR(128), parent_type VARCHAR(32), "
				+ "object_type VARCHAR(128), status VARCHAR(1), cached_at TIMESTAMP";
	}

	private static Where keys(String catalog, String schema, String table, String parentType) {
		return new Where().key("catalog_name", catalog).key("schema_name", schema).key("table_name", table)
				.equal("parent_type", parentType);
	}

	public CacheStatement selectStatus(String catalog, String schema, String table, String parentType, String type) {
		return select("status", keys(catalog, schema, table, parentType).equal("object_type", type), "status");
	}

	/**
	 * Forgets the statuses of the types.
	 */
	public CacheStatement expireStatus(String catalog, String schema, String table, String parentType,
			List<String> types) {
		return delete(keys(catalog, schema, table, parentType).in("object_type", types));
	}

	public CacheStatement expireStatus(String catalog, String schema, String table, String parentType,
			String[] types) {
		return expireStatus(catalog, schema, table, parentType, Arrays.asList(types));
	}

	public CacheStatement updateStatus(String catalog, String schema, String table, String parentType, String type,
			String status) {
		return new CacheStatement(insert("catalog_name, schema_name, table_name, parent_type, object_type, status, "
				+ "cached_at", "?, ?, ?, ?, ?, ?, ?").getSql(), Arrays.asList(catalog, schema, table, parentType, type,
						status, new Timestamp(System.currentTimeMillis())));
	}
}
