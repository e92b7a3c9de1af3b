/*
 * Checks the history, energy and gateway-thermostat screens by what they store and show once the
 * device's answers arrive. History and energy screens save what they drew as string preferences
 * keyed by period and device ID. saved and drawn read those back, so a test can wait for the
 * device's data rather than an empty chart. The gateway thermostat tests read room 1's status
 * entry through entry to see each command land. They cover cloud gateways of models 3, 2 and 1 and
 * one gateway reached over a direct link.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.ui.fragment.control.gateway.IntelligentGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.MutiGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.SimpleGatewayThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.history.GaterwayHistoryFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.program.GatewayProgramFreeFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.energy.EnergyConsumptionFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DeviceServer;
import standin.DeviceState;

/**
 * The history, energy and gateway thermostat jobs from the screens, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HistoryEnergyGatewayScreensTest extends ScreenTestBase {

    /**
     * Reads a preference from the main activity's store, with an empty string when the key is
     * missing, so callers get a value to split before anything is saved.
     */
    private String saved(String key) {
        return PreferenceUtil.getStringPreference(main, key, "");
    }

    /** The three series a history period was drawn from, once the device's frames have come. */
    private boolean drawn(String key, int points) {
        // An empty value splits into one series and fails the count of three.
        String[] series = saved(key).split("-");
        // Also needs points comma values in the first series and something besides zeros, commas
        // and dashes, so an all-zero placeholder such as 0,0-0,0-0,0 does not pass.
        return series.length == 3 && series[0].split(",").length == points && !saved(key).matches("[0,-]*");
    }

    @Test
    public void thermostatHistoryShowsEachPeriodFromTheDevicesFrames() throws Exception {
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));
        open("Hall");
        click(R.id.rl_histroy);
        // Day history for this device is saved under history_data_day plus its ID with 24 points;
        // the year period holds 12.
        waitFor(() -> top() instanceof ThermostatHistoryFragment && drawn("history_data_day1038000000000002", 24));
        click(R.id.hmv_year);
        waitFor(() -> drawn("history_data_year1038000000000002", 12));
    }

    @Test
    public void energyShowsEachPeriodsTotalFromTheDevicesAnswer() throws Exception {
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000005", 1038, 3, "Bath", "1,22,21,0,0,0,1,0,1"));
        open("Bath");
        click(R.id.rl_energy_t13);
        waitFor(() -> top() instanceof EnergyConsumptionFragment);
        waitFor(() -> shows("28.80"));
        click(R.id.rb_week);
        // The week key's value starting with 2, and a total of 201.6 (seven times the day's
        // 28.80), show the week answer arrived after the tap.
        waitFor(() -> saved("sp_key_energy_week1038000000000005").startsWith("2,") && shows("201.6"));
    }

    /**
     * Returns dash field field of the first comma entry starting with id and a dash that has more
     * than seven fields, so three-part receiver entries such as 1-1-1 are skipped. For
     * 1-1-0-0-1-0-21-20, field 4 is 1, 5 is 0 and 6 is 21. Returns null when nothing matches,
     * which the callers' equals checks treat as not yet.
     */
    private String entry(DeviceState gateway, String id, int field) {
        for (String entry : gateway.status.split(",")) {
            if (entry.startsWith(id + "-") && entry.split("-").length > 7) {
                return entry.split("-")[field];
            }
        }
        return null;
    }

    @Test
    public void intelligentGatewayThermostatShowsAndControlsItsThermostat() throws Exception {
        DeviceState gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000001", 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20"));
        gateway.roomNames.put("1", "Kitchen");
        open("Kitchen");
        waitFor(() -> top() instanceof IntelligentGatewayThermostatControlFragment && shows("20") && shows("21"));

        click(R.id.btn_temperature_add);
        // 21 plus a half step makes field 6 21.5; away then sets field 5 to 1, and the switch sets
        // field 4 to 0.
        waitFor(() -> "21.5".equals(entry(gateway, "1", 6)) && shows("21.5"));
        click(R.id.ll_away);
        waitFor(() -> "1".equals(entry(gateway, "1", 5)));
        click(R.id.slide_switch_view);
        waitFor(() -> "0".equals(entry(gateway, "1", 4)) && shows("OFF"));
    }

    @Test
    public void simpleGatewayThermostatOpensItsHistoryAndProgram() throws Exception {
        // Model 2 opens the simple screen. Its history key is the gateway ID followed by
        // thermostat number 1.
        Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000002", 1015, 2, "Flat",
                "1-1-0-0-1-0-21-20")).roomNames.put("1", "Study");
        open("Study");
        waitFor(() -> top() instanceof SimpleGatewayThermostatControlFragment);
        click(R.id.rl_histroy);
        waitFor(() -> top() instanceof GaterwayHistoryFragment && drawn("history_data_day10150000000000021", 24));
        main.onBackPressed();
        waitFor(() -> top() instanceof SimpleGatewayThermostatControlFragment);
        click(R.id.rl_program);
        waitFor(() -> top() instanceof GatewayProgramFreeFragment);
    }

    private String target() {
        return ((TextView) top().getView().findViewById(R.id.tv_target_temperature)).getText().toString();
    }

    @Test
    public void multiGatewayThermostatStepsByOneDegree() throws Exception {
        // A model 1 gateway's thermostat steps by whole degrees: 21 becomes 22 in field 6.
        DeviceState gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000003", 1015, 1, "Cabin",
                "1-1-0-0-1-0-21-20"));
        gateway.roomNames.put("1", "Porch");
        open("Porch");
        waitFor(() -> top() instanceof MutiGatewayThermostatControlFragment && shows("21"));
        click(R.id.btn_temperature_add);
        waitFor(() -> "22".equals(entry(gateway, "1", 6)) && shows("22"));

        click(R.id.slide_switch_view);
        waitFor(() -> "0".equals(entry(gateway, "1", 4)));
        // Waits a second and runs the looper so the screen has handled the off state before the
        // target reads OFF. Switching on must bring back 22.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OFF", target());
        click(R.id.slide_switch_view);
        waitFor(() -> "1".equals(entry(gateway, "1", 4)) && target().equals("22"));
    }

    @Test
    public void gatewayThermostatIsControlledOverTheGatewaysDirectLink() throws Exception {
        // Never added to the cloud, so both the list and the command reach it only over the direct
        // link.
        DeviceState gateway = new DeviceState("1015000000000004", 1015, 3, "", "1-1-1,1-1-0-0-1-0-21-20");
        DeviceServer ap = joinDirect(gateway, "Thermostat-0004");
        waitFor(() -> top() instanceof DeviceListFragment && shows("room1"));

        click(row("room1"));
        waitFor(() -> top() instanceof IntelligentGatewayThermostatControlFragment && shows("21"));
        click(R.id.btn_temperature_add);
        waitFor(() -> "21.5".equals(entry(gateway, "1", 6)) && shows("21.5"));
        ap.stop();
    }
}
