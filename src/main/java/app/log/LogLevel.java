package app.log;

/**
 * Declaration order sets severity: levels are compared by ordinal, so reordering changes
 * filtering.
 */
public enum LogLevel {
	/** 调试 */
	DEBUG,
	/** 信息 */
	INFO,
	/** 警告 */
	WARNING,
	/** 错误 */
	ERROR,
	/** 致命 */
	FATAL;
}
