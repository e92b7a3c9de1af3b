package com.talvefen.saswell.thermostat.control;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.control2.GatewayControlImpl;
import com.talvefen.saswell.mvp.contract.thermostat.stk1000.Stk1000Operations;
import com.talvefen.saswell.mvp.contract.thermostat.stk1000.Stk1000Presenter;

/**
 * Presenter for the basic thermostat control screen. It keeps deviceInfo string codes in step with
 * commands sent to the model.
 */
public class ThermostatBasicController extends Stk1000Presenter {
    public static ThermostatBasicController create() {
        return new ThermostatBasicController();
    }

    /**
     * Hidden unless the device is programmable and powered. Run-mode codes other than 0, 1 and 2
     * leave the label unchanged, and a non-numeric code throws.
     */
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

    /**
     * Handles only fan codes 1 (auto) and 2 (on). Any other code leaves the fan view as it was.
     */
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

    @Override
    public Object getData() {
        return getModel();
    }

    /**
     * The local systemMode code is updated before sending so applySystemMode renders the new state
     * without waiting for the device. The same order applies to the three handlers below.
     */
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

    @Override
    protected void refreshStatusViews() {
        super.refreshStatusViews();
        view.refreshViews();
    }

    public Stk1000Operations getModel() {
        return GatewayControlImpl.create();
    }

    /**
     * Codes 3 and 4 both show Auto. Codes outside 0 to 4 leave power as it was. Power decides
     * whether the real temperatures or the "O"/"FF" placeholders are shown.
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
