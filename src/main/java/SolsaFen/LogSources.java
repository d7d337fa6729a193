package SolsaFen;

/**
 * The parts of the driver that log lines name.
 */
public class LogSources {
	public static final String METADATA = "Metadata";
}
