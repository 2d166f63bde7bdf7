package app.log;

/** 用于记录调用处堆栈的异常 */
public class StackTraceException extends Exception {

	/**
	 * Created by captureStackTrace so that its stack trace records where the logging call was
	 * made.
	 */
	public StackTraceException() {
		super();
	}
}
