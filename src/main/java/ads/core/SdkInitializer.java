/*
 * Starts the SDK once per process. It enables logging, registers an SdkLogger at INFO level,
 * stores the token in TokenRegistry, and marks both itself and the registry initialized.
 */
package ads.core;

import app.log.LogLevel;
import app.log.Logger;

public final class SdkInitializer {
    private static SdkLogger logger;
    private static boolean initialized;

    private static void initLogger() {
        if (logger == null) {
            logger = new SdkLogger();
            Logger.addListener(logger, LogLevel.INFO);
        }
    }

    public static void init(String token) {
        if (!initialized) {
            Logger.enable();
            initLogger();
            TokenRegistry.getInstance().setToken(token);
            initialized = true;
            TokenRegistry.getInstance().setInitialized(true);
            Logger.info("ADAD_SDK", "Adad initialized");
        } else {
            // Later calls only log, and the token from the first call stays in place.
            Logger.info("ADAD_SDK", "Adad has already initialized");
        }
    }
}
