package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.saswell.smarti.all.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as the README's start does, with the account "ann@example.com" in the cloud
 * stand-in, and acts on the screen on top as a user does.
 */
public abstract class ScreenTestBase {

    protected Activity main;

    @Before
    public void start() throws Exception {
        main = Start.launch();
        Start.cloud.addAccount("ann@example.com", "secret1");
    }

    @After
    public void stop() throws Exception {
        Start.stop();
    }

    protected Fragment top() {
        return main.getFragmentManager().findFragmentById(R.id.fl_container);
    }

    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the screen did not get there", done.getAsBoolean());
    }

    protected void waitForToast(int text) throws InterruptedException {
        String expected = main.getString(text);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void type(int field, String text) {
        ((EditText) top().getView().findViewById(field)).setText(text);
    }

    protected String field(int id) {
        return ((EditText) top().getView().findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        click(top().getView().findViewById(id));
    }

    protected void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void logIn(String name, String password) {
        type(R.id.et_user_name, name);
        type(R.id.et_password, password);
        click(R.id.btn_login);
    }

    /** The shown view, under the given one, whose own text is the given text. */
    protected static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
