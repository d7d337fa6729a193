package SolsaFen;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

/**
 * Writes the driver's log lines to Logfile: those whose level is at most Verbosity.
 */
public class DriverLogger {
	private final Path file;
	private final int verbosity;

	DriverLogger(Path file, int verbosity) {
		this.file = file;
		this.verbosity = verbosity;
	}

	/**
	 * The logger of the context's Logfile, or null where none is set.
	 */
	static DriverLogger open(ProviderContext context) {
		String file = context.getProperty("Logfile");
		return PropertyUtils.isEmpty(file) ? null : new DriverLogger(Paths.get(file), context.getIntProperty("Verbosity", 1));
	}

	/**
	 * A line that cannot be written is lost; logging never fails the work it reports on.
	 */
	public synchronized void log(int level, String source, String message) {
		if (level > verbosity)
			return;
		try {
			Files.write(file, (LocalDateTime.now() + " [" + source + "] " + message + System.lineSeparator())
					.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException lost) {
		}
	}
}
