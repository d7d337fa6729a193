package SolsaFen;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * A statement on the cache database, with its bind values. Each execute prepares it anew on the
 * connection given; close releases what the last execute holds.
 */
public class CacheStatement extends SqlStatement {
	private final List<Object> values;
	private PreparedStatement prepared;

	public CacheStatement(String sql, List<Object> values) {
		super(sql);
		this.values = values;
	}

	/**
	 * The selected rows, or null for a statement that selects none.
	 */
	public ResultCursor execute(DbConnection conn) throws SQLException {
		close();
		prepared = conn.prepare(getSql());
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i) == null)
				prepared.setNull(i + 1, Types.VARCHAR);
			else
				prepared.setObject(i + 1, values.get(i));
		}
		return prepared.execute() ? new ResultCursor(prepared.getResultSet()) : null;
	}

	public void close() throws SQLException {
		if (prepared != null)
			prepared.close();
		prepared = null;
	}
}
