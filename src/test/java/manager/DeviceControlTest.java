package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.constants.ServerAddress;
import manager.device.config.DeviceConfigListener;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager.NetworkMode;
import manager.device.list.DeviceListCallback;
import model.Device;
import push.client.ConnectionManager.ConnectionListener;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * Device control, adding sub-devices, provisioning and history as the models ask for them through
 * DataManager, against the cloud, push and device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest extends CloudTestBase {

    private static final String THERMOSTAT = "1038000000000002";
    private static final String GATEWAY = "1015000000000001";

    private DeviceState thermostat;
    private DeviceState gateway;
    private final List<DeviceServer> aps = new CopyOnWriteArrayList<>();
    private final List<String> frames = new CopyOnWriteArrayList<>();

    @Before
    public void addDevices() throws Exception {
        thermostat = cloud.addDevice("ann@example.com", new DeviceState(THERMOSTAT, 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));
        gateway = cloud.addDevice("ann@example.com", new DeviceState(GATEWAY, 1015, 3, "Home", "1-1-1,1-1-0-0-1-0-21-20"));
        manager.observeStatus((observable, data) -> frames.add(data.toString()));
        manager.setStatusListener(frames::add);
    }

    @After
    public void stopDevices() throws Exception {
        for (DeviceServer ap : aps) {
            ap.stop();
        }
    }

    private DeviceServer ap(DeviceState device) throws Exception {
        DeviceServer ap = new DeviceServer(device);
        aps.add(ap);
        return ap;
    }

    /** Waits until a frame containing the text has come in, and gives it. */
    private String frame(String text) throws InterruptedException {
        List<String> found = frames(text, 1);
        frames.clear();
        return found.get(0);
    }

    /** Runs the main looper until so many frames containing the text have come in. */
    private List<String> frames(String text, int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        long end = System.currentTimeMillis() + 20000;
        while (found.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            found.clear();
            for (String frame : frames) {
                if (frame.contains(text)) {
                    found.add(frame);
                }
            }
        }
        assertTrue("no frame with " + text + " in " + frames, found.size() >= count);
        return found;
    }

    private String sent() throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        manager.setCallback(new ControlCallback() {
            @Override
            public void onSuccess() {
                result.set("sent");
            }

            @Override
            public void onError(int code) {
                result.set("error " + code);
            }
        });
        return await(result);
    }

    @Test
    public void setTargetAndPowerInCloudModeShowsInThePushedStatus() throws Exception {
        final AtomicReference<String> push = new AtomicReference<>();
        manager.addConnectionListener(app, token, new ConnectionListener() {
            @Override
            public void onConnected() {
                push.set("connected");
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(Throwable throwable) {
                push.set("failed");
            }

            @Override
            public void onDisconnectFailed(Throwable throwable) {
            }
        });
        assertEquals("connected", await(push));

        manager.sendCommand(THERMOSTAT, token, "25.5", NetworkMode.WIFI_MODE);
        assertEquals("sent", sent());
        assertEquals("/" + THERMOSTAT + "/S00/1/1,22,25.5,0,0,0,1,0,1,5,35", frame("/S00/"));
        manager.stop(THERMOSTAT, token, NetworkMode.WIFI_MODE);
        assertEquals("sent", sent());
        assertTrue(frame("/S00/").endsWith("/S00/1/0,22,25.5,0,0,0,1,0,1,5,35"));

        manager.sendValue(GATEWAY, "1", token, "19", NetworkMode.WIFI_MODE);
        assertEquals("/" + GATEWAY + "/S7F/1/1-1-1,1-1-0-0-1-0-19-20", frame("/S7F/"));
    }

    @Test
    public void setTargetAndPowerInDirectModeShowsInTheStatusLine() throws Exception {
        connectDirect(ap(thermostat));
        manager.sendCommand(THERMOSTAT, null, "18", NetworkMode.DIRECT_MODE);
        assertTrue(frame("/S00/").endsWith("/S00/1/1,22,18,0,0,0,1,0,1,5,35"));
        manager.stop(THERMOSTAT, null, NetworkMode.DIRECT_MODE);
        assertTrue(frame("/S00/").endsWith("/S00/1/0,22,18,0,0,0,1,0,1,5,35"));
    }

    /** A listener that puts the error code, or the given word on completion, into the result. */
    private static DeviceConfigListener listener(AtomicReference<Object> result, String done) {
        return new DeviceConfigListener() {
            @Override
            public void onError(int code) {
                result.set(code);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete() {
                result.set(done);
            }
        };
    }

    private Object addThermostat() throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        manager.addDevice(null, GATEWAY, NetworkMode.DIRECT_MODE, listener(result, "added"));
        return await(result);
    }

    @Test
    public void addThermostatsToAGatewayUntilItRefuses() throws Exception {
        connectDirect(ap(gateway));
        assertEquals("added", addThermostat());
        assertTrue(gateway.status.endsWith(",2-1-0-0-1-0-21-20"));
        for (int i = 3; i <= 10; i++) {
            gateway.status += "," + i + "-1-0-0-1-0-21-20";
        }
        assertEquals(1007, addThermostat());
    }

    @Test
    public void provisionADeviceOntoTheRouter() throws Exception {
        DeviceState fresh = new DeviceState("1038000000000009", 1038, 1, "", "1,20,21,0,0,0,0,0,0");
        fresh.online = 0;
        cloud.manufacture(fresh);
        DeviceServer ap = ap(fresh);
        ServerAddress.deviceHost = "127.0.0.1";
        ServerAddress.devicePort = ap.port();
        WifiInfo onDeviceAp = ShadowWifiInfo.newInstance();
        shadowOf(onDeviceAp).setSSID("Thermostat-0009");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(onDeviceAp);

        final AtomicReference<Object> result = new AtomicReference<>();
        manager.startConfig(token, "HomeRouter", "router-pass", "Thermostat-0009", listener(result, "configured"));
        assertEquals("configured", await(result));
        assertEquals("HomeRouter", fresh.router);

        final AtomicReference<List<Device>> list = new AtomicReference<>();
        manager.queryDeviceList(token, new DeviceListCallback() {
            @Override
            public void onListLoaded(List<Device> devices) {
                list.set(devices);
            }

            @Override
            public void onError(int code) {
            }
        });
        Device added = await(list).get(2);
        assertEquals("1038000000000009", added.id);
        assertEquals("Thermostat-0009", added.title);
    }

    @Test
    public void historyRequestGivesThreeSeries() throws Exception {
        connectDirect(ap(thermostat));
        manager.setNetworkValue(THERMOSTAT, null, 1, NetworkMode.DIRECT_MODE);
        List<String> history = frames("/S05/", 3);
        assertEquals("/" + THERMOSTAT + "/S05/1/H,1,1,21,21,21,21,21,21,21", history.get(1));
        assertEquals(2 + 1 + 7, history.get(0).split("/")[4].split(",").length);
    }
}
