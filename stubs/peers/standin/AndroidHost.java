package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The host's part that Robolectric leaves out by default: on a device, bindService creates the
 * manifest's service and hands its binder to the caller, and the host destroys a bound-only
 * service once its last client has unbound, creating a new one at the next bind. Robolectric
 * does this itself with its real bound services switched on, which this does for the app's two
 * bound services; stopping unbinds what is still bound, as the app's end does.
 */
public class AndroidHost {

    private static Application app;

    public static void startServices(Application app) {
        AndroidHost.app = app;
        System.setProperty("robolectric.bindRealServices", "true");
    }

    public static void stopServices() {
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            app.unbindService(connection);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
