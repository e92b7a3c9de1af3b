package manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import manager.device.bind.BindCallback;
import manager.device.control.ControlManager.NetworkMode;
import manager.device.delete.DeviceDeleteCallback;
import manager.device.list.DeviceListCallback;
import model.Device;
import push.client.ConnectionManager.ConnectionListener;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * The device data jobs as the models make them, through DataManager, against the cloud, push and
 * device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataTest extends CloudTestBase {

    private static final String GATEWAY = "1015000000000001";
    private static final String THERMOSTAT = "1038000000000002";

    private DeviceServer gatewayAp;
    private DeviceState gateway;

    @Before
    public void addDevices() throws Exception {
        gateway = cloud.addDevice("ann@example.com", new DeviceState(GATEWAY, 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20,2-1-0-1-1-1-18-19"));
        gateway.roomNames.put("1", "Kitchen");
        cloud.addDevice("ann@example.com", new DeviceState(THERMOSTAT, 1038, 4, "Hall", "1,22,21,0,0,0,1,0,1"));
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
    public void cloudListHasTheGatewayWithItsThermostatsAndTheWifiThermostat() throws Exception {
        @SuppressWarnings("unchecked")
        List<Device> devices = (List<Device>) list();
        assertEquals(2, devices.size());
        Device gw = devices.get(0);
        assertEquals(GATEWAY, gw.id);
        assertEquals(1015, gw.companyId);
        assertEquals(2, gw.sensorList.size());
        assertEquals("Kitchen", gw.sensorList.get(0).roomName);
        assertEquals("room2", gw.sensorList.get(1).roomName);
        assertEquals("18", gw.sensorList.get(1).mode);
        assertTrue(gw.statusList.get(0).powerOn);
        Device thermostat = devices.get(1);
        assertEquals("Hall", thermostat.title);
        assertEquals(4, thermostat.type);

        token = "expired";
        assertEquals(1004, list());
    }

    @Test
    public void directListComesFromTheGateway() throws Exception {
        assertEquals(GATEWAY + "/3", connectDirect(gatewayAp));
        assertEquals(1, manager.getThermostatCount());
        final AtomicReference<String> data = new AtomicReference<>();
        manager.queryDirect(GATEWAY, data::set);
        assertEquals("/" + GATEWAY + "/S7F/1/1-1-1,1-1-0-0-1-0-21-20,2-1-0-1-1-1-18-19", await(data));
    }

    private Object renameResult(boolean withType, String deviceId, String name) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        BindCallback callback = new BindCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int code) {
                result.set(code);
            }
        };
        if (withType) {
            manager.renameWithType(token, GATEWAY, deviceId, name, callback);
        } else {
            manager.rename(token, deviceId, name, callback);
        }
        return await(result);
    }

    @Test
    public void renameADeviceAndAGatewayThermostat() throws Exception {
        assertEquals("ok", renameResult(false, THERMOSTAT, "Bedroom"));
        assertEquals("ok", renameResult(true, "2", "Office"));
        @SuppressWarnings("unchecked")
        List<Device> devices = (List<Device>) list();
        assertEquals("Office", devices.get(0).sensorList.get(1).roomName);
        assertEquals("Bedroom", devices.get(1).title);
        assertEquals(20003, renameResult(false, "1038999999999999", "Nowhere"));
    }

    private Object deleteResult(boolean direct, String deviceId, String subDevice) throws InterruptedException {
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
        if (direct) {
            manager.saveDeviceConfig(null, deviceId, subDevice, NetworkMode.DIRECT_MODE, callback);
        } else {
            manager.saveDeviceName(token, deviceId, callback);
        }
        return await(result);
    }

    @Test
    public void deleteAThermostatFromTheCloud() throws Exception {
        assertEquals("ok", deleteResult(false, THERMOSTAT, null));
        assertEquals(1, ((List<?>) list()).size());
        assertEquals(20003, deleteResult(false, THERMOSTAT, null));
    }

    @Test
    public void deleteSubDevicesInDirectMode() throws Exception {
        connectDirect(gatewayAp);
        assertEquals("ok", deleteResult(true, GATEWAY, "126"));
        assertFalse(gateway.status.startsWith("1-1-1"));
        assertEquals("ok", deleteResult(true, GATEWAY, "2"));
        assertEquals("1-1-0-0-1-0-21-20", gateway.status);
        assertEquals(1007, deleteResult(true, GATEWAY, "9"));
    }

    private String bindPush(String token) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        manager.addConnectionListener(app, token, new ConnectionListener() {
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
        return await(result);
    }

    @Test
    public void pushMessageForTheAccountReachesTheStatusObserver() throws Exception {
        final AtomicReference<String> pushed = new AtomicReference<>();
        manager.observeStatus((observable, data) -> pushed.set(data.toString()));
        assertEquals("connected", bindPush(token));
        assertEquals(1, manager.getGatewayCount());
        gateway.removeSubDevice("1");
        cloud.publishStatus(gateway);
        assertEquals("/" + GATEWAY + "/S7F/1/1-1-1,2-1-0-1-1-1-18-19", await(pushed));

        assertEquals("failed", bindPush("not-a-token"));
    }
}
