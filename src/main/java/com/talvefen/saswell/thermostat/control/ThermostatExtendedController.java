package com.talvefen.saswell.thermostat.control;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.control2.GatewayModeControlImpl;
import com.talvefen.saswell.mvp.contract.thermostat.mode.ModeModel;
import com.talvefen.saswell.mvp.contract.thermostat.mode.ModePresenter;
import util.TextUtil;

/**
 * Extended control presenter. Like the basic one, but it adds emergency heat and a system-mode
 * type indicator.
 */
public class ThermostatExtendedController extends ModePresenter {
    public static ThermostatExtendedController create() {
        return new ThermostatExtendedController();
    }

    @Override
    protected void showRunMode() {
        if (!deviceInfo.isProgram) {
            view.hideRunMode();
            return;
        }

        if (!deviceInfo.power) {
            view.hideRunMode();
            return;
        }

        switch (Integer.valueOf(deviceInfo.runMode)) {
            case 0:
                view.setRunMode(AppUtils.getString(R.string.run_mode_using_schedule));
                break;

            case 1:
                view.setRunMode(AppUtils.getString(R.string.run_mode_permanent_hold));
                break;

            case 2:
                view.setRunMode(AppUtils.getString(R.string.run_mode_temporary_hold));
                break;
        }
    }

    @Override
    protected void showFanMode() {
        switch (Integer.valueOf(deviceInfo.fanMode)) {
            case 1:
                view.showFanAuto();
                break;

            case 2:
                view.showFanOn();
                break;
        }
    }

    public ModeModel getModel() {
        return GatewayModeControlImpl.create();
    }

    /**
     * Skips empty type codes. Codes other than 1 to 4 change nothing, and a non-numeric code
     * throws.
     */
    public void applySystemModeType() {
        if (!TextUtil.isEmpty(deviceInfo.systemModeType)) {
            switch (Integer.valueOf(deviceInfo.systemModeType)) {
                case 1:
                    view.showHeatType();
                    break;

                case 2:
                    view.showCoolType();
                    break;

                case 3:
                    view.showAutoType();
                    break;

                case 4:
                    view.showEmergencyType();
                    break;
            }
        }
    }

    @Override
    public Object getData() {
        return getModel();
    }

    /**
     * The local code 5 differs from the command value 4 sent to the model. Local code 5 renders
     * emergency heat, while local code 4 renders Auto.
     */
    @Override
    public void onSystemEmergency() {
        deviceInfo.systemMode = String.valueOf(5);
        model.setSystemMode(4);
        applyFanState();
        applySystemMode();
    }

    @Override
    public void onSystemOff() {
        deviceInfo.systemMode = String.valueOf(0);
        model.setSystemMode(0);
        applyFanState();
        applySystemMode();
    }

    @Override
    public void onSystemHeat() {
        deviceInfo.systemMode = String.valueOf(1);
        model.setSystemMode(1);
        applyFanState();
        applySystemMode();
    }

    @Override
    public void onSystemCool() {
        deviceInfo.systemMode = String.valueOf(2);
        model.setSystemMode(2);
        applyFanState();
        applySystemMode();
    }

    @Override
    public void onSystemAuto() {
        deviceInfo.systemMode = String.valueOf(3);
        model.setSystemMode(3);
        applyFanState();
        applySystemMode();
    }

    @Override
    public void onFanAuto() {
        deviceInfo.fanMode = String.valueOf(1);
        model.setFanMode(1);
        applyTempState();
        showFanMode();
    }

    @Override
    public void onFanOn() {
        deviceInfo.fanMode = String.valueOf(2);
        model.setFanMode(2);
        applyTempState();
        showFanMode();
    }

    /**
     * The type indicator is applied after the base refresh and the view refresh so it is not
     * overwritten.
     */
    @Override
    protected void refreshStatusViews() {
        super.refreshStatusViews();
        view.refreshViews();
        applySystemModeType();
    }

    /**
     * Only code 0 turns power off. Codes 3 and 4 share the Auto view, and code 5 shows emergency
     * heat. Unknown codes keep the previous power value.
     */
    @Override
    protected void applySystemMode() {
        switch (Integer.valueOf(deviceInfo.systemMode)) {
            case 0:
                view.showSystemOff();
                deviceInfo.power = false;
                break;

            case 1:
                view.showSystemHeat();
                deviceInfo.power = true;
                break;

            case 2:
                view.showSystemCool();
                deviceInfo.power = true;
                break;

            case 3:
                view.showSystemAuto();
                deviceInfo.power = true;
                break;

            case 4:
                view.showSystemAuto();
                deviceInfo.power = true;
                break;

            case 5:
                view.showEmergencyHeat();
                deviceInfo.power = true;
                break;
        }
        if (deviceInfo.power) {
            view.setCurrentTemp(deviceInfo.currentTemperature);
            view.setTargetTemp(deviceInfo.targetTemperature);
            view.showTempControls();
            showRunMode();
        } else {
            view.setCurrentTemp("O");
            view.setTargetTemp("FF");
            view.hideTempControls();
            view.hideRunMode();
        }
    }
}
