package SolsaFen;

/**
 * Makes the driver's DbExceptions.
 */
public class ErrorFactory {

	public static DbException create(ErrorArea area, String message) {
		return new DbException(area, 0, message);
	}

	/**
	 * The message is a String.format pattern for the arguments.
	 */
	public static DbException create(ErrorArea area, Throwable cause, String message, Object... args) {
		return ExceptionChain.attachCause(create(area, String.format(message, args)), cause);
	}
}
