package core;

/**
 * An error found by the driver itself rather than reported by the server.
 */
public class DriverException extends Exception {
	private static final long serialVersionUID = 1L;

	public DriverException(String message) {
		super(message);
	}
}
