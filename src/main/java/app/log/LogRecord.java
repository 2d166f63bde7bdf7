package app.log;

import java.util.MissingFormatArgumentException;

/**
 * One log record.
 * 
 */
public class LogRecord {
	private final String label;
	private final Throwable throwable;
	private final long timestamp;
	private final LogLevel level;
	private final String format;
	private final Object[] args;
	private final LogContext context;
	/** The tag the record is filed under: a category above the label. */
	private final String tag;

	/**
	 * Formats the record's message with its arguments.
	 * 
	 * @param record
	 * @return the formatted message
	 */
	public static String format(LogRecord record) {
		// Uses getMessage, so a null pattern formats as an empty string.
		return format(record.getMessage(), record.getArgs());
	}

    /**
     * Formats a message with its arguments.
     *
     * @param format
     * @return the formatted message
     */
    public static String format(String format, Object[] args) {
        try {
            // Only a missing argument is tolerated, and then the raw pattern is kept, e.g. "id=%s"
            // with no arguments stays "id=%s". Other format errors still throw.
            format = String.format(format, args);
        } catch (MissingFormatArgumentException ex) {
            // Leave the message as-is.
        }
        return format;
    }

	private LogRecord(String tag, LogContext context, LogLevel level, String label, String format, Object[] args,
			Throwable throwable, long timestamp) {
		this.tag = tag;
		this.context = context;
		this.level = level;
		this.label = label;
		this.format = format;
		this.args = args;
		this.throwable = throwable;
		this.timestamp = timestamp;
	}

	public LogLevel getLevel() {
		return level;
	}

	public Throwable getThrowable() {
		return throwable;
	}

	public LogContext getContext() {
		return context;
	}

	public String getMessage() {
		// A null pattern reads as an empty message.
		return format == null ? "" : format;
	}

	public Object[] getArgs() {
		return args;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Builder LogRecord
	 */
	static public class Builder implements Buildable<LogRecord> {

		/**
		 * Context is optional and stays null unless set.
		 */
		private LogContext context = null;
		private final String tag;
		private final LogLevel level;
		private final String format;
		private final Object[] args;
		private String label;
		private Throwable throwable;
		private long timestamp;

        /**
         * @param tag the tag the record is filed under
         * @param level the log level
         * @param format the message format
         * @param args the format's arguments
         */
		public Builder(String tag, LogLevel level, String format, Object[] args) {
			this.tag = tag;
			this.level = level;
			this.format = format;
			// Null arguments become an empty array, so formatting never receives a null array.
			if (args == null) {
				this.args = new Object[0];
			} else {
				this.args = args;
			}
		}

		/**
		 * Sets the timestamp.
		 * 
		 * @param timestamp
		 *            the timestamp
		 * @return this Builder
		 */
		public Builder setTimestamp(long timestamp) {
			// If this is never called, the timestamp stays 0.
			this.timestamp = timestamp;
			return this;
		}

		/**
		 * Sets the context.
		 * 
		 * @param context
		 *            the context
		 * @return this Builder
		 */
		public Builder setContext(LogContext context) {
			this.context = context;
			return this;
		}

		public LogRecord build() {
			return new LogRecord(tag, context, level, label, format, args, throwable, timestamp);
		}

		/** Captures the caller's stack. */
		public Builder captureStackTrace() {
			this.throwable = new StackTraceException();
			return this;
		}
	}
}
