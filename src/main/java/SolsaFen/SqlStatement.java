package SolsaFen;

/**
 * The text of an SQL statement, with a '?' for each bind value.
 */
public class SqlStatement {
	private final String sql;

	public SqlStatement(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}
}
