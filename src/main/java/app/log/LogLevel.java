/*
 * Ranks severity; Logger compares levels by declaration order, DEBUG lowest.
 */
package app.log;

public enum LogLevel {
	DEBUG,
	INFO,
	WARNING,
	ERROR,
	FATAL;
}
