package host;

import static host.Start.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.AbsListView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.config.ConfigNetworkingFragment;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

    private ShadowWifiManager wifi() {
        return shadowOf((WifiManager) main.getSystemService(Context.WIFI_SERVICE));
    }

    private boolean shows(String text) {
        return Start.texts(top().getView()).contains(text);
    }

    /** Taps the entry of the shown Wi-Fi list that has the given name. */
    private void pick(String name) throws InterruptedException {
        waitFor(() -> top() instanceof SsidListFragement && shows(name));
        View row = find(top().getView(), name);
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    @Test
    public void plusProvisionsANewDeviceOntoTheRouterAndTheListShowsIt() throws Exception {
        DeviceState fresh = new DeviceState("1038000000000009", 1038, 6, "", "1,20,21,0,0,0,1,0,1,5,35");
        Start.cloud.manufacture(fresh);
        DeviceServer ap = new DeviceServer(fresh);
        ServerAddress.devicePort = ap.port();
        wifi().setScanResults(Arrays.asList(network("SASWELL_0009"), network("Home")));

        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment);
        click(R.id.btn_add_device);
        pick("SASWELL_0009");
        pick("Home");
        waitFor(() -> top() instanceof ConfigNetworkingFragment);
        assertEquals("Home", field(R.id.et_wifi_name));
        click(R.id.btn_connect);
        waitForToast(R.string.wifi_passwrod_can_not_be_empty);
        type(R.id.et_wifi_password, "router-secret");
        click(R.id.btn_connect);
        waitFor(() -> shows(main.getString(R.string.config_success)));
        click(R.id.btn_connect);
        waitFor(() -> top() instanceof DeviceListFragment && shows("SASWELL_0009"));
        assertEquals("Home", fresh.router);
        ap.stop();
    }
}
