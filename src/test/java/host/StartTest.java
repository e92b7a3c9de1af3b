/*
 * Checks that the app ends on MainActivity with the login fields and version text, and that back
 * on that screen finishes it only on the second press. Each test calls Start.launch itself, so the
 * @After method calls Start.stop once per test to release that launch's servers.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as the README runs it: splash, then the login screen; and leaving it with back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stopStandIns() throws Exception {
        Start.stop();
    }

    @Test
    public void launcherOpensTheLoginScreenAfterTheSplash() throws Exception {
        Activity shown = Start.launch();

        assertTrue(shown instanceof MainActivity);
        assertTrue(shown.findViewById(R.id.et_user_name).isShown());
        assertTrue(shown.findViewById(R.id.et_password).isShown());
        // The version label is the app_version string followed directly by "1.0".
        assertEquals(shown.getString(R.string.app_version) + "1.0",
                ((TextView) shown.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void backOnTheLoginScreenAsksAgainThenLeaves() throws Exception {
        Activity shown = Start.launch();

        // The first press only shows the press_again toast; the second one finishes the activity.
        shown.onBackPressed();
        assertEquals(shown.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shown.isFinishing());

        shown.onBackPressed();
        assertTrue(shown.isFinishing());
    }
}
