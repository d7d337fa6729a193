package SolsaFen;

/**
 * Links exceptions to their causes.
 */
public class ExceptionChain {

	public static <E extends Exception> E attachCause(E exception, Throwable cause) {
		exception.initCause(cause);
		return exception;
	}
}
