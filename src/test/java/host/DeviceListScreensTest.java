package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.gateway.IntelligentGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.AmStk1000ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.AmUtk6000ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.FCH810ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.FCH922ControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.HeatingThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.NormalThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.PST50ThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.T13FHLControlFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DeviceState;

/**
 * The device list jobs from the screen, as a user does them, against the cloud, push and device
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DeviceListScreensTest extends ScreenTestBase {

    private DeviceState gateway;
    private DeviceState hall;

    @Before
    public void addDevices() throws Exception {
        gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000001", 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20,2-1-0-1-1-1-18-19"));
        gateway.roomNames.put("1", "Kitchen");
        hall = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 4, "Hall", "1,22,21,0,0,0,1,0,1"));
    }

    private void openList() throws InterruptedException {
        logIn("ann@example.com", "secret1");
        waitFor(() -> top() instanceof DeviceListFragment && Start.texts(top().getView()).contains("Hall"));
    }

    private boolean shows(String... texts) {
        return Start.texts(top().getView()).containsAll(java.util.Arrays.asList(texts));
    }

    /** The list row that shows the given text. */
    private View row(String text) {
        View view = find(top().getView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void openRow(String title, Class<?> screen) throws InterruptedException {
        click(row(title));
        waitFor(() -> screen.isInstance(top()));
        main.onBackPressed();
        waitFor(() -> top() instanceof DeviceListFragment && shows(title));
    }

    @Test
    public void tappingARowOpensTheControlScreenOfItsModel() throws Exception {
        Class<?>[] screens = {NormalThermostatControlFragment.class, AmStk1000ControlFragment.class, T13FHLControlFragment.class,
                FCH810ControlFragment.class, AmUtk6000ControlFragment.class, HeatingThermostatControlFragment.class,
                HeatingThermostatControlFragment.class, FCH922ControlFragment.class, PST50ThermostatControlFragment.class,
                FCH922ControlFragment.class};
        for (int type = 1; type <= 10; type++) {
            Start.cloud.addDevice("ann@example.com", new DeviceState("103800000000001" + (type - 1), 1038, type, "T" + type,
                    "1,22,21,0,0,0,1,0,1,5,35"));
        }
        DeviceState off = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000020", 1038, 6, "Off", "1,22,21,0,0,0,1,0,1,5,35"));
        off.online = 0;
        openList();

        for (int type = 1; type <= 10; type++) {
            openRow("T" + type, screens[type - 1]);
        }
        openRow("Kitchen", IntelligentGatewayThermostatControlFragment.class);
        click(row("Off"));
        waitForToast(R.string.device_offline);
        assertTrue(top() instanceof DeviceListFragment);
    }

    @Test
    public void cloudListShowsTheStandInsDevicesAndFollowsTheirPushedStatus() throws Exception {
        openList();
        assertTrue(Start.texts(top().getView()).toString(), shows("Home", "Kitchen", "room2", "Hall", "22°", "21°"));

        hall.status = "1,24,21,0,0,0,1,0,1";
        Start.cloud.publishStatus(hall);
        waitFor(() -> shows("24°"));
    }
}
