/*
 * Opens thermostat control screens from the device list and checks two directions. Each tap must
 * reach the device as a changed field in its comma-separated status. Status the device reports
 * must show on the screen. Tests change a DeviceState's status directly or push it with
 * Start.cloud.publishStatus, then wait for both the stored field and the shown text. The model
 * number given to DeviceState picks the control screen, so the step size and the buttons differ
 * from test to test. One test skips the cloud and reaches the device over joinDirect's link.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.thermostat.HeatingThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.energy.EnergyConsumptionFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFixFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DeviceServer;
import standin.DeviceState;

/**
 * The thermostat control jobs from the device list, against the cloud, push and device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ControlScreensTest extends ScreenTestBase {

    /**
     * Returns one comma field of the device's status. In the tests below, index 0 follows the
     * power switch, 2 the set point, 4 away, 6 fan and 8 mode.
     */
    private String field(DeviceState device, int index) {
        return device.status.split(",")[index];
    }

    @Test
    public void setPointMovesInTheModelsStepWithinItsLimits() throws Exception {
        // Model 6 steps in half degrees; the test waits for the room's 22 and the set point's 21
        // to show first.
        DeviceState hall = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));
        open("Hall");
        waitFor(() -> shows("22") && shows("21"));

        // The room's temperature changes before each command, so the device's answer shows, and
        // the next taps start from the set point that answer restores.
        hall.status = "1,23,21,0,0,0,1,0,1,5,35";
        // 21 plus one half-degree step gives 21.5 in field 2, while the room value 23 set just
        // before must show alongside it.
        click(R.id.btn_temperature_add);
        waitFor(() -> field(hall, 2).equals("21.5") && shows("23") && shows("21.5"));
        hall.status = "1,24,21.5,0,0,0,1,0,1,5,35";
        // Two steps down from the restored 21.5 give 21.5 - 0.5 - 0.5 = 20.5.
        click(R.id.btn_temperature_minus);
        click(R.id.btn_temperature_minus);
        waitFor(() -> field(hall, 2).equals("20.5") && shows("24") && shows("20.5"));

        // Pushes a set point of 35 to the screen. One more step up then writes 35.0, so the value
        // holds at 35 instead of becoming 35.5.
        hall.status = "1,22,35,0,0,0,1,0,1,5,35";
        Start.cloud.publishStatus(hall);
        waitFor(() -> shows("35"));
        click(R.id.btn_temperature_add);
        waitFor(() -> field(hall, 2).equals("35.0") && shows("35.0"));
    }

    @Test
    public void integerModelsStepByOneDegree() throws Exception {
        // Model 1 steps in whole degrees: the same tap moves 21 to 22, written without a decimal.
        DeviceState den = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000003", 1038, 1, "Den", "1,22,21,0,0,0,1,0,1"));
        open("Den");
        click(R.id.btn_temperature_add);
        waitFor(() -> field(den, 2).equals("22") && shows("22"));
    }

    @Test
    public void powerAwayModeAndFanButtonsSendTheirCommandsAndTheScreenFollows() throws Exception {
        DeviceState loft = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000004", 1038, 4, "Loft", "1,22,21,0,0,0,1,0,1"));
        open("Loft");
        // A pushed status with 17 and 25 checks that updates reach the open screen before any
        // button is tried.
        loft.status = "1,17,25,0,0,0,1,0,1";
        Start.cloud.publishStatus(loft);
        waitFor(() -> shows("17") && shows("25"));

        click(R.id.ll_away);
        waitFor(() -> field(loft, 4).equals("1"));
        // Mode and fan each open an editor first. The test only requires fields 8 and 6 to leave
        // their start value 1, not to reach a given new value.
        click(R.id.ll_mode_810_fch);
        click(R.id.tv_mode_edit_cool_810_fch);
        waitFor(() -> !field(loft, 8).equals("1"));
        click(R.id.ll_fan_810_fch);
        click(R.id.tv_fan_edit_high_810_fch);
        waitFor(() -> !field(loft, 6).equals("1"));

        // Switching power off must write 0 to field 0 and show OFF.
        click(R.id.slide_switch_view);
        waitFor(() -> field(loft, 0).equals("0") && shows("OFF"));
    }

    @Test
    public void emergencyHeatIsSentAsModeFourAndShownWhenTheDeviceReportsIt() throws Exception {
        // Model 5 opens the screen with the emergency mode button; field 8 starts at 3.
        DeviceState porch = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000009", 1038, 5, "Porch", "1,22,21,0,0,0,1,0,3"));
        open("Porch");
        click(R.id.ll_mode_am_ahu_utk_6000);
        click(R.id.tv_mode_emer_am_ahu_utk_6000);
        // Emergency heat is sent as 4 in field 8. The button only shows selected once the device
        // reports mode 4 back in a pushed status.
        waitFor(() -> field(porch, 8).equals("4"));
        porch.status = "1,23,21,0,0,0,1,0,4";
        Start.cloud.publishStatus(porch);
        waitFor(() -> shows("23") && top().getView().findViewById(R.id.tv_mode_emer_am_ahu_utk_6000).isSelected());
    }

    @Test
    public void programHistoryAndEnergyButtonsOpenTheirScreensAndBackReturns() throws Exception {
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000005", 1038, 3, "Bath", "1,22,21,0,0,0,1,0,1"));
        Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000006", 1038, 6, "Hall", "1,22,21,0,0,0,1,0,1,5,35"));
        open("Bath");
        // Keeps this fragment so each back press can be checked to return to this same instance,
        // not a new one.
        Fragment control = top();
        // Bath (model 3) has the fixed program and energy entries; Hall (model 6) has history and
        // the free program.
        click(R.id.rl_program_t13);
        waitFor(() -> top() instanceof ThermostatProgramFixFragment);
        main.onBackPressed();
        waitFor(() -> top() == control);
        click(R.id.rl_energy_t13);
        waitFor(() -> top() instanceof EnergyConsumptionFragment);
        main.onBackPressed();
        waitFor(() -> top() == control);
        main.onBackPressed();
        waitFor(() -> top() instanceof DeviceListFragment && shows("Hall"));

        click(row("Hall"));
        waitFor(() -> !(top() instanceof DeviceListFragment));
        click(R.id.rl_histroy);
        waitFor(() -> top() instanceof ThermostatHistoryFragment);
        main.onBackPressed();
        waitFor(() -> top() instanceof HeatingThermostatControlFragment);
        click(R.id.rl_program);
        waitFor(() -> top() instanceof ThermostatProgramFreeFragment);
    }

    @Test
    public void directModeControlsTheDeviceOverItsOwnLink() throws Exception {
        // Never added to the cloud, so every command below can reach it only over the link
        // joinDirect sets up.
        DeviceState attic = new DeviceState("1038000000000007", 1038, 6, "", "1,22,21,0,0,0,1,0,1,5,35");
        DeviceServer ap = joinDirect(attic, "Thermostat_0007");
        waitFor(() -> top() instanceof HeatingThermostatControlFragment && shows("21"));

        click(R.id.btn_temperature_add);
        waitFor(() -> field(attic, 2).equals("21.5") && shows("21.5"));
        ap.stop();
    }

    @Test
    public void powerTurnsOnADeviceThatTheListShowsOff() throws Exception {
        // Field 0 starts at 0, so the device is off, and the switch must send 1.
        DeviceState loft = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000004", 1038, 4, "Loft", "0,22,21,0,0,0,1,0,1"));
        open("Loft");
        click(R.id.slide_switch_view);
        waitFor(() -> field(loft, 0).equals("1"));
    }
}
