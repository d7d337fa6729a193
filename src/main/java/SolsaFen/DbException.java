package SolsaFen;

import java.sql.SQLException;

/**
 * An error of the driver's own database work, such as its metadata cache; its message names the
 * area.
 */
public class DbException extends SQLException {
	private static final long serialVersionUID = 1L;

	public DbException(ErrorArea area, int code, String message) {
		super(area + ": " + message, null, code);
	}
}
