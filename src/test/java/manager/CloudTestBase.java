/*
 * Shared setup for the DataManager tests: before each test it starts a CloudServer and a
 * PushBroker, points ServerAddress and BuildConfig at them, starts the host services, gives the
 * manager the application context and logs in, keeping the token for subclasses. Manager callbacks
 * are delivered through the main looper, so await idles it until a result appears. After each test
 * the manager disconnects before the services and servers stop. connectDirect opens a direct link
 * to a DeviceServer on demand.
 */
package manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talvefen.sdk.config.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.constants.ServerAddress;
import manager.login.LoginListener;
import service.BindDirectService;
import standin.AndroidHost;
import standin.CloudServer;
import standin.DeviceServer;
import standin.PushBroker;

/**
 * Starts the cloud and push stand-ins and the host's services, points the settings at them, hands
 * DataManager the application context as the models do and logs in "ann@example.com" through it.
 */
public abstract class CloudTestBase {

    protected final DataManager manager = DataManager.getInstance();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected CloudServer cloud;
    protected PushBroker broker;
    protected String token;

    /** Runs the main looper until a manager has posted its result. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no result posted", result.get());
        return result.get();
    }

    @Before
    public void startStandIns() throws Exception {
        cloud = new CloudServer();
        broker = new PushBroker(cloud);
        ServerAddress.accountHost = cloud.url();
        ServerAddress.cloudHost = cloud.url();
        ServerAddress.pushServer = broker.url();
        BuildConfig.API_HOST = cloud.host();
        cloud.addAccount("ann@example.com", "secret1");
        AndroidHost.startServices(app);
        // The context is set before the first manager call.
        manager.setContext(app);

        final AtomicReference<String> login = new AtomicReference<>();
        manager.login("ann@example.com", "secret1", new LoginListener() {
            @Override
            public void onError(int code) {
                // An error is stored as text, so setup does not fail here: token then holds "error
                // " followed by the code.
                login.set("error " + code);
            }

            @Override
            public void onSuccess(String token) {
                login.set(token);
            }
        });
        token = await(login);
    }

    @After
    public void stopStandIns() {
        // Disconnects while the servers still run, then stops services and servers.
        manager.disconnect(app);
        AndroidHost.stopServices();
        broker.stop();
        cloud.stop();
    }

    /** Connects the direct link to a device stand-in; gives "id/type" once the device reported. */
    protected String connectDirect(DeviceServer device) throws InterruptedException {
        // Host and port are set before connectDevice so that the link targets this device's
        // server.
        ServerAddress.deviceHost = "127.0.0.1";
        ServerAddress.devicePort = device.port();
        final AtomicReference<String> reported = new AtomicReference<>();
        manager.connectDevice(app, new BindDirectService.DeviceCallback() {
            @Override
            public void onError(String msg) {
                // The "error " prefix keeps failures apart from the "id/type" result.
                reported.set("error " + msg);
            }

            @Override
            public void onDeviceReported(String deviceId, String deviceType) {
                reported.set(deviceId + "/" + deviceType);
            }
        });
        return await(reported);
    }
}
