/*
 * Reads the Google advertising id and the limit-ad-tracking flag through reflection.
 * fetchAdvertisingInfo first checks that Play services report themselves available, then starts
 * FetchAdvertisingIdTask through TaskExecutor. That task calls
 * AdvertisingIdClient.getAdvertisingIdInfo in the background and passes the result to the
 * listener. getIdOrDefault and getLimitAdTracking read the two values from that result and return
 * the given defaults on any failure.
 */
package f.a.a.device;

import android.content.Context;
import android.os.AsyncTask;

import com.ads.core.device.reflect.ReflectionUtils.Invocation;
import app.log.Logger;

import java.lang.ref.WeakReference;

public class AdvertisingIdFetcher {
    private static String ADVERTISING_ID_CLIENT_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    public interface AdvertisingIdListener {
        void onAdvertisingInfoFetched(Context context, AdvertisingIdData advertisingIdData);
    }

    /**
     * Holds the id and the flag together. advertisingId is null when getId fails.
     */
    public static class AdvertisingIdData {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdvertisingIdData(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }

    @Deprecated
    private static class FetchAdvertisingIdTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak references let the Context and the listener be collected while the task waits; if
         * they are, the task skips its work or skips the callback.
         */
        private WeakReference<Context> contextRef;
        private WeakReference<AdvertisingIdListener> listenerRef;

        public FetchAdvertisingIdTask(Context context, AdvertisingIdListener listener) {
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Context context = contextRef.get();
                if (context == null) {
                    return null;
                }
                // This is a static call (null target) with the Context as its only argument.
                // getAdvertisingIdInfo must not be called on the main thread, which is why it runs
                // in doInBackground.
                Invocation getAdvertisingInfo = new Invocation(null, "getAdvertisingIdInfo");
                getAdvertisingInfo.setTargetClass(Class.forName(AdvertisingIdFetcher.ADVERTISING_ID_CLIENT_CLASS));
                getAdvertisingInfo.addParam(Context.class, context);
                Object advertisingInfo = getAdvertisingInfo.invoke();
                if (advertisingInfo != null) {
                    String advertisingId = AdvertisingIdFetcher.getIdOrDefault(advertisingInfo, null);
                    boolean limitAdTracking = AdvertisingIdFetcher.getLimitAdTracking(advertisingInfo, false);
                    AdvertisingIdData data = new AdvertisingIdData(advertisingId, limitAdTracking);
                    AdvertisingIdListener listener = listenerRef.get();
                    if (listener != null) {
                        // The listener is called on the background worker thread, not on the main
                        // thread.
                        listener.onAdvertisingInfoFetched(context, data);
                    }
                }
                return null;
            } catch (Exception e) {
                Logger.info("SAMPLE_SDK", "Unable to obtain Google AdvertisingIdClient.Info via reflection.");
                return null;
            }
        }
    }

    static String getIdOrDefault(Object advertisingIdInfoInstance, String idDefault) {
        try {
            // Returns idDefault if the call or the String cast fails.
            return (String) new Invocation(advertisingIdInfoInstance, "getId").invoke();
        } catch (Exception ex) {
            return idDefault;
        }
    }

    static boolean getLimitAdTracking(Object advertisingIdInfoInstance, boolean limitAdTrackingDefault) {
        try {
            Boolean limitAdTracking = (Boolean) new Invocation(advertisingIdInfoInstance, "isLimitAdTrackingEnabled").invoke();
            // A null result also gives the default, the same as a thrown exception does.
            if (limitAdTracking != null) {
                return limitAdTracking.booleanValue();
            }
            return limitAdTrackingDefault;
        } catch (Exception ex) {
            return limitAdTrackingDefault;
        }
    }

    @Deprecated
    public static void fetchAdvertisingInfo(Context context, AdvertisingIdListener adListener) {
        // Without Play services nothing is started and the listener is never called.
        if (isGooglePlayAvailable(context)) {
            try {
                // Exceptions from executeTask, including its main-thread and null checks, are
                // logged here and not rethrown.
                TaskExecutor.executeTask(new FetchAdvertisingIdTask(context, adListener), new Void[0]);
            } catch (Exception ex) {
                Logger.info("SAMPLE_SDK", "Error executing FetchAdvertisingInfoTask", ex);
            }
        }
    }

    public static boolean isGooglePlayAvailable(Context context) {
        try {
            Invocation getInstance = new Invocation(null, "getInstance");
            // The class is loaded by name, and its getInstance result is the target of the next
            // call. A result of 0 counts as available.
            getInstance.setTargetClass(Class.forName("com.google.android.gms.common.e"));
            Invocation isGooglePlayServicesAvailable = new Invocation(getInstance.invoke(), "isGooglePlayServicesAvailable");
            isGooglePlayServicesAvailable.addParam(Context.class, context);
            return ((Integer) isGooglePlayServicesAvailable.invoke()).intValue() == 0;
        } catch (Exception ex) {
            Logger.warning("SAMPLE_SDK", "google play is not available: " + ex.getLocalizedMessage());
            return false;
        }
    }
}
