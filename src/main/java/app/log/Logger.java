package app.log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Logs through the registered sinks, once enabled. */
public class Logger {
	private static volatile Logger instance = null;

	private boolean enabled = false;
	/** Each sink with its minimum level. */
	private Map<LogSink, LogLevel> listeners = new HashMap<LogSink, LogLevel>();

	/**
	 * Records below this level are dropped before a record is even built. It starts at ERROR and
	 * follows the lowest level any sink asked for.
	 */
	private LogLevel minLevel = LogLevel.ERROR;

	private Logger() {
	}

	/**
	 * Until this is called, every log call returns without effect.
	 */
	public static void enable() {
		Logger.getInstance().setEnabled(true);
	}

	/**
	 * Registers a sink with its minimum level.
	 * 
	 * @param listener
	 * @param minLevel
	 */
	public static void addListener(LogSink listener, LogLevel minLevel) {
		Logger.getInstance().registerListener(listener, minLevel);
	}

	/**
	 * Hands a record to the sinks.
	 * 
	 * @param record
	 */
	private synchronized void dispatch(LogRecord record) {
		// While logging is disabled nothing is dispatched.
		if (!enabled) {
			return;
		}
		// Each sink gets only records at or above its own registered level.
		for (LogSink sink : listeners.keySet()) {
			LogLevel level = listeners.get(sink);
			if (level != null && level.ordinal() <= record.getLevel().ordinal()) {
				sink.print(record);
			}
		}
	}

	/**
	 * Logs at the DEBUG level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	public static void debug(String tag, String message, Object... parameters) {
		Logger.getInstance().logDebug(tag, message, parameters);
	}

	/**
	 * Logs at the DEBUG level.
	 */
	public static void log(String tag, String message, Object... parameters) {
		Logger.getInstance().logDebug(tag, message, parameters);
	}

	/**
	 * Turns logging on or off.
	 * 
	 * @param enabled
	 */
	private synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The volatile field lets the outer check skip locking once the instance exists.
	 */
	public static Logger getInstance() {
		// Lazy/Safe double-locking singleton
		if (instance == null) {
			synchronized (Logger.class) {
				if (instance == null) {
					instance = new Logger();
				}
			}
		}
		return instance;
	}

	private synchronized void registerListener(LogSink listener, LogLevel minLevel) {
		// A sink registered with a null level receives ERROR and FATAL records.
		if (minLevel == null) {
			minLevel = LogLevel.ERROR;
		}
		// This keeps the shared threshold at the lowest level any sink has asked for.
		if (minLevel.ordinal() < this.minLevel.ordinal()) {
			this.minLevel = minLevel;
		}
		// Sinks are map keys, so registering the same sink again replaces its level.
		listeners.put(listener, minLevel);
	}

	/**
	 * Logs at the ERROR level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	public static void error(String tag, String message, Object... parameters) {
		Logger.getInstance().logError(tag, message, parameters);
	}

	/**
	 * Logs at the FATAL level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	public static void fatal(String tag, String message, Object... parameters) {
		Logger.getInstance().logFatal(tag, message, parameters);
	}

	/**
	 * Logs at the INFO level.
	 * 
	 * @param message
	 * 
	 * @see {@link String#format(String, Object...)}
	 */
	public static void info(String tag, String message, Object... parameters) {
		Logger.getInstance().logInfo(tag, message, parameters);
	}

	/**
	 * Logs at the WARNING level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	public static void warning(String tag, String message, Object... parameters) {
		Logger.getInstance().logWarning(tag, message, parameters);
	}

	/**
	 * Logs at the DEBUG level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	private void logDebug(String tag, String message, Object... parameters) {
		log(tag, LogLevel.DEBUG, null, message, parameters);
	}

	/**
	 * Logs at the ERROR level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	private void logError(String tag, String message, Object... parameters) {
		log(tag, LogLevel.ERROR, null, message, parameters);
	}

	/**
	 * Logs at the FATAL level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	private void logFatal(String tag, String message, Object... parameters) {
		log(tag, LogLevel.FATAL, null, message, parameters);
	}

	/**
	 * Logs at the INFO level.
	 * 
	 * @param message
	 * 
	 * @see {@link String#format(String, Object...)}
	 */
	private void logInfo(String tag, String message, Object... parameters) {
		log(tag, LogLevel.INFO, null, message, parameters);
	}

	/**
	 * Logs at the WARNING level.
	 * 
	 * @param message
	 * 
	 * @see {@link #info(String, Object[])}
	 */
	private void logWarning(String tag, String message, Object... parameters) {
		log(tag, LogLevel.WARNING, null, message, parameters);
	}

	private void log(String tag, LogLevel level, LogContext context, String message, Object... parameters) {
		if (!enabled) {
			return;
		}
		// Levels below the shared threshold return early; a null level passes this check.
		if (level != null && level.ordinal() < minLevel.ordinal()) {
			return;
		}
		LogRecord.Builder bld = new LogRecord.Builder(tag, level, message, parameters).setContext(context)
				.setTimestamp(new Date().getTime());
		// Warnings and errors carry a StackTraceException holding the caller's stack; other levels
		// have no throwable.
		if (level == LogLevel.ERROR || level == LogLevel.WARNING) {
			bld.captureStackTrace();
		}
		dispatch(bld.build());
	}
}
