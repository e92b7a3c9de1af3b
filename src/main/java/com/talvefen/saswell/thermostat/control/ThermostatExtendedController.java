/*
 * Presenter for a thermostat screen with off, heat, cool, auto and emergency system modes and auto
 * or on fan modes. prepareDisplayData runs the base setup, hides the slide switch and, through
 * applySystemModeType, limits which mode buttons appear. Each handler writes the local string
 * code, passes a numeric code to the model, sends the command and redraws. updateSystemModeView
 * derives thermostatInfo.power from the mode code, and power then decides whether temperatures,
 * controls and the run-mode label are shown.
 */
package com.talvefen.saswell.thermostat.control;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.control2.GatewayModeControlImpl;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract.Utk6000Operations;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract.Utk6000Presenter;
import util.TextUtil;

public class ThermostatExtendedController extends Utk6000Presenter {
    public static ThermostatExtendedController create() {
        return new ThermostatExtendedController();
    }

    @Override
    protected void resetControlViews() {
        // Run mode is shown only when the unit is programmable and powered; otherwise the label is
        // hidden and nothing else runs.
        if (!thermostatInfo.isProgram) {
            view.hideRunMode();
            return;
        }

        if (!thermostatInfo.power) {
            view.hideRunMode();
            return;
        }

        // Codes 0, 1 and 2 choose the schedule, permanent-hold and temporary-hold text; other
        // numeric codes leave the label as it was, and non-numeric ones throw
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
        // Code 1 shows fan auto and 2 shows fan on; other codes change nothing.
        switch (Integer.valueOf(thermostatInfo.fanMode)) {
            case 1:
                view.setFanAuto();
                break;

            case 2:
                view.selectFanOn();
                break;
        }
    }

    public Utk6000Operations getModel() {
        return GatewayModeControlImpl.create();
    }

    public void applySystemModeType() {
        // An empty systemModeType skips the filter and leaves the set of mode buttons unchanged.
        if (!TextUtil.isEmpty(thermostatInfo.systemModeType)) {
            // Types 1 to 4 show all modes, neither auto nor emergency, no auto, or no emergency;
            // other numbers change nothing, and a non-numeric type throws NumberFormatException.
            switch (Integer.valueOf(thermostatInfo.systemModeType)) {
                case 1:
                    view.showAllModes();
                    break;

                case 2:
                    view.showModesWithoutAutoAndEmergency();
                    break;

                case 3:
                    view.showModesWithoutAuto();
                    break;

                case 4:
                    view.showModesWithoutEmergency();
                    break;
            }
        }
    }

    public Object getData() {
        return getModel();
    }

    /**
     * The local code 5 differs from the command value 4 sent to the model. Both render emergency
     * heat: 4 is the code the device reports back.
     */
    @Override
    public void onSystemEmergency() {
        thermostatInfo.systemMode = String.valueOf(5);
        model.setSystemMode(4);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    public void onSystemOff() {
        // From here on each handler stores the same number locally that it sends to the model.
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
        // The fan code is stored locally before the model call so updateFanModeView draws the
        // chosen state.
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
        super.prepareDisplayData();
        view.hideSlideSwitch();
        // Runs after the base setup, so the mode filter is the last step of display preparation.
        applySystemModeType();
    }

    /**
     * Only code 0 turns power off. Code 3 shows Auto, and codes 4 (reported) and 5 (local) show
     * emergency heat. Unknown codes keep the previous power value.
     */
    @Override
    protected void updateSystemModeView() {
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
                view.setModeEmergency();
                thermostatInfo.power = true;
                break;

            case 5:
                view.setModeEmergency();
                thermostatInfo.power = true;
                break;
        }
        // Power read here is the value just set by the switch, or the earlier value when the code
        // is unknown.
        if (thermostatInfo.power) {
            view.setCurrentTemperature(thermostatInfo.currentTemperature);
            view.setTargetTemperature(thermostatInfo.targetTemperature);
            view.showControls();
            // resetControlViews checks power again, so calling it only on this branch keeps run
            // mode visible solely when powered and programmable.
            resetControlViews();
        } else {
            view.setCurrentTemperature("O");
            view.setTargetTemperature("FF");
            view.hideControls();
            // hideRunMode is called directly since resetControlViews is not reached while off.
            view.hideRunMode();
        }
    }
}
