/*
 * Adds sub-devices to a gateway through DataManager.addDevice over a direct link and checks the
 * gateway's status string. Before each test the gateway is registered on the account in the cloud
 * server and served by its own DeviceServer, which the test stops afterwards. The test connects
 * directly, adds one thermostat, pads the status with more entries and expects the next add to be
 * refused. addThermostat returns "added" or the Integer error code.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import manager.device.config.DeviceConfigListener;
import manager.device.control.ControlManager.NetworkMode;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * Adding sub-devices over a gateway's direct link, which no screen test reaches, as the models ask
 * for it through DataManager, against the cloud, push and device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest extends CloudTestBase {

    private static final String GATEWAY = "1015000000000001";

    private DeviceState gateway;
    private DeviceServer ap;

    @Before
    public void addDevices() throws Exception {
        // Keeps the returned state so that the test can read and extend gateway.status later.
        gateway = cloud.addDevice("ann@example.com", new DeviceState(GATEWAY, 1015, 3, "Home", "1-1-1,1-1-0-0-1-0-21-20"));
        ap = new DeviceServer(gateway);
    }

    @After
    public void stopDevices() throws Exception {
        ap.stop();
    }

    private Object addThermostat() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        // Passes null first, then the gateway id and direct mode.
        manager.addDevice(null, GATEWAY, NetworkMode.DIRECT_MODE, new DeviceConfigListener() {
            @Override
            public void onError(int code) {
                result.set(code);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                result.set("added");
            }
        });
        return await(result);
    }

    @Test
    public void addThermostatsToAGatewayUntilItRefuses() throws Exception {
        connectDirect(ap);
        assertEquals("added", addThermostat());
        // After one add, the status ends with a new entry whose leading number is 2.
        assertTrue(gateway.status.endsWith(",2-1-0-0-1-0-21-20"));
        // Appends entries numbered 3 through 10, so after the leading "1-1-1" entry there are ten
        // entries numbered 1 to 10, and the next add must return 1007.
        for (int i = 3; i <= 10; i++) {
            gateway.status += "," + i + "-1-0-0-1-0-21-20";
        }
        assertEquals(1007, addThermostat());
    }
}
