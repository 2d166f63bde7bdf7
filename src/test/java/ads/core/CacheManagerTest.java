package ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void expiredEntryReadsAsDefaultAndLosesItsFileWhileALiveOneReadsBack() throws Exception {
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication(),
                CachePreferences.getInstance(), DefaultFileStorage.getInstance());
        // the manager keeps the context it was first made with (it is process-wide)
        Field field = CacheManager.class.getDeclaredField("context");
        field.setAccessible(true);
        // Entries are written under that first context's cache directory, which can differ from
        // this test's application.
        File cacheDir = ((Context) field.get(cache)).getCacheDir();
        // NO_WRAP keeps line breaks out of the encoded text, so the read-back compares exactly.
        String data = Base64.encodeToString("<b>ad</b>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        cache.cacheBase64("core_live", data, 60_000);
        // A 1 ms lifetime expires during the 20 ms sleep below, while the 60 000 ms one stays
        // live.
        cache.cacheBase64("core_old", data, 1);
        assertTrue(new File(cacheDir, "core_old").exists());
        Thread.sleep(20);

        assertEquals(data, cache.getCachedFile("core_live", null));
        assertEquals("none", cache.getCachedFile("core_old", "none"));
        // Reading an expired entry returns the given default and deletes its file.
        assertFalse(new File(cacheDir, "core_old").exists());
    }
}
