package ir.torterix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import ads.core.SdkInitializer;
import ads.core.TokenRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TorterixAppTest {

    /**
     * True if ADAD_SDK logged a message at INFO that starts with this text.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADAD_SDK")) {
            if (item.type == Log.INFO && item.msg.startsWith(message)) return true;
        }
        return false;
    }

    @Test
    public void startsTheSdkCoreWithItsAppId() {
        TorterixApp app = (TorterixApp) RuntimeEnvironment.getApplication();
        assertSame(app, TorterixApp.appContext);
        // the token is stored, and requests read it as the container id
        assertEquals("YOUR_SDK_APP_ID", TokenRegistry.getInstance().getToken());
        assertEquals("YOUR_SDK_APP_ID", TokenRegistry.getInstance().getContainerId());
        // app.log is enabled and SdkLogger hands its records to android.util.Log
        // (the SDK state is process-wide: an earlier test's app may have been the first to init)
        assertTrue(logged("Adad initialized") || logged("Adad has already initialized"));

        // Cleared first, so the check below sees only what this second init logs.
        ShadowLog.clear();
        SdkInitializer.init("another-token");
        // A second init with another token changes nothing: the first app id stays.
        assertEquals("YOUR_SDK_APP_ID", TokenRegistry.getInstance().getContainerId());
        assertTrue(logged("Adad has already initialized"));
    }
}
