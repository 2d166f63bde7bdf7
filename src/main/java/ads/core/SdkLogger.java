package ads.core;

import vendor.logging.core.LogEntry;
import vendor.logging.core.base.BaseLogger;

/**
 * Forwards unchanged to the base logger; exists to register with Logger.
 */
public final class SdkLogger extends BaseLogger {
    @Override
    public void log(LogEntry logEntry) {
        super.log(logEntry);
    }
}
