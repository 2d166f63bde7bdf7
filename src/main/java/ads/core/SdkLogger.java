/*
 * Log sink that forwards every record unchanged to AndroidLogSink's printing.
 */
package ads.core;

import app.log.LogRecord;
import app.log.android.AndroidLogSink;

public final class SdkLogger extends AndroidLogSink {
    @Override
    public void print(LogRecord logEntry) {
        super.print(logEntry);
    }
}
