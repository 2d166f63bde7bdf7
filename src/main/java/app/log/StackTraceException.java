package app.log;

/** An exception that records the stack where a log call was made. */
public class StackTraceException extends Exception {

	/**
	 * Created by captureStackTrace so that its stack trace records where the logging call was
	 * made.
	 */
	public StackTraceException() {
		super();
	}
}
