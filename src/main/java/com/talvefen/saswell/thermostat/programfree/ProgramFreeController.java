/*
 * Presenter for a weekly heating program editor that works on either four or six time slots per
 * day. A comma-separated status string arrives in onValueChanged; its field count, 13 or 17, picks
 * the slot layout, the string is cached per device and program mode, and the hour, minute and
 * temperature arrays are then parsed and pushed to the view. Mode changes in onModeChecked restyle
 * the buttons, load any cached value and request fresh status from the model with the current
 * power flag. The hour and minute pickers are rebuilt from fixed lists and set to the slot at
 * selectedIndex.
 */
package com.talvefen.saswell.thermostat.programfree;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.model.control.mode.range.RangeSettingPresenter;
import com.talvefen.saswell.contract.control.base.ControlBaseContract;
import com.talvefen.saswell.contract.control.gateway.schedule.ThermostatScheduleContract;
import com.talvefen.saswell.contract.control.gateway.schedule.ThermostatScheduleContract.ProgramView;

import java.util.ArrayList;
import java.util.List;

import util.TextUtil;

public class ProgramFreeController extends ThermostatScheduleContract.ProgramPresenter {
    /**
     * applySlotSet points the shared hours, minutes and temperature arrays at either these
     * four-slot arrays or the six-slot ones below, so the two layouts keep separate values.
     */
    private String[] heatTempsFourSlot = new String[]{"", "", "", ""};
    private String[] coolTempsFourSlot = new String[]{"", "", "", ""};
    /**
     * Default four-slot start times are 08:00, 12:00, 18:00 and 22:00, with targets alternating 21
     * and 16.
     */
    private String[] hoursFourSlot = new String[]{"08", "12", "18", "22"};
    private String[] minutesFourSlot = new String[]{"00", "00", "00", "00"};
    private String[] tempsFourSlot = new String[]{"21", "16", "21", "16"};
    private String[] heatTempsSixSlot = new String[]{"", "", "", "", "", ""};
    private String[] coolTempsSixSlot = new String[]{"", "", "", "", "", ""};
    /**
     * The six-slot defaults add 06:00 and 14:00 slots, again alternating 21 and 16.
     */
    private String[] hoursSixSlot = new String[]{"06", "08", "12", "14", "18", "22"};
    private String[] minutesSixSlot = new String[]{"00", "00", "00", "00", "00", "00"};
    private String[] tempsSixSlot = new String[]{"21", "16", "21", "16", "21", "16"};
    private int[] weekdayNames = new int[]{R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
    /**
     * True when the last accepted status had 13 fields, selecting the four-slot arrays; only
     * applyStatusFields changes it.
     */
    private boolean shortFormat;

    public static ProgramFreeController create() {
        return new ProgramFreeController();
    }

    private void applySlotSet() {
        if (shortFormat) {
            useFourSlots();
        } else {
            useSixSlots();
        }
    }

    private void useFourSlots() {
        hours = hoursFourSlot;
        minutes = minutesFourSlot;
        targetTemps = tempsFourSlot;
        heatTemps = heatTempsFourSlot;
        coolTemps = coolTempsFourSlot;
    }

    private void useSixSlots() {
        hours = hoursSixSlot;
        minutes = minutesSixSlot;
        targetTemps = tempsSixSlot;
        heatTemps = heatTempsSixSlot;
        coolTemps = coolTempsSixSlot;
    }

    private void applyStatusFields(String[] fields) {
        // Example: a status with 17 comma fields selects six programs and 13 selects four; any
        // other count only logs a debug message and leaves shortFormat as it was.
        if (fields.length == 17) {
            shortFormat = false;
            view.showSixPrograms();
        } else if (fields.length == 13) {
            shortFormat = true;
            view.showFourPrograms();
        } else {
            Logger.debug("编程状态值错误");
        }
    }

    private void applyFanMode(String fanCode) {
        // Integer.parseInt throws on a non-numeric code; codes 1 to 3 each pick one view layout,
        // and other numbers are stored without changing the view.
        fanMode = Integer.parseInt(fanCode);
        switch (fanMode) {
            case 1:
                view.showMode52();
                break;

            case 2:
                view.showMode511();
                break;

            case 3:
                view.showMode7();
                break;
        }
    }

    private void applyPowerFlag(String power) {
        // Only the exact strings 1 and 0 change powerState; any other value leaves both view and
        // state unchanged.
        if (power.equals("1")) { // on
            view.showPowerOn();
            powerState = 1;
        } else if (power.equals("0")) { // off
            view.showPowerOff();
            powerState = 0;
        }
    }

    public ControlBaseContract.BasePresenter getModel() {
        return RangeSettingPresenter.create();
    }

    @Override
    public Object createModel() {
        return getModel();
    }

    @Override
    public void onModeChecked(int checkedId) {
        Log.e("GatewayProgramFree", "radioChange");
        // pendingValue is cleared before the null check, so it is reset even when no view is
        // attached.
        pendingValue = "";
        if (view == null) {
            return;
        }
        // The seven-day buttons set modes 1 to 7 and highlight exactly one style; the 5-2 and
        // 5-1-1 buttons only reuse modes 1, 6 or 7 without restyling, and unknown ids keep the
        // previous mode.
        switch (checkedId) {
            case R.id.rb_7_1_mode:
                programMode = 1;
                view.updateMode1Style(true);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_2_mode:
                programMode = 2;
                view.updateMode1Style(false);
                view.updateMode2Style(true);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_3_mode:
                programMode = 3;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(true);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_4_mode:
                programMode = 4;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(true);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_5_mode:
                programMode = 5;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(true);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_6_mode:
                programMode = 6;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(true);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_7_mode:
                programMode = 7;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(true);
                break;
            case R.id.rb_5_2_5_mode:
                programMode = 1;
                break;
            case R.id.rb_5_2_2_mode:
                programMode = 7;
                break;
            case R.id.rb_5_1_1_5_mode:
                programMode = 1;
                break;
            case R.id.rb_5_1_1_6_mode:
                programMode = 6;
                break;
            case R.id.rb_5_1_1_7_mode:
                programMode = 7;
                break;
        }

        // The second check also guards model, which the status request below needs.
        if (view == null || model == null) {
            return;
        }
        // The cache key is the device id concatenated with the thermostat id. Loading happens
        // before singleWeek is updated and the status is requested for the day.
        loadValue(view.getDeviceId() + view.getThermostatId(), programMode);
        singleWeek = programMode;
        model.requestStatus(programMode, powerState);
    }

    @Override
    public void onHourSelected(String selected) {
        List<String> data = new ArrayList<String>();
        // The hour list is 00 to 23, built with formatTime; selected must parse to 0 through 24 or
        // the method throws, and a non-numeric value throws NumberFormatException.
        int hour = Integer.parseInt(selected);
        if (hour < 0 || hour > 24) {
            throw new IllegalArgumentException("picker view hour data error.");
        }
        for (int i = 0; i < 24; i++) {
            data.add(formatTime(i));
        }
        ((ProgramView) view).setHourData(data);
        for (int i = 0; i < 24; i++) {
            // hourOptions is searched for an equal string; if none matches, no hour row is
            // selected.
            if (hourOptions[i].equals(selected)) {
                view.selectHour(i);
                break;
            }
        }
    }

    @Override
    public void onMinuteSelected(String selected) {
        List<String> data = new ArrayList<String>();
        // The minute list has four entries, 0, 15, 30 and 45 as formatted by formatTime; values 0
        // through 60 pass the range check.
        int hour = Integer.parseInt(selected);
        if (hour < 0 || hour > 60) {
            throw new IllegalArgumentException("picker view min data error.");
        }
        for (int i = 0; i < 60; i = i + 15) {
            data.add(formatTime(i));
        }
        ((ProgramView) view).setMinData(data);
        // Only the first four minuteOptions are compared, one per picker row; a value such as 10
        // finds no row and selects nothing.
        for (int i = 0; i < 4; i++) {
            if (minuteOptions[i].equals(selected)) {
                view.selectMinute(i);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        // The thermostat id is set before the base class requests the program. powerFlag is read
        // from the view last, after the load request.
        model.setHostName(view.getThermostatId());
        super.onStart();
        loadValue(view.getDeviceId() + view.getThermostatId(), programMode);
        powerState = view.getPowerState();
    }

    /**
     * Pause and stop take no action in this presenter.
     */
    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void onHeatClick() {
        // Heat sets power flag 1 and cold sets 0; each requests status for the current program
        // mode before updating the view through applyPowerFlag.
        powerState = 1;
        model.requestStatus(programMode, powerState);
        applyPowerFlag("1");
    }

    @Override
    public void onColdClick() {
        powerState = 0;
        model.requestStatus(programMode, powerState);
        applyPowerFlag("0");
    }

    @Override
    protected void onValueChanged(String statusCodes) {
        if (TextUtil.isEmpty(statusCodes)) {
            return;
        }

        // fields[1] feeds applyFanMode, fields[2] setPowerState, fields[3] applyPowerFlag, and
        // fields[4] must equal programMode; fewer than five fields throws
        // ArrayIndexOutOfBoundsException.
        String[] fields = statusCodes.split(",");

        // check mode
        if (!fields[4].equals(String.valueOf(programMode))) {
            // Status for a different program mode is dropped, so it never reaches the slot arrays
            // or the cache.
            return;
        }

        // programStates is the same string without its first field, as built by trimStatusPrefix.
        String programStates = trimStatusPrefix(statusCodes);
        Logger.debug("program states = " + programStates);
        // check length
        if (!(fields.length == 13 || fields.length == 17)) {
            return;
        } else {
            // Only a 13- or 17-field status is kept in scheduleValue and cached under the
            // device-plus-thermostat key for this mode.
            scheduleValue = statusCodes;
            saveValue(view.getDeviceId() + view.getThermostatId(), programMode, statusCodes);
        }

        // Order matters: the field count sets shortFormat, which applySlotSet needs to choose the
        // arrays before the slot parsers run.
        applyStatusFields(fields);
        applySlotSet();
        parseTimeSlots(programStates);
        parseTemperatures(programStates);
        snapshotState();
        restoreState();
        applyFanMode(fields[1]);
        setPowerState(fields[2]);
        applyPowerFlag(fields[3]);
        refreshSelection();
        // The pickers are refreshed from the slot at selectedIndex after refreshSelection, so
        // hours and minutes must already hold parsed values.
        onHourSelected(hours[selectedIndex]);
        onMinuteSelected(minutes[selectedIndex]);
        refreshTemp();
    }

    /**
     * Example: "a,b,c" returns "b,c", and a single-field string returns an empty result because
     * the loop starts at index 1; split also drops trailing empty fields.
     */
    public String trimStatusPrefix(String statusCodes) {
        String[] fields = statusCodes.split(",");
        String programStates = "";
        for (int i = 1; i < fields.length; i++) {
            if (i != fields.length - 1) {
                programStates += fields[i] + ",";
            } else {
                programStates += fields[i];
            }
        }
        return programStates;
    }
}
