package core;

import java.sql.SQLException;

/**
 * A diagnostic in the ODBC manner: an SQLSTATE and its text.
 */
public class OdbcMessage {
	public static final OdbcMessage INVALID_DESCRIPTOR_INDEX = new OdbcMessage("07009", "Invalid descriptor index");

	private final String sqlState;
	private final String text;

	public OdbcMessage(String sqlState, String text) {
		this.sqlState = sqlState;
		this.text = text;
	}

	/**
	 * The message as an exception, with the detail after the text.
	 */
	public SQLException toSQLException(Object detail) {
		return new SQLException(text + ": " + detail + ".", sqlState);
	}
}
