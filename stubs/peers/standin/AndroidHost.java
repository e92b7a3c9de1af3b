package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import service.BindDirectService;
import service.BindPushService;

/**
 * The host's part that Robolectric leaves out: bindService on a device creates the service and
 * hands its binder to the caller. This creates the app's two bound services and registers their
 * binders for the intents the app binds with; stopping destroys them, as the host does once the
 * last client has unbound.
 */
public class AndroidHost {

    private static final List<Service> services = new ArrayList<>();

    public static void startServices(Application app) {
        register(app, BindDirectService.class);
        register(app, BindPushService.class);
    }

    public static void stopServices() {
        for (Service service : services) {
            service.onDestroy();
        }
        services.clear();
    }

    private static void register(Application app, Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        services.add(service);
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), name, service.onBind(null));
    }
}
