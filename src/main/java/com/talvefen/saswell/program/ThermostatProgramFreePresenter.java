/*
 * Drives a thermostat schedule editor: the user picks a program mode, the presenter loads that
 * mode's cached program and asks the model for the current one, and each program string that comes
 * back is validated and fanned out into the view. A reply is a comma list of 12 or 16 values, and
 * its length decides between the four-event and six-event preset arrays, which are assigned by
 * reference to the inherited hours, minutes, targetTemps, lowTemps and highTemps fields before the
 * values are parsed. programMode and powerState are shared by mode selection, reply filtering and
 * the save and cancel power toggles, and replies whose mode or power field disagree with them are
 * dropped.
 */
package com.talvefen.saswell.program;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.base.ProgramContract2;
import com.talvefen.saswell.presenter.thermostat.schedule.ThermostatScheduleViewContract;
import com.talvefen.saswell.model.control.status.StatusControl;

import java.util.ArrayList;
import java.util.List;

import util.TextUtil;

public class ThermostatProgramFreePresenter extends ThermostatScheduleViewContract.ThermostatScheduleViewModel {
    /**
     * Set by applyFormat: true for the 12-value layout, false for 16 values; it keeps its last
     * value when a reply has another length.
     */
    private boolean shortProgramFormat;
    /**
     * Four empty slots used as lowTemps and highTemps in the short layout; since they are assigned
     * by reference, writes through lowTemps and highTemps stay here across replies.
     */
    private String[] pendingLowTemps = {"","","",""};
    private String[] pendingHighTemps = {"","","",""};
    /**
     * Four-event presets: 08:00, 12:00, 18:00 and 22:00, with the target at the same index in
     * defaultWeekdayTemps.
     */
    private String[] defaultWeekdayHours = {"08","12","18","22"};
    private String[] defaultWeekdayMinutes = {"00","00","00","00"};
    private String[] defaultWeekdayTemps = {"21","16","21","16"};
    private String[] pendingWeekendLowTemps = {"","","","","",""};
    private String[] pendingWeekendHighTemps = {"","","","","",""};

    // Presets for the six-event format
    private String[] defaultWeekendHours = {"06","08","12","14","18","22"};
    private String[] defaultWeekendMinutes = {"00","00","00","00","00","00"};
    private String[] defaultWeekendTemps = {"21","16","21","16","21","16"};

    public static ThermostatProgramFreePresenter create() {
        return new ThermostatProgramFreePresenter();
    }

    public ProgramContract2.ProgramData getProgramModel() {
        return StatusControl.create();
    }

    @Override
    public Object getModel() {
        return getProgramModel();
    }

    /**
     * Restores the cached program for the current mode and takes powerState from the view, so
     * later replies are filtered against it.
     */
    @Override
    public void onAttached() {
        super.onAttached();

        loadValue(view.getDeviceId(),programMode);
        powerState=view.getPowerState();
    }

    /**
     * Clears any pending edit, then maps the radio id to programMode. The rb_7_x buttons set modes
     * 1 to 7 and highlight only their own style; the rb_5_x buttons reuse modes 1, 6 or 7 without
     * touching styles, for example rb_5_1_1_6_mode gives mode 6. An unknown id keeps the previous
     * mode but still reloads and re-requests it.
     */
    @Override
    public void onModeChecked(int checkedId) {
        Log.e("ThermostatProgramFree","radioChange ");
        pendingValue="";
        if (view == null) {
            return;
        }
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
        // Nothing is loaded or requested without a model.
        if (view == null || model == null) {
            return;
        }
        loadValue(view.getDeviceId(),programMode);

        singleWeek = programMode;

        // The request carries the new mode and the current powerState, the same pair
        // onValueChanged checks against the reply's fields 3 and 2.
        model.requestStatus(programMode,powerState);
    }

    /**
     * Must run after applyFormat, which sets shortProgramFormat.
     */
    private void selectPresetArrays() {
        if (shortProgramFormat) {
            useShortPresets();
        } else {
            useLongPresets();
        }


    }

    /**
     * Assigns references, not copies: writing hours[i] afterwards also changes defaultWeekdayHours
     * for every later reply.
     */
    private void useShortPresets() {
        hours = defaultWeekdayHours;
        minutes = defaultWeekdayMinutes;
        targetTemps = defaultWeekdayTemps;
        lowTemps = pendingLowTemps;
        highTemps = pendingHighTemps;
    }

    private void useLongPresets() {
        hours = defaultWeekendHours;
        minutes = defaultWeekendMinutes;
        targetTemps = defaultWeekendTemps;
        lowTemps = pendingWeekendLowTemps;
        highTemps = pendingWeekendHighTemps;
    }

    // 16 values carry six events, 12 values carry four events
    private void applyFormat(String[] programValues) {

        // The six-event layout shows a loading dialog and the four-event layout hides the time
        // picker; any other length is logged and leaves the flag as it was.
        if(programValues.length == 16){
            shortProgramFormat =false;
            view.showLoadingDialog();

        }else if(programValues.length == 12){
            shortProgramFormat =true;
            view.hideTimePicker();
        }else {
            Logger.debug("编程状态值错误");
            return;
        }
    }

