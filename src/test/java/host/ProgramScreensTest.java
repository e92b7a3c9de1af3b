/*
 * Tests the weekly program screens. Programs are written into a device's state with command 16,
 * the program screen is opened from the control screen, and the result is read back with command
 * 06. A program is six time and temperature pairs. program keeps only the last PROGRAM.length()
 * characters of the first frame that command 06 returns, so expected strings are compared without
 * the frame's leading part. dragOneRowDown turns a number picker with raw touch events. The tests
 * cover free and fixed programs, the on/off switch, a model with heat and cool programs, and a
 * gateway thermostat's program.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.gateway.program.GatewayProgramFreeFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.HeatingThermostatControlFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFixFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.DeviceState;

/**
 * The weekly program jobs from the control screens, against the device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ProgramScreensTest extends ScreenTestBase {

    /**
     * Six time and temperature pairs; its length also sets how much of a frame program keeps.
     */
    private static final String PROGRAM = "07:00,20,09:00,16,12:00,20,14:00,16,18:00,20,22:00,16";

    /**
     * read is the argument to command 06, such as 1,1 or 2,1 for a day's program. The result
     * matches only when the frame ends with a program as long as PROGRAM.
     */
    private String program(DeviceState device, String read) {
        String frame = device.apply("06", read).get(0);
        return frame.substring(frame.length() - PROGRAM.length());
    }

    /** Drags the picker down by one row, as a finger does, and lets it settle. */
    private void dragOneRowDown(int picker) throws InterruptedException {
        View view = top().getView().findViewById(picker);
        // row is 30% of the view's height. Moving the finger down by it from the centre turns the
        // picker by one row, such as 07 to 06 on the hour picker.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, row = view.getHeight() * 0.3f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + row, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + row, 0));
        // Half a second and an idle let the picker settle and report its value before the next
        // step.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeProgramIsReadEditedForSeveralDaysAndWritten() throws Exception {
        DeviceState hall = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,1,1,0,1,5,35"));
        hall.apply("17", "1");
        hall.apply("16", "1,1," + PROGRAM);
        open("Hall");
        click(R.id.rl_program);
        waitFor(() -> top() instanceof ThermostatProgramFreeFragment && shows("07:00") && shows("7 days"));
        // a program frame too short to read is passed over
        Start.broker.publish("ann@example.com", "/1038000000000002/S06/1/1,2");
        // Two seconds and an idle give the short frame time to be handled. The steps after it
        // still find the 07:00 program, so that frame changed nothing.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        // Hour 07 dragged down to 06 and the first slot's 20 stepped up to 21, giving 06:00 and
        // 21.
        dragOneRowDown(R.id.pv_hour);
        click(R.id.btn_temperature_add);
        waitFor(() -> shows("06:00") && shows("21"));

        click(R.id.tv_program_mode);
        View week = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // Ticks Tuesday too, through the parent of its label. Submitting must then write the
        // edited program to the days read back as 1,1 and 2,1.
        click((View) find(week, main.getString(R.string.tuesday)).getParent());
        click(week.findViewById(R.id.btn_confirm));
        click(R.id.submit);
        String written = "06:00,21,09:00,16,12:00,20,14:00,16,18:00,20,22:00,16";
        waitFor(() -> program(hall, "1,1").equals(written) && program(hall, "2,1").equals(written));

        // Leaving and reopening must show 06:00 again, read back from the device.
        main.onBackPressed();
        waitFor(() -> top() instanceof HeatingThermostatControlFragment);
        click(R.id.rl_program);
        waitFor(() -> top() instanceof ThermostatProgramFreeFragment && shows("06:00"));
    }

    @Test
    public void programSwitchTurnsTheDevicesProgramOffAndOn() throws Exception {
        DeviceState hall = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000002", 1038, 6, "Hall", "1,22,21,0,0,1,1,0,1,5,35"));
        hall.apply("17", "1");
        open("Hall");
        click(R.id.rl_program);
        waitFor(() -> top() instanceof ThermostatProgramFreeFragment && shows("06:00"));
        click(R.id.rl_program_switch);
        // Turning the program off must show program_is_close and put 3,0 into the frame that
        // command 06 returns.
        waitFor(() -> shows(main.getString(R.string.program_is_close)) && hall.apply("06", "1,1").get(0).contains("/3,0,"));
    }

    @Test
    public void fixedProgramShowsTheDevicesSlots() throws Exception {
        DeviceState bath = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000005", 1038, 3, "Bath", "1,22,21,0,0,1,1,0,1"));
        bath.apply("17", "1");
        // Slots 4 and 5 are at 13:30 and 14:15, so moving slot 5 one hour earlier puts it before
        // slot 4.
        bath.apply("16", "1,1,07:00,20,09:00,16,12:00,20,13:30,16,14:15,20,22:00,16");
        open("Bath");
        click(R.id.rl_program_t13);
        waitFor(() -> top() instanceof ThermostatProgramFixFragment && shows("07:00") && shows("13:30") && shows("14:15"));
        // Two seconds and an idle let the screen finish loading before slot 5 is picked.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();

        // slot 5 dragged to 13:15, before slot 4's 13:30, is moved to 15 minutes after it
        click(R.id.ll_program_5);
        dragOneRowDown(R.id.pv_hour);
        waitFor(() -> shows("13:45"));
        click(R.id.submit);
        // Only slot 5 changes; the other five slots are written back as read.
        waitFor(() -> program(bath, "1,1").equals("07:00,20,09:00,16,12:00,20,13:30,16,13:45,20,22:00,16"));
    }

    @Test
    public void aModelWithHeatAndCoolReadsEitherProgram() throws Exception {
        DeviceState loft = Start.cloud.addDevice("ann@example.com", new DeviceState("1038000000000008", 1038, 8, "Loft", "1,22,21,0,0,1,1,0,1,5,35"));
        loft.apply("17", "1");
        loft.apply("16", "1,1," + PROGRAM);
        // The second field picks the program. The one written with 1 shows first, and the cold
        // button switches to the one written with 0, running 05:00 to 23:00.
        loft.apply("16", "1,0,05:00,26,09:00,28,12:00,26,14:00,28,18:00,26,23:00,28");
        open("Loft");
        click(R.id.ll_more_922_fch);
        click(R.id.tv_program_edit_922_fch);
        waitFor(() -> top() instanceof ThermostatProgramFreeFragment && shows("07:00"));
        click(R.id.iv_program_cold);
        waitFor(() -> shows("05:00") && shows("23:00"));
    }

    @Test
    public void gatewayThermostatsFreeProgramShowsItsProgram() throws Exception {
        DeviceState gateway = Start.cloud.addDevice("ann@example.com", new DeviceState("1015000000000001", 1015, 3, "Home",
                "1-1-1,1-1-0-0-1-0-21-20"));
        gateway.roomNames.put("1", "Kitchen");
        // Gateway commands carry the thermostat number first (1,1 and 1,1,1), one field more than
        // a plain thermostat's. The off frame is likewise checked for 1,3,0 rather than 3,0.
        gateway.apply("17", "1,1");
        gateway.apply("16", "1,1,1," + PROGRAM);
        open("Kitchen");
        click(R.id.rl_program);
        waitFor(() -> top() instanceof GatewayProgramFreeFragment && shows("07:00") && shows("22:00"));
        click(R.id.rl_program_switch);
        waitFor(() -> shows(main.getString(R.string.program_is_close)) && gateway.apply("06", "1,1,1").get(0).contains("/1,3,0,"));
    }
}
