/*
 * Argument and thread checks that throw on failure. A null reference gives NullPointerException
 * with the formatted message, and a call off the main thread gives AdsException with a fixed code
 * string. Messages go through String.format with the given arguments, and a bad format falls back
 * to the raw text.
 */
package f.a.a.device;

import android.os.Looper;

import ads.core.common.AdsException;
import app.log.Logger;

import java.util.IllegalFormatException;

public final class Preconditions {
    private static String formatMessage(String messageFormat, Object... messageArgs) {
        // String.valueOf turns a null format into the text "null", so String.format never receives
        // null.
        String str = String.valueOf(messageFormat);
        try {
            return String.format(str, messageArgs);
        } catch (IllegalFormatException e) {
            Logger.warning("SAMPLE_SDK", "Samplenet preconditions had a format exception: " + e.getMessage());
            return str;
        }
    }

    public static void checkNotNull(Object reference) {
        // The single empty-string argument has no effect on a message without format specifiers.
        checkNotNullImpl(reference, true, "Object can not be null.", new Object[]{""});
    }

    public static void checkNotNullWithMessage(Object reference, String errorMessage) {
        checkNotNullImpl(reference, true, errorMessage, new Object[]{""});
    }

    public static void checkMainThread(String errorMessage) {
        ensureMainThread(true, errorMessage, new Object[]{""});
    }

    private static boolean checkNotNullImpl(Object obj, boolean shouldThrowException, String errorMessage, Object... errorMessageArgs) {
        if (obj != null) {
            return true;
        }
        String formattedMessage = formatMessage(errorMessage, errorMessageArgs);
        if (shouldThrowException) {
            throw new NullPointerException(formattedMessage);
        }
        Logger.warning("SAMPLE_SDK", formattedMessage);
        return false;
    }

    private static boolean ensureMainThread(boolean shouldThrowException, String errorMessage, Object... errorMessageArgs) {
        // This compares the main Looper with the current thread's. A thread without a Looper gets
        // null there and fails the check.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            return true;
        }
        String formattedMessage = formatMessage(errorMessage, errorMessageArgs);
        if (shouldThrowException) {
            throw new AdsException("SampleError.MUST_BE_CALLED_ON_UI_THREAD");
        }
        Logger.info("SAMPLE_SDK", formattedMessage);
        return false;
    }
}
