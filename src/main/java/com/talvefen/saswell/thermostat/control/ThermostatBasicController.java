/*
 * Drives a thermostat screen with off, heat, cool and auto system modes plus auto and on fan
 * modes. Each user handler follows the same order: set the local string code, pass the numeric
 * code to the model, send the command, then redraw. updateSystemModeView derives
 * thermostatInfo.power from the mode code, and that flag in turn decides whether temperatures,
 * controls and the run-mode label from resetControlViews are shown.
 */
package com.talvefen.saswell.thermostat.control;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.control2.GatewayControlImpl;
import com.talvefen.saswell.contract.control.thermostat.PanelContract.Stk1000Operations;
import com.talvefen.saswell.contract.control.thermostat.PanelContract.Stk1000Presenter;

/**
 * Presenter for the basic thermostat control screen. It keeps thermostatInfo string codes in step with
 * commands sent to the model.
 */
public class ThermostatBasicController extends Stk1000Presenter {
    public static ThermostatBasicController create() {
        return new ThermostatBasicController();
    }

    @Override
    protected void resetControlViews() {
        // The run-mode label is shown only for programmable units that are powered; either check
        // failing hides it and stops.
        if (!thermostatInfo.isProgram) {
            view.hideRunMode();
            return;
        }

        if (!thermostatInfo.power) {
            view.hideRunMode();
            return;
        }

        // runMode codes 0, 1 and 2 pick the schedule, permanent hold and temporary hold strings;
        // other numeric codes leave the label as it was, and a non-numeric code throws
        // NumberFormatException.
        switch (Integer.valueOf(thermostatInfo.runMode)) {
            case 0:
                view.showRunMode(AppUtils.getString(R.string.run_mode_using_schedule));
                break;

            case 1:
                view.showRunMode(AppUtils.getString(R.string.run_mode_permanent_hold));
                break;

            case 2:
                view.showRunMode(AppUtils.getString(R.string.run_mode_temporary_hold));
                break;
        }
    }

    @Override
    protected void updateFanModeView() {
        // Fan code 1 selects auto and 2 selects on; other codes leave the fan selection untouched.
        switch (Integer.valueOf(thermostatInfo.fanMode)) {
            case 1:
                view.setFanAuto();
                break;

            case 2:
                view.selectFanOn();
                break;
        }
    }

    public Object getData() {
        return getModel();
    }

    /**
     * The local systemMode code is updated before sending so updateSystemModeView renders the new state
     * without waiting for the device. The same order applies to the three handlers below.
     */
    @Override
    public void onSystemOff() {
        thermostatInfo.systemMode = String.valueOf(0);
        model.setSystemMode(0);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    public void onSystemHeat() {
        thermostatInfo.systemMode = String.valueOf(1);
        model.setSystemMode(1);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    public void onSystemCool() {
        thermostatInfo.systemMode = String.valueOf(2);
        model.setSystemMode(2);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    public void onSystemAuto() {
        thermostatInfo.systemMode = String.valueOf(3);
        model.setSystemMode(3);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    public void onFanAuto() {
        // Fan handlers keep the same order as the system mode handlers, so updateFanModeView reads
        // the code just stored.
        thermostatInfo.fanMode = String.valueOf(1);
        model.setFanMode(1);
        sendFanModeCommand();
        updateFanModeView();
    }

    @Override
    public void onFanOn() {
        thermostatInfo.fanMode = String.valueOf(2);
        model.setFanMode(2);
        sendFanModeCommand();
        updateFanModeView();
    }

    @Override
    protected void prepareDisplayData() {
        // The base preparation runs first, then the slide switch is hidden.
        super.prepareDisplayData();
        view.hideSlideSwitch();
    }

    public Stk1000Operations getModel() {
        // Returns a fresh model instance from the factory on each call.
        return GatewayControlImpl.create();
    }

    @Override
    protected void updateSystemModeView() {
        // Power is derived here: code 0 clears it, codes 1 to 4 set it, and code 4 renders the
        // same Auto view as 3. Any other code keeps the earlier power value.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 0:
                view.setModeOff();
                thermostatInfo.power = false;
                break;

            case 1:
                view.setModeHeat();
                thermostatInfo.power = true;
                break;

            case 2:
                view.setModeCool();
                thermostatInfo.power = true;
                break;

            case 3:
                view.setModeAuto();
                thermostatInfo.power = true;
                break;

            case 4:
                view.setModeAuto();
                thermostatInfo.power = true;
                break;
        }
        if (thermostatInfo.power) {
            view.setCurrentTemperature(thermostatInfo.currentTemperature);
            view.setTargetTemperature(thermostatInfo.targetTemperature);
            view.showControls();
            // resetControlViews runs only after power is true, so its power check sees the value
            // just set above.
            resetControlViews();
        } else {
            view.setCurrentTemperature("O");
            view.setTargetTemperature("FF");
            view.hideControls();
            // The run-mode label is hidden directly because resetControlViews is skipped while
            // off.
            view.hideRunMode();
        }
    }
}
