package minelia.util;

import java.util.logging.Logger;

/**
 * Static logging through the java.util.logging logger "minelia".
 */
public class LogWrapper {
	/**
	 * Tests attach a handler to this logger name to read messages back.
	 */
	private static final Logger LOGGER = Logger.getLogger("minelia");

	/** Logs at FINE. */
	public static void debug(String message) {
		LOGGER.fine(message);
	}

	/** Logs at INFO. */
	public static void info(String message) {
		LOGGER.info(message);
	}

	/** Logs at SEVERE. */
	public static void err(String message) {
		LOGGER.severe(message);
	}
}
