/*
 * Boots the app under Robolectric against a local CloudServer, PushBroker and DeviceServer, and
 * offers the view helpers that the screen tests share. launch() builds the servers, writes their
 * addresses into ServerAddress and BuildConfig, starts the host services, sets the Wi-Fi scan
 * results and grants every requested permission, all before the launcher activity is built. It
 * then idles the main looper until the launcher activity starts the next activity, and builds that
 * one visible. The static fields keep the servers from launch() until stop(), so each launch needs
 * exactly one stop. The start() test prints the shown texts and renders the window to a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvefen.sdk.config.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.constants.ServerAddress;
import manager.DataManager;
import standin.AndroidHost;
import standin.AndroidKeyStoreProvider;
import standin.CloudServer;
import standin.DeviceServer;
import standin.DeviceState;
import standin.PushBroker;

/**
 * The README's start: runs the app in its host, Robolectric, against the stand-ins on 127.0.0.1.
 * It does the host's part (stand-ins, settings, the Wi-Fi networks the stand-in devices show, the
 * permissions the manifest asks for), launches the manifest's launcher activity, lets the splash
 * pass, then prints the texts of the screen that shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Read by ScreenTestBase to add accounts; each launch replaces it.
     */
    static CloudServer cloud;
    static PushBroker broker;
    static DeviceServer thermostat;

    /** Starts the stand-ins and the app; returns the activity that shows after the splash. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud = new CloudServer();
        broker = new PushBroker(cloud);
        thermostat = new DeviceServer(new DeviceState("1038000000000001", 1038, 6, "", "1,22,21,0,0,0,1,0,1,5,35"));
        // The account and cloud settings take the full URL, while API_HOST takes only
        // cloud.host().
        ServerAddress.accountHost = cloud.url();
        ServerAddress.cloudHost = cloud.url();
        ServerAddress.pushServer = broker.url();
        // Direct device links go to the loopback address and the thermostat's port; joinDirect
        // later repoints the port.
        ServerAddress.deviceHost = "127.0.0.1";
        ServerAddress.devicePort = thermostat.port();
        BuildConfig.API_HOST = cloud.host();
        AndroidHost.startServices(app);
        AndroidKeyStoreProvider.install();

        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE));
        wifi.setScanResults(Arrays.asList(network("Thermostat_0001"), network("Home")));
        // Takes the permission list from the manifest and grants all of it, so that permission
        // checks pass without dialogs.
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first activity is resolved from the launcher intent rather than named here.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        Intent next = null;
        // Polls for up to 10 seconds for the activity the launcher activity starts next.
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric only records a started intent, so the next activity is built here from it;
        // visible() attaches the window, which isShown checks and drawing need.
        Activity activity = Robolectric.buildActivity(shown, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Ends the app's links to the stand-ins, then stops them. */
    public static void stop() throws Exception {
        // The app drops its links first while the servers still run; the broker, built on the
        // cloud server, stops before it.
        DataManager.getInstance().disconnect(RuntimeEnvironment.getApplication());
        AndroidHost.stopServices();
        thermostat.stop();
        broker.stop();
        cloud.stop();
    }

    public static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The last digit is the SSID's length mod 10: "Home" gives :04 and "Thermostat_0001" gives
        // :05, so names whose lengths match mod 10 share a BSSID.
        result.BSSID = "02:00:00:00:00:0" + ssid.length() % 10;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        return result;
    }

    /** The texts the screen shows, hints of empty fields included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText reports its hint instead; empty text on other views and a missing
            // hint are skipped.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        System.out.println(activity.getClass().getSimpleName() + ":");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // Uses the root's laid-out size, which the visible() setup provides.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Relative to the working directory; the target directory must already exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        stop();
    }
}
