/*
 * Drives the add-device and direct-connect flows through the running screens, with Robolectric's
 * Wi-Fi and location shadows supplying the scan results, the joined network and the broadcasts the
 * app reacts to. Each test first sets up the shadowed Wi-Fi and any device state. It then taps
 * through the screens and waits for a fragment or a text to appear. The provisioning test points
 * ServerAddress.devicePort at a local DeviceServer, so the setup traffic reaches the DeviceState
 * it checks afterwards. The gateway test writes to the gateway's DeviceState directly to fill it
 * before the final add.
 */
package host;

import static host.Start.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.config.AddGatewayThermostatFragment;
import com.talvefen.saswell.ui.fragment.config.ConfigNetworkingFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.HeatingThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

import app.constants.ServerAddress;
import standin.DeviceServer;
import standin.DeviceState;

/**
 * The add-device jobs from the screens, with the host's Wi-Fi showing the stand-in devices'
 * networks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class AddDeviceScreensTest extends ScreenTestBase {

    /**
     * Returns the shadow of the Wi-Fi manager that the main activity gets, so scan results and
     * connection info set through it are what the app sees when it asks the system service.
     */
    private ShadowWifiManager wifi() {
        return shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE));
    }

    @Test
    public void plusProvisionsANewDeviceOntoTheRouterAndTheListShowsIt() throws Exception {
        // Registered with manufacture rather than addDevice, so the device belongs to no account
        // until the flow adds it. Its empty router field is what the setup must fill.
        DeviceState fresh = new DeviceState("1038000000000009", 1038, 6, "", "1,20,21,0,0,0,1,0,1,5,35");
        Start.cloud.manufacture(fresh);
        DeviceServer ap = new DeviceServer(fresh);
        // Points the app's device connection at this server's port; without it the network
        // settings would never reach fresh.
        ServerAddress.devicePort = ap.port();
        // The scan lists the device's network and the router, the two entries picked in turn
        // below.
        wifi().setScanResults(Arrays.asList(network("Thermostat_0009"), network("Home")));

        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment);
        click(R.id.btn_add_device);
        pick("Thermostat_0009");
        pick("Home");
        waitFor(() -> top() instanceof ConfigNetworkingFragment);
        assertEquals("Home", field(R.id.et_wifi_name));
        click(R.id.btn_connect);
        // Connecting with the password still empty must be refused with this toast before any
        // password is typed.
        waitForToast(R.string.wifi_passwrod_can_not_be_empty);
        type(R.id.et_wifi_password, "router-secret");
        click(R.id.btn_connect);
        waitFor(() -> shows(main.getString(R.string.config_success)));
        // After the success message the same button leaves the flow. The list must then show the
        // new device, and fresh must hold the router name that was sent.
        click(R.id.btn_connect);
        waitFor(() -> top() instanceof DeviceListFragment && shows("Thermostat_0009"));
        assertEquals("Home", fresh.router);

        // Second pass through the same flow: the password field must come back filled with the
        // password typed the first time.
        click(R.id.btn_add_device);
        pick("Thermostat_0009");
        pick("Home");
        waitFor(() -> top() instanceof ConfigNetworkingFragment);
        assertEquals("router-secret", field(R.id.et_wifi_password));
        ap.stop();
    }

    /**
     * Makes the shadowed Wi-Fi report ssid as the network the phone is currently joined to.
     */
    private void join(String ssid) {
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(ssid);
        wifi().setConnectionInfo(joined);
    }

    @Test
    public void directConnectToAThermostatsNetworkOpensItsControlScreen() throws Exception {
        // The phone is already on the thermostat's network, so picking it in the direct list must
        // open its control screen.
        wifi().setScanResults(Arrays.asList(network("Thermostat_0001")));
        join("Thermostat_0001");
        click(R.id.tv_direct);
        pick("Thermostat_0001");
        waitFor(() -> top() instanceof HeatingThermostatControlFragment);
    }

    @Test
    public void anEmptyWifiListAsksForLocationAndSearchesAgainWhenThePhoneJoinsADeviceNetwork() throws Exception {
        // GPS is off, so an empty scan must lead to the dialog that asks the user to turn location
        // on.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        wifi().setScanResults(Arrays.asList());
        click(R.id.tv_direct);
        // A scan that finds nothing: the host announces its empty results.
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Waits for a dialog that is both present and showing, then compares its message view with
        // the expected string.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.need_to_visit_location),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        wifi().setScanResults(Arrays.asList(network("Thermostat_0001")));
        join("Thermostat_0001");
        // Network info for a connected Wi-Fi link that has no extra info yet, so it carries no
        // network name.
        NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Broadcasts without network info, or without a network name, change nothing.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, joined));
        // Runs the queued receivers so the two broadcasts above are fully handled before the name
        // is set; the list must still be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        // Only once the extra info carries the thermostat's network name does the broadcast lead
        // to a search that lists it.
        shadowOf(joined).setExtraInfo("Thermostat_0001");
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, joined));
        waitFor(() -> shows("Thermostat_0001"));
    }

    @Test
    public void gatewayAddsAThermostatAndTheListShowsItOrSaysItIsFull() throws Exception {
        // One receiver entry and one thermostat entry, which the list shows as room1; adding from
        // the screen then gives room2.
        DeviceState gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000001", 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20"));
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment && shows("room1"));

        click(R.id.tv_add_thermostat);
        waitFor(() -> top() instanceof AddGatewayThermostatFragment);
        click(R.id.btn_add);
        waitFor(() -> top() instanceof DeviceListFragment && shows("room2"));

        // Applies command 4C straight to the gateway's state eight more times (i = 3 to 10). After
        // that, the next add from the screen must fail with room_add_failed_msg and stay on the
        // add screen.
        for (int i = 3; i <= 10; i++) {
            gateway.apply("4C", "1");
        }
        click(R.id.tv_add_thermostat);
        click(R.id.btn_add);
        waitForToast(R.string.room_add_failed_msg);
        assertTrue(top() instanceof AddGatewayThermostatFragment);
    }
}
