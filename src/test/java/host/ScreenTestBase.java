/*
 * Gives screen tests a running app and user-like actions on whatever fragment sits in
 * R.id.fl_container: typing, clicking, picking list rows and waiting for a wanted screen. Before
 * each test start() launches a fresh activity through Start and registers one account on Start's
 * CloudServer, and stop() tears everything down through Start.stop. Clicks idle the main looper so
 * that posted work runs before the next check, and waitFor keeps idling until its condition holds.
 * Every helper looks the fragment up again through top(), so it acts on the current screen rather
 * than on one held from earlier.
 */
package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.constants.ServerAddress;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * Starts the app as the README's start does, with the account "ann@example.com" in the cloud
 * stand-in, and acts on the screen on top as a user does.
 */
public abstract class ScreenTestBase {

    protected Activity main;

    /**
     * Start.launch creates a new Start.cloud, so the account can only be added after launch
     * returns.
     */
    @Before
    public void start() throws Exception {
        main = Start.launch();
        Start.cloud.addAccount("ann@example.com", "secret1");
    }

    @After
    public void stop() throws Exception {
        Start.stop();
    }

    /**
     * Returns null until a fragment has been attached to the container, and the helpers that call
     * getView() on it need one.
     */
    protected Fragment top() {
        return main.getFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Polls every 10 ms for up to 20 seconds; on timeout the failure message lists the top
     * fragment's texts and the latest toast, or just the fragment (possibly null) when it has no
     * view.
     */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Callbacks post their results to the main looper, which only runs them when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!done.getAsBoolean()) {
            Fragment top = top();
            fail("the screen did not get there: " + (top == null || top.getView() == null ? top
                    : top.getClass().getSimpleName() + " shows " + Start.texts(top.getView()))
                    + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The argument is a string resource id, and only the latest toast is compared, so a matching
     * toast followed by any other toast does not count.
     */
    protected void waitForToast(int text) throws InterruptedException {
        String expected = main.getString(text);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The id must name an EditText in the top fragment's view.
     */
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

    /**
     * Uses containsAll, so order and extra texts do not matter, and the hints of empty fields
     * count as shown texts.
     */
    protected boolean shows(String... texts) {
        return Start.texts(top().getView()).containsAll(Arrays.asList(texts));
    }

    /** The list row that shows the given text. */
    protected View row(String text) {
        // The text must be on screen; climbing stops at the list's direct child, which is the row
        // view that the list's position and click methods accept.
        View view = find(top().getView(), text);
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the entry of the shown Wi-Fi list that has the given name. */
    protected void pick(String name) throws InterruptedException {
        // Both conditions are needed because row() only works once the name shows inside the SSID
        // list.
        waitFor(() -> top() instanceof SsidListFragement && shows(name));
        View row = row(name);
        AbsListView list = (AbsListView) row.getParent();
        // Goes through the list's item click path with the row's own position and id 0, as a tap
        // on the row would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Logs in and opens the screen of the listed device with the given title. */
    protected void open(String title) throws InterruptedException {
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment && shows(title));
        click(row(title));
        // Returns only once the device list has been replaced, so the caller starts on the
        // device's screen.
        waitFor(() -> !(top() instanceof DeviceListFragment));
    }

    /** Starts the device's access point stand-in, joins its network and picks it in the "direct" list. */
    protected DeviceServer joinDirect(DeviceState device, String ssid) throws Exception {
        DeviceServer ap = new DeviceServer(device);
        // The port is set before the click so that the app's direct link reaches this new server;
        // the caller must stop the returned server.
        ServerAddress.devicePort = ap.port();
        ShadowWifiManager wifi = shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE));
        // The scan results become this single network and the connection info reports it as
        // joined.
        wifi.setScanResults(Arrays.asList(Start.network(ssid)));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ssid);
        wifi.setConnectionInfo(joined);
        click(R.id.tv_direct);
        pick(ssid);
        return ap;
    }

    /** The shown view, under the given one, whose own text is the given text. */
    protected static View find(View view, String text) {
        // Searches depth first in child order, skipping hidden views and their subtrees, and
        // returns the first view whose whole text equals the given text.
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
