package ads.core.common;

/**
 * The one unchecked exception of the SDK.
 */
public class AdsException extends RuntimeException {
    public AdsException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace survives.
     */
    public AdsException(String message, Throwable cause) {
        super(message, cause);
    }
}
