package global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The manifest's Application as the host starts it: context, main thread and logging.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationGivesContextMainThreadAndSilencesTheLogger() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), AppUtils.getContext());
        assertEquals("1.0", AppUtils.getVersionName());
        assertTrue(AppUtils.isMainThread());
        final AtomicBoolean onWorkerIsMain = new AtomicBoolean(true);
        Thread worker = new Thread(() -> onWorkerIsMain.set(AppUtils.isMainThread()));
        worker.start();
        worker.join();
        assertFalse(onWorkerIsMain.get());

        ShadowLog.clear();
        Logger.a("hidden %d", 1);
        Logger.b("hidden");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
