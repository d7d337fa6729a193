package SolsaFen;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The rows a cache statement selected.
 */
public class ResultCursor {
	private final ResultSet rows;

	ResultCursor(ResultSet rows) {
		this.rows = rows;
	}

	public boolean next() throws SQLException {
		return rows.next();
	}

	/**
	 * The value of a column, counted from 0, read as the java.sql.Types type.
	 */
	public Object getValue(int column, int type) throws SQLException {
		return type == Types.VARCHAR ? rows.getString(column + 1) : rows.getObject(column + 1);
	}
}
