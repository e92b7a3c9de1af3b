/*
 * Covers device data paths through DataManager: listing with a bad token, deleting sub-devices
 * over a direct link, and a push connection with a wrong token. Before each test a gateway with
 * two sub-device entries is registered on the account and served by its own DeviceServer, which
 * stops afterwards. Each helper wraps one callback API and blocks in CloudTestBase.await,
 * returning a result marker or an Integer error code.
 */
package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import manager.device.control.ControlManager.NetworkMode;
import manager.device.delete.DeviceDeleteCallback;
import manager.device.list.DeviceListCallback;
import model.Device;
import push.client.ConnectionManager.ConnectionListener;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * The device data branches that no screen test reaches, as the models take them through
 * DataManager, against the cloud, push and device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest extends CloudTestBase {

    private static final String GATEWAY = "1015000000000001";

    private DeviceServer gatewayAp;
    private DeviceState gateway;

    @Before
    public void addDevices() throws Exception {
        // Starts with the "1-1-1" entry followed by entries numbered 1 and 2.
        gateway = cloud.addDevice("ann@example.com", new DeviceState(GATEWAY, 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20,2-1-0-1-1-1-18-19"));
        gatewayAp = new DeviceServer(gateway);
    }

    @After
    public void stopDevice() throws Exception {
        gatewayAp.stop();
    }

    private Object list() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.queryDeviceList(token, new DeviceListCallback() {
            @Override
            public void onListLoaded(List<Device> list) {
                result.set(list);
            }

            @Override
            public void onError(int code) {
                result.set(code);
            }
        });
        return await(result);
    }

    @Test
    public void anExpiredTokenGetsNoList() throws Exception {
        // Replaces the token from login, since list() reads the field, and expects error 1004.
        token = "expired";
        assertEquals(1004, list());
    }

    private Object deleteResult(String deviceId, String subDevice) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        DeviceDeleteCallback callback = new DeviceDeleteCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int code) {
                result.set(code);
            }
        };
        // Deletion is driven through saveDeviceConfig with a DeviceDeleteCallback, a null first
        // argument and direct mode.
        manager.saveDeviceConfig(null, deviceId, subDevice, NetworkMode.DIRECT_MODE, callback);
        return await(result);
    }

    @Test
    public void deleteSubDevicesInDirectMode() throws Exception {
        connectDirect(gatewayAp);
        // Trace: after "126" the status no longer begins with "1-1-1"; after "2" only entry 1 is
        // left; deleting "9" then gives 1007.
        assertEquals("ok", deleteResult(GATEWAY, "126"));
        assertFalse(gateway.status.startsWith("1-1-1"));
        assertEquals("ok", deleteResult(GATEWAY, "2"));
        assertEquals("1-1-0-0-1-0-21-20", gateway.status);
        assertEquals(1007, deleteResult(GATEWAY, "9"));
    }

    @Test
    public void pushRefusesATokenThatIsNotTheAccounts() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // A string that is not the account's token must reach onConnectFailed; the disconnect
        // callbacks are ignored.
        manager.addConnectionListener(app, "not-a-token", new ConnectionListener() {
            @Override
            public void onConnected() {
                result.set("connected");
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(Throwable throwable) {
                result.set("failed");
            }

            @Override
            public void onDisconnectFailed(Throwable throwable) {
            }
        });
        assertEquals("failed", await(result));
    }
}
