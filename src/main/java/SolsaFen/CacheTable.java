package SolsaFen;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.IntFunction;

/**
 * A table of the metadata cache database. Its rows carry the time they were cached, and where an
 * expire time is set, its selects pass over rows older than that.
 */
abstract class CacheTable {
	private final QualifiedNameBuilder.QualifiedName tableName;
	private long expireTime;

	CacheTable(QualifiedNameBuilder.QualifiedName tableName) {
		this.tableName = tableName;
	}

	/**
	 * The table's column definitions, the last of them "cached_at TIMESTAMP".
	 */
	abstract String columns();

	public QualifiedNameBuilder.QualifiedName getTableName() {
		return tableName;
	}

	/**
	 * How long, in milliseconds, rows stay valid; 0 keeps them for good.
	 */
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public CacheStatement createTableStatement() {
		return new CacheStatement("CREATE TABLE " + tableName + " (" + columns() + ")", new ArrayList<Object>());
	}

	public CacheStatement deleteAllStatement() {
		return new CacheStatement("DELETE FROM " + tableName, new ArrayList<Object>());
	}

	SqlStatement insert(String columns, String values) {
		return new SqlStatement("INSERT INTO " + tableName + " (" + columns + ") VALUES (" + values + ")");
	}

	/**
	 * A select of the rows that the conditions and the expire time let through.
	 */
	CacheStatement select(String columns, Where where, String orderBy) {
		if (expireTime > 0)
			where.add("cached_at >= ?", new Timestamp(System.currentTimeMillis() - expireTime));
		return new CacheStatement("SELECT " + columns + " FROM " + tableName + where + " ORDER BY " + orderBy, where.values);
	}

	/**
	 * The rows whose names match the patterns: catalog, schema, and the name in its column.
	 */
	static Where named(String catalog, String schema, String nameColumn, String name) {
		return new Where().like("catalog_name", catalog).like("schema_name", schema).like(nameColumn, name);
	}

	CacheStatement delete(Where where) {
		return new CacheStatement("DELETE FROM " + tableName + where, where.values);
	}

	/**
	 * The info rows that a select of the info column found.
	 */
	@SuppressWarnings("unchecked")
	<T> T[] read(ResultCursor cursor, IntFunction<T[]> array) throws Exception {
		MetadataSerializer serializer = new MetadataSerializer();
		List<T> infos = new ArrayList<T>();
		while (cursor.next())
			infos.add((T) serializer.fromBlob((String) cursor.getValue(0, Types.VARCHAR)));
		return infos.toArray(array.apply(infos.size()));
	}

	/**
	 * The WHERE clause of a statement and its bind values.
	 */
	static final class Where {
		private final StringBuilder sql = new StringBuilder();
		final List<Object> values = new ArrayList<Object>();

		Where add(String condition, Object... conditionValues) {
			sql.append(sql.length() == 0 ? " WHERE " : " AND ").append(condition);
			values.addAll(Arrays.asList(conditionValues));
			return this;
		}

		Where equal(String column, Object value) {
			return add(column + " = ?", value);
		}

		/**
		 * A name that is the same, null matching null only.
		 */
		Where key(String column, String value) {
			return value == null ? add(column + " IS NULL") : equal(column, value);
		}

		/**
		 * A name matching a JDBC search pattern; null matches every name.
		 */
		Where like(String column, String pattern) {
			return pattern == null ? this : add(column + " LIKE ?", pattern);
		}

		Where in(String column, List<String> names) {
			return add(column + " IN (" + String.join(", ", Collections.nCopies(names.size(), "?")) + ")", names.toArray());
		}

		@Override
		public String toString() {
			return sql.toString();
		}
	}
}
