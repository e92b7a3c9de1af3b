/*
 * Each test picks a task type and starts that task on the AsyncTask pool. configure then pumps the
 * main looper until the callback stores a result or a minute passes. Success is checked by the
 * reported id-and-type string and, for the wireless types, by the router name and password the
 * device object recorded. Setup writes BuildConfig's host and ports for a fresh device and port
 * every test. The last test hides the router from the scan and expects failure.
 */
package com.talvefen.sdk.connect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.talvefen.sdk.config.BuildConfig;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import host.Start;
import standin.DeviceState;
import standin.SmartConfigDevice;

/**
 * The SDK's provisioning tasks from ConfigDeviceTaskFactory, on a phone joined to the router
 * "Home", against the smart-config device stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDeviceTasksTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected result is this id joined by a comma to the third constructor argument, which
     * gives 1038000000000002,6.
     */
    private final DeviceState device = new DeviceState("1038000000000002", 1038, 6, "", "1,22,21,0,0,0,1,0,1,5,35");
    /**
     * The callback writes this and configure polls it; null means there is no outcome yet.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    private SmartConfigDevice air;
    private TalvefenConfigDeviceTask task;

    private final ConfigDeviceCallback callback = new ConfigDeviceCallback() {
        public void onConnectAPSuccess() {
        }

        public void onPingDeviceSuccess() {
        }

        public void onTCPConnectSuccess() {
        }

        public void onTCPConfigSuccess(String deviceIdAndType) {
            // On success, stores the id-and-type string that the task reports.
            result.set(deviceIdAndType);
        }

        public void onConnectWIFISSID(String ssid) {
        }

        public void onTCPConfigFail() {
            // On failure, stores the marker failed, which no id-and-type string can equal.
            result.set("failed");
        }
    };

    @Before
    public void joinRouter() throws Exception {
        // Binding port 0 asks the OS for a free port. Closing the socket frees that port again so
        // it can be handed to the device as the phone-side port.
        try (ServerSocket free = new ServerSocket(0)) {
            BuildConfig.PHONE_TCP_PORT = free.getLocalPort();
        }
        air = new SmartConfigDevice(device, BuildConfig.PHONE_TCP_PORT);
        // BuildConfig fields are mutable statics, so each test rewrites them before a task is
        // built.
        BuildConfig.SMART_CONFIG_HOST = "127.0.0.1";
        BuildConfig.SMART_CONFIG_PORT = air.port();
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        // Using loopback as the phone's address keeps all provisioning traffic on this machine.
        shadowOf(home).setInetAddress(InetAddress.getLoopbackAddress());
        ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        wifi.setConnectionInfo(home);
        wifi.setScanResults(Collections.singletonList(Start.network("Home")));
        // the scan agent keeps the Wi-Fi manager it was first given
        shadowOf(WifiScanAgent.getInstance(app).getWifiManager()).setScanResults(Collections.singletonList(Start.network("Home")));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
    }

    @After
    public void stop() {
        // Both the task and the device are released after each test, because setup builds a new
        // device on a new port every time.
        task.finish();
        air.stop();
    }

    private String configure(int type) throws InterruptedException {
        task = ConfigDeviceTaskFactory.getTask(app, type, null, callback);
        // Runs on the pool executor so the task's background work proceeds while the test thread
        // keeps polling.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "Thermostat_0002", "Home", "secret12", "1");
        // After 60 seconds configure returns whatever is stored, possibly null, so the assertion
        // fails instead of the test hanging.
        long end = System.currentTimeMillis() + 60000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper advances only when idled, so this moves it 50 ms of
            // virtual time per pass to deliver main-thread callbacks. The sleep gives the
            // background work real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return result.get();
    }

    private void assertTheDeviceJoinsTheRouterAndIsReported(int type) throws InterruptedException {
        // Checks both the reported id and type and the router credentials the device stored.
        assertEquals("1038000000000002,6", configure(type));
        assertEquals("Home", device.router);
        assertEquals("secret12", device.routerPassword);
    }

    @Test
    public void smartSouthSv601TellsTheDeviceTheRouterAndHearsItsReport() throws Exception {
        assertTheDeviceJoinsTheRouterAndIsReported(ConfigDeviceTaskFactory.SMART_SOUTHSV_601);
    }

    @Test
    public void mediatek7681TellsTheDeviceTheRouterAndFindsIt() throws Exception {
        assertTheDeviceJoinsTheRouterAndIsReported(ConfigDeviceTaskFactory.SMART_MEDIATEK_7681);
    }

    @Test
    public void mediatek7681MultiTellsTheDevicesTheRouterAndReportsThem() throws Exception {
        assertTheDeviceJoinsTheRouterAndIsReported(ConfigDeviceTaskFactory.SMART_MEDIATEK_7681_MULTI);
    }

    @Test
    public void smartWireFindsTheWiredDevice() throws Exception {
        // For the wire type only the reported id and type are checked, not any router credentials.
        assertEquals("1038000000000002,6", configure(ConfigDeviceTaskFactory.SMART_WIRE));
    }

    @Test
    public void smartWireFailsAfterItsRetriesWhenTheScanDoesNotShowTheRouter() throws Exception {
        // Only the agent's WifiManager gets the scan listing just Other, and the task is expected
        // to end in onTCPConfigFail.
        shadowOf(WifiScanAgent.getInstance(app).getWifiManager()).setScanResults(Collections.singletonList(Start.network("Other")));
        assertEquals("failed", configure(ConfigDeviceTaskFactory.SMART_WIRE));
    }
}