    /**
     * Comma-separated program: [0] state, [2] power flag, [3] mode, then the event values.
     * @param program
     */
    @Override
    protected void onValueChanged(String program){
        if (TextUtil.isEmpty(program)) {
            return;
        }

        // For example, with programMode 2 and powerState 1, a 12-value reply whose field 3 is "2"
        // and field 2 is "1" passes; the same reply with field 3 set to "3" is dropped without
        // touching any state.
        String[] programValues = program.split(",");
        // Only the 12- and 16-value formats continue; this repeats the applyFormat lengths so
        // state is stored only for a layout that can be shown, and is checked before any field
        // is read.
        if (programValues.length != 12 && programValues.length != 16)
            return;

        //mode
        if (!programValues[3].equals(String.valueOf(programMode)))
            return;

        //open or close

        if (!programValues[2].equals(String.valueOf(powerState)))
            return;

        Logger.debug("program states = " + program);

        // Cached both in scheduleValue and under the device id and mode, the same key pair
        // loadValue is given in onAttached and onModeChecked.
        scheduleValue = program;

        saveValue(view.getDeviceId(),programMode, program);


        applyFormat(programValues);

        // Order matters: the format flag is set before the arrays are chosen, and the arrays
        // before parsing, so the hours and minutes read at the end belong to this layout.
        selectPresetArrays();

        parseTimeSlots(program);

        parseTemperatures(program);

        snapshotState();

        restoreState();

        // Field 0 selects the run mode and field 1 goes to setPowerState; applyPowerCommand then
        // redraws from whatever powerState holds afterward.
        applyStateCommand(programValues[0]);

        setPowerState(programValues[1]);

        applyPowerCommand(String.valueOf(powerState));

        // The pickers are resynced to the event at selectedIndex, which must fit the chosen
        // layout: four entries for short, six for long.
        refreshSelection();
        onHourSelected(hours[selectedIndex]);
        onMinuteSelected(minutes[selectedIndex]);
        refreshTemp();

    }

    /**
     * @param programCmd
     */
    private void applyStateCommand(String programCmd) {

        // A non-numeric field 0 throws NumberFormatException here. Run modes other than 1, 2 and 3
        // update runMode but leave the view unchanged.
        runMode = Integer.parseInt(programCmd);

        switch (runMode) {
            case 1:
                view.showWeekdayPicker();
                view.setScheduleEnabled(false);
                break;
            case 2:
                view.hideWeekdayPicker();
                view.setScheduleEnabled(false);
                break;
            case 3:
                view.showTimePicker();
                view.setScheduleEnabled(true);

                // Device type 9 keeps the schedule disabled even in run mode 3, and its schedule
                // list is shown and then hidden in the same step.
                if (view.getDeviceType()==9) {
                    view.setScheduleEnabled(false);

                    view.showScheduleList();
                    view.hideScheduleList();
                }

                break;
        }
    }

    /**
     * "1" switches the power display on, "0" switches it off.
     * @param programCmd
     */
    private void applyPowerCommand(String programCmd) {
        // Any value other than "1" or "0" changes neither the display nor powerState.
        if (programCmd.equals("1")) {
            view.showPowerOn();
            powerState = 1;
        } else if (programCmd.equals("0")) {
            view.showPowerOff();
            powerState = 0;
        }
    }


    @Override
    public void onHourSelected(String oldVal) {
        // The local list is named view and shadows the field, so the view itself is reached as
        // this.view below.
        List<String> view = new ArrayList<>();

        int hour = Integer.parseInt(oldVal);

        // 24 passes this check even though only labels for 0 to 23 are built; when no hourOptions
        // entry equals oldVal, no hour is selected.
        if (hour < 0 || hour > 24)
            throw new IllegalArgumentException("picker view hour data error.");

        for (int i = 0; i < 24; i++) {
            view.add(formatTime(i));
        }
        this.view.setHourData(view);

        for (int i = 0; i < 24; i++) {
            if (hourOptions[i].equals(oldVal)) {
                this.view.selectHour(i);
                return;
            }
        }
    }

    @Override
    public void onMinuteSelected(String oldVal) {
        List<String> view = new ArrayList<>();

        int minute = Integer.parseInt(oldVal);

        if (minute < 0 || minute > 60)
            throw new IllegalArgumentException("picker view min data error.");

        // Steps of 15 build four labels, for 0, 15, 30 and 45, matching the four minuteOptions
        // entries searched below.
        for (int i = 0; i < 60; i += 15) {
            view.add(formatTime(i));
        }
        this.view.setMinData(view);

        for (int i = 0; i < 4; i++) {
            if (minuteOptions[i].equals(oldVal)) {
                this.view.selectMinute(i);
                return;
            }
        }

    }


    @Override
    public void onScheduleSave() {
        // Only device types 4, 8, 2 and 5 react: save forces power on and cancel forces it off,
        // each re-requesting status and redrawing the power display; other types ignore both.
        if (view.getDeviceType()==4||view.getDeviceType()==8||view.getDeviceType()==2||view.getDeviceType()==5) {
            powerState=1;
            model.requestStatus(programMode,powerState);
            applyPowerCommand(String.valueOf(powerState));
        }
    }

    @Override
    public void onScheduleCancel() {
        if (view.getDeviceType()==4||view.getDeviceType()==8||view.getDeviceType()==2||view.getDeviceType()==5) {
            powerState=0;
            model.requestStatus(programMode,powerState);
            applyPowerCommand(String.valueOf(powerState));
        }
    }
}
