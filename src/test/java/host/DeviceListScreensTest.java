/*
 * Exercises the device list screen: opening each model's control screen, renaming and removing by
 * long press, and the gateway row's panel actions. It also covers the list built over a direct
 * link and the list kept current by pushed status. Before each test, addDevices adds a gateway
 * with two thermostat entries, the first named Kitchen, and a model 4 thermostat titled Hall. The
 * gateway's status is a comma list of dash-separated entries. The tests read changes to it, and to
 * titles and room names, straight from the DeviceState after acting on the screen. Dialogs and
 * popups are answered by idling the main looper and taking the latest one Robolectric recorded.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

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
import com.talvefen.saswell.ui.fragment.config.AddGatewayThermostatFragment;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;
import com.talvefen.saswell.ui.fragment.login.LoginFragment;
import com.talvefen.saswell.ui.fragment.rename.RenameFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.DeviceServer;
import standin.DeviceState;

/**
 * The device list jobs from the screen, as a user does them, against the cloud, push and device
 * stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DeviceListScreensTest extends ScreenTestBase {

    /**
     * Both are set again by addDevices before each test, so changes made in one test do not carry
     * into the next.
     */
    private DeviceState gateway;
    private DeviceState hall;

    @Before
    public void addDevices() throws Exception {
        // One three-part receiver entry and two thermostat entries. Entry 1 is renamed Kitchen
        // below; entry 2 keeps the title room2 that the tests look for.
        gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000001", 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20,2-1-0-1-1-1-18-19"));
        gateway.roomNames.put("1", "Kitchen");
        hall = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 4, "Hall", "1,22,21,0,0,0,1,0,1"));
    }

    private void openList() throws InterruptedException {
        logIn("ann@example.com", "secret1");
        // Waits for Hall among the screen's texts, so the account's thermostat has loaded and not
        // only the gateway row.
        waitFor(() -> top() instanceof DeviceListFragment && Start.texts(top().getView()).contains("Hall"));
    }

    /**
     * Opens one row, checks the screen's class and goes back. It waits for the list to show title
     * again so the next row can be tapped.
     */
    private void openRow(String title, Class<?> screen) throws InterruptedException {
        click(row(title));
        waitFor(() -> screen.isInstance(top()));
        main.onBackPressed();
        waitFor(() -> top() instanceof DeviceListFragment && shows(title));
    }

    @Test
    public void tappingARowOpensTheControlScreenOfItsModel() throws Exception {
        // Indexed by model number minus one: models 6 and 7 share the heating screen, and 8 and 10
        // share the FCH922 screen.
        Class<?>[] screens = {NormalThermostatControlFragment.class, AmStk1000ControlFragment.class, T13FHLControlFragment.class,
                FCH810ControlFragment.class, AmUtk6000ControlFragment.class, HeatingThermostatControlFragment.class,
                HeatingThermostatControlFragment.class, FCH922ControlFragment.class, PST50ThermostatControlFragment.class,
                FCH922ControlFragment.class};
        for (int type = 1; type <= 10; type++) {
            // IDs run from 1038000000000010 for model 1 to 1038000000000019 for model 10, so none
            // collides with Hall's or the offline device's.
            Start.cloud.addDevice("ann@example.com", new DeviceState("103800000000001" + (type - 1), 1038, type, "T" + type,
                    "1,22,21,0,0,0,1,0,1,5,35"));
        }
        DeviceState off = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000020", 1038, 6, "Off", "1,22,21,0,0,0,1,0,1,5,35"));
        // With online at 0, the row refuses to open: tapping it shows the offline toast and the
        // list stays on top.
        off.online = 0;
        openList();

        for (int type = 1; type <= 10; type++) {
            openRow("T" + type, screens[type - 1]);
        }
        // A thermostat under the gateway opens the gateway's control screen, not one of the
        // models' screens.
        openRow("Kitchen", IntelligentGatewayThermostatControlFragment.class);
        click(row("Off"));
        waitForToast(R.string.device_offline);
        assertTrue(top() instanceof DeviceListFragment);
    }

    /** Long-presses a row and answers the dialogs that follow with the given buttons. */
    private void longPress(String title, int... buttons) {
        row(title).performLongClick();
        for (int button : buttons) {
            // Idles before each button so the dialog opened by the previous step exists and is the
            // latest one recorded.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        // A last idle runs whatever the final button started, so callers can check the result
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameSavesTheNewNameAndTheListShowsIt() throws Exception {
        openList();
        longPress("Hall", DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof RenameFragment);
        // An empty name must be refused with a toast, leaving the rename screen open for the next
        // try.
        type(R.id.et_rename, "");
        click(R.id.btn_rename);
        waitForToast(R.string.new_name_can_not_empty);
        type(R.id.et_rename, "Lounge");
        click(R.id.btn_rename);
        waitFor(() -> top() instanceof DeviceListFragment && shows("Lounge"));
        assertEquals("Lounge", hall.title);

        // Renaming Kitchen to room2, the other entry's title, is refused as a duplicate. Den is
        // accepted and stored in roomNames under key 1.
        longPress("Kitchen", DialogInterface.BUTTON_POSITIVE);
        type(R.id.et_rename, "room2");
        click(R.id.btn_rename);
        waitForToast(R.string.rename_failed_name_duplicate);
        type(R.id.et_rename, "Den");
        click(R.id.btn_rename);
        waitFor(() -> top() instanceof DeviceListFragment && shows("Den"));
        assertEquals("Den", gateway.roomNames.get("1"));
    }

    @Test
    public void removeTakesTheDeviceOutOfTheList() throws Exception {
        openList();
        // For a thermostat, the first dialog's negative button leads to a second dialog whose
        // positive button removes it. The receiver needs only one positive answer.
        longPress("Hall", DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shows("Hall") && shows("Kitchen"));

        longPress("room2", DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shows("room2") && shows("Kitchen"));

        longPress("Receiver", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !shows("Receiver") && shows("Kitchen"));

        // Dropping sub-device 1 from the gateway's state first makes the removal from the screen
        // fail with remove_failed.
        gateway.removeSubDevice("1");
        longPress("Kitchen", DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.remove_failed);
    }

    /**
     * Idles so the popup just opened is recorded, then returns the content view of the latest
     * popup window.
     */
    private View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void gatewayPanelSendsItsActionsToTheGateway() throws Exception {
        // Applies commands 16 and 03 to the gateway before the list opens. The program written by
        // 16 is the one the copy step later expects room 2 to end with.
        gateway.apply("16", "1,1,1,07:00,20,09:00,16,12:00,20,14:00,16,18:00,20,22:00,16");
        gateway.apply("03", "2,0");
        openList();

        assertFalse(((CheckBox) row("Home").findViewById(R.id.cb_away)).isChecked());
        click(row("Home").findViewById(R.id.fl_cb_away));
        // Away on must leave dash field 5 of both thermostat entries at 1. Entry 1 changes from
        // 1-1-0-0-1-0-21-20 to 1-1-0-0-1-1-21-20, and entry 2 already had 1 there.
        waitFor(() -> gateway.status.contains("1-1-0-0-1-1-21-20") && gateway.status.contains("2-1-0-1-1-1-18-19")
                && ((CheckBox) row("Home").findViewById(R.id.cb_away)).isChecked());
        // The second tap comes 1.5 s after the first. Away off must then set field 5 to 0 in both
        // entries.
        Thread.sleep(1500);
        click(row("Home").findViewById(R.id.fl_cb_away));
        waitFor(() -> gateway.status.contains("1-1-0-0-1-0-21-20") && gateway.status.contains("2-1-0-1-1-0-18-19"));

        click(row("Home").findViewById(R.id.tv_setting_time));
        click(popup().findViewById(R.id.btn_confirm));
        // Confirming the time popup must give the gateway an awayUntil value.
        waitFor(() -> gateway.awayUntil != null);

        click(row("Home").findViewById(R.id.tv_program_copy));
        View copy = popup();
        // Ticks room2's check box, found through the parent of its title text. Reading room 2 with
        // command 06 must then end with the program written above.
        click(((View) find(copy, "room2").getParent()).findViewById(R.id.fl_multi_program_check));
        click(copy.findViewById(R.id.btn_confirm));
        waitFor(() -> gateway.apply("06", "2,1,1").get(0).endsWith("07:00,20,09:00,16,12:00,20,14:00,16,18:00,20,22:00,16"));

        click(row("Receiver").findViewById(R.id.tv_reciver_status));
        // Tapping the receiver status must turn its entry's first field to 0 and show Off.
        waitFor(() -> gateway.status.startsWith("0-1-1,") && shows("Off"));

        click(row("Home").findViewById(R.id.tv_add_thermostat));
        waitFor(() -> top() instanceof AddGatewayThermostatFragment);
    }

    @Test
    public void directListComesFromTheGatewaysStatusAndFollowsIt() throws Exception {
        // Hall is joined directly and opens its model 4 screen. Back leads to the network list,
        // then to login, before the gateway is joined.
        DeviceServer thermostat = joinDirect(hall, "Thermostat_0002");
        waitFor(() -> top() instanceof FCH810ControlFragment);
        main.onBackPressed();
        waitFor(() -> top() instanceof SsidListFragement);
        main.onBackPressed();
        waitFor(() -> top() instanceof LoginFragment);
        thermostat.stop();

        DeviceServer ap = joinDirect(gateway, "Thermostat-0001");
        // Over the gateway's own link the list is built from its status. It must show the network
        // name as title, the receiver, both rooms and a 20° reading.
        waitFor(() -> top() instanceof DeviceListFragment && shows("Thermostat-0001", "Receiver", "room1", "20°", "room2"));
        // Over a direct link, answering the first dialog's positive button only shows the
        // cannot_do_direct_mode toast.
        longPress("room1", DialogInterface.BUTTON_POSITIVE);
        waitForToast(R.string.cannot_do_direct_mode);

        click(row("Receiver").findViewById(R.id.tv_reciver_status));
        waitFor(() -> gateway.status.startsWith("0-1-1,") && shows("Off"));
        ap.stop();
    }

    @Test
    public void cloudListShowsTheStandInsDevicesAndFollowsTheirPushedStatus() throws Exception {
        // a gateway with no data point yet, and one with two receivers
        Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000003", 1015, 3, "Attic", ""));
        // Barn has two receiver entries and a thermostat entry numbered 3, which the list shows as
        // room3.
        Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000004", 1015, 3, "Barn", "1-1-1,1-0-1,3-1-0-0-1-0-21-20"));
        openList();
        assertTrue(Start.texts(top().getView()).toString(), shows("Home", "Kitchen", "room2", "Hall", "22°", "21°", "Attic", "Barn", "room3"));
        // Three Receiver texts: one from Home and two from Barn; Attic, with an empty status, adds
        // none.
        assertEquals(3, Collections.frequency(Start.texts(top().getView()), "Receiver"));
        // away needs a sub-device, and the gateway without data has none
        click(row("Attic").findViewById(R.id.fl_cb_away));
        waitForToast(R.string.add_sub_device_can_switch_control);
        // room2 reports a low battery: its warning shows and Glide (through the in-tree TranscoderRegistry) starts loading its icon
        View warning = row("room2").findViewById(R.id.iv_low_power_warning);
        assertTrue(warning.isShown() && warning.getTag() instanceof com.bumptech.glide.request.Request);

        // A pushed status with 24 in field 1 must update Hall's row to 24°.
        hall.status = "1,24,21,0,0,0,1,0,1";
        Start.cloud.publishStatus(hall);
        waitFor(() -> shows("24°"));
    }
}
