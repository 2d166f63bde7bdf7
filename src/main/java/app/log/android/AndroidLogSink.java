/*
 * Writes each dispatched LogRecord to the Android log under the record's tag, choosing the log
 * call by the record's level.
 */
package app.log.android;

import android.util.Log;

import app.log.LogContext;
import app.log.LogRecord;
import app.log.LogSink;

/**
 * Prints records to the Android log.
 * 
 */
public class AndroidLogSink implements LogSink {

	/**
	 * Describes the context as text.
	 * 
	 * @param context
	 *            the record's context
	 * @return the context text
	 */
	private String describeContext(LogContext context) {
		if (context == null) {
			return "";
		}
		// Capacity is 100 per context entry plus 300, for example 300 when size is 0. Nothing is
		// appended, so the returned text is empty.
		StringBuffer stringBuffer = new StringBuffer(100 * (context.size() + 3));
		return stringBuffer.toString();
	}

	@Override
	public void print(LogRecord record) {
		String strContext = describeContext(record.getContext());
		switch (record.getLevel()) {
		case DEBUG:
			// Each branch except FATAL appends a newline and the context text after the formatted
			// message.
			Log.d(record.getTag(), LogRecord.format(record) + "\n" + strContext);
			break;
		case INFO:
			Log.i(record.getTag(), LogRecord.format(record) + "\n" + strContext);
			break;
		case WARNING:
			Log.w(record.getTag(), LogRecord.format(record) + "\n" + strContext);
			break;
		case ERROR:
			Log.e(record.getTag(), LogRecord.format(record) + "\n" + strContext);
			break;
		case FATAL:
			// FATAL passes the record's throwable to Log.wtf and leaves out the context text.
			// Logger captures a stack only for ERROR and WARNING, so this throwable may be null.
			Log.wtf(record.getTag(), LogRecord.format(record), record.getThrowable());
			break;
		}
	}
}
