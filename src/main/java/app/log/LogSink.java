/*
 * Receives each LogRecord that Logger dispatches at or above its level.
 */
package app.log;

public interface LogSink {

	void print(LogRecord record);
}
