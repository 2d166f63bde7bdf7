package ads.core.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import ads.core.common.AdsException;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobSchedulerTest {

    @Test
    public void runsAJobOfARegisteredFactoryAndReportsAnUnknownName() throws Exception {
        JobScheduler scheduler = JobScheduler.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch ran = new CountDownLatch(1);
        AtomicReference<Object> seen = new AtomicReference<>();
        // The factory answers only "CORE_TEST_JOB" and returns null for any other name, which
        // runJob reports as an AdsException.
        scheduler.registerJobFactory("core-test", (context, jobName, params) ->
                "CORE_TEST_JOB".equals(jobName) ? new Job(context, params) {
                    @Override
                    public void run() {
                        seen.set(getParams().get("k"));
                        ran.countDown();
                    }
                } : null);

        scheduler.schedule("core-test", "CORE_TEST_JOB", Collections.singletonMap("k", "v"), 0, TimeUnit.SECONDS);
        // Even with a zero delay the job is posted on the main looper, which Robolectric runs only
        // when idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The latch with a timeout covers a job that runs on another thread.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals("v", seen.get());

        try {
            scheduler.runJob("core-test", "NO_SUCH_JOB", null);
            fail();
        } catch (AdsException e) {
            // The message ends with the job name that had no job.
            assertTrue(e.getMessage().endsWith("NO_SUCH_JOB"));
        }
    }
}
