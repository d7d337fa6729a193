package core;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The rows behind a driver result set, and the statement that produced them (null for metadata
 * rows).
 */
public class ResultSource {
	private final ResultSet rows;
	private final Statement statement;

	public ResultSource(ResultSet rows, Statement statement) {
		this.rows = rows;
		this.statement = statement;
	}

	public ResultSet getRows() {
		return rows;
	}

	public Statement getStatement() {
		return statement;
	}

	public ColumnDescriptor[] getColumns() throws SQLException {
		return ColumnDescriptor.describe(rows.getMetaData());
	}
}
