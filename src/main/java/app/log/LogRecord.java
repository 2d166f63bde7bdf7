package app.log;

import java.util.MissingFormatArgumentException;

/**
 * 日志记录
 * 
 */
public class LogRecord {
	/** 标签 */
	private final String label;
	/** 堆栈跟踪 */
	private final Throwable throwable;
	/** 时间戳 */
	private final long timestamp;
	/** 级别 */
	private final LogLevel level;
	/** 格式 */
	private final String format;
	/** 参数 */
	private final Object[] args;
	/** 上下文 */
	private final LogContext context;
	/** 所属标签，此处标签应属于上一级分类 */
	private final String tag;

	/**
	 * 格式化
	 * 
	 * @param record
	 * @return 格式化的消息
	 */
	public static String format(LogRecord record) {
		// Uses getMessage, so a null pattern formats as an empty string.
		return format(record.getMessage(), record.getArgs());
	}

    /**
     * 格式化
     *
     * @param format
     * @return 格式化的消息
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

	/** 构造函数 */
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

	/**
	 * 参数
	 * @return
	 */
	public Object[] getArgs() {
		return args;
	}

	/** 标签 */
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
         * 构造函数
         * @param tag 所属标签
         * @param level 日志级别
         * @param format 格式
         * @param args 参数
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
		 * 设置时间戳
		 * 
		 * @param timestamp
		 *            时间戳
		 * @return 当前Builder
		 */
		public Builder setTimestamp(long timestamp) {
			// If this is never called, the timestamp stays 0.
			this.timestamp = timestamp;
			return this;
		}

		/**
		 * 设置上下文
		 * 
		 * @param context
		 *            上下文
		 * @return 当前Builder
		 */
		public Builder setContext(LogContext context) {
			this.context = context;
			return this;
		}

		/** 建立 */
		public LogRecord build() {
			return new LogRecord(tag, context, level, label, format, args, throwable, timestamp);
		}

		/** 捕获堆栈信息 */
		public Builder captureStackTrace() {
			this.throwable = new StackTraceException();
			return this;
		}
	}
}
