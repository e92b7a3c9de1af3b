/*
 * Maps string mode codes in thermostatInfo to view selections and model commands, for system modes
 * 1 to 4 and fan speeds 1 to 4. Each setter first writes the new code into thermostatInfo, then
 * sends it to the model, then records the action and closes the editors through
 * sendSystemModeCommand or sendFanModeCommand, and finally refreshes the selection. Writing
 * thermostatInfo first lets a failed send be resent and lets a later state push be compared with
 * it. Both editor toggles are refused while power is off.
 */
package com.talvefen.saswell.presenter.thermostat.control2;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.thermostat.control.ThermostatLockContract;

public abstract class ThermostatModePresenter<M extends ThermostatLockContract.ThermostatLockModel, V extends ThermostatLockContract.ThermostatLockView> extends ThermostatLockContract.ThermostatLockPresenter<M, V> {
    /**
     * There are no extra control views at this level, so the reset hook called by
     * prepareDisplayData does nothing.
     */
    @Override
    protected void resetControlViews() {
    }

    @Override
    protected void updateFanModeView() {
        // Codes 1 to 4 select low, middle, high and auto; any other number leaves the selection as
        // it is, and a non-numeric string throws NumberFormatException.
        switch (Integer.valueOf(thermostatInfo.fanMode)) {
            case 1:
                view.selectFanLow();
                break;
            case 2:
                view.selectFanMiddle();
                break;

            case 3:
                view.selectFanHigh();
                break;
            case 4:
                view.selectFanAuto();
                break;
            default:
                break;
        }
    }

    public void setCoolMode() {
        // The stored code is set before the model call, so a retry after failure resends 2 and a
        // push within 2000 ms is compared against "2".
        thermostatInfo.systemMode = String.valueOf(2);
        model.setSystemMode(2);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    public void setDryMode() {
        // The view then shows whatever updateSystemModeView maps code 3 to.
        thermostatInfo.systemMode = String.valueOf(3);
        model.setSystemMode(3);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    public void setFanOnlyMode() {
        thermostatInfo.systemMode = String.valueOf(4);
        model.setSystemMode(4);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    public void setFanLowSpeed() {
        // Fan setters follow the same order as the mode setters, with action code 5.
        thermostatInfo.fanMode = String.valueOf(1);
        model.setFanMode(1);
        sendFanModeCommand();
        updateFanModeView();
    }

    public void setFanMediumSpeed() {
        thermostatInfo.fanMode = String.valueOf(2);
        model.setFanMode(2);
        sendFanModeCommand();
        updateFanModeView();
    }

    public void setFanHighSpeed() {
        thermostatInfo.fanMode = String.valueOf(3);
        model.setFanMode(3);
        sendFanModeCommand();
        updateFanModeView();
    }

    public void setFanAutoSpeed() {
        thermostatInfo.fanMode = String.valueOf(4);
        model.setFanMode(4);
        sendFanModeCommand();
        updateFanModeView();
    }

    @Override
    public void toggleModeEdit() {
        // While power is off, only a prompt is shown and neither editor changes.
        if(!thermostatInfo.power) {
            view.showMessage(AppUtils.getString(R.string.open_power));
        } else {
            super.toggleModeEdit();
        }
    }


    @Override
    public void toggleFanEdit() {
        if(!thermostatInfo.power) {
            view.showMessage(AppUtils.getString(R.string.open_power));
        } else {
            // A system mode of 3 blocks the fan editor with a message, even when power is on.
            if(Integer.valueOf(thermostatInfo.systemMode) == 3) { // 风扇模式时不能开启程序
                view.showMessage(AppUtils.getString(R.string.fan_can_not_show));
            } else {
                super.toggleFanEdit();
            }
        }
    }

    public void setHeatMode() {
        thermostatInfo.systemMode = String.valueOf(1);
        model.setSystemMode(1);
        sendSystemModeCommand();
        updateSystemModeView();
    }

    @Override
    protected void updateSystemModeView() {
        // Codes 1 to 4 each select one mode view; other codes leave the current selection
        // unchanged.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 1:
                view.selectModeHeat();
                break;
            case 2:
                view.selectModeCool();
                break;

            case 3:
                view.selectModeWaterHeat();
                break;

            case 4:
                view.selectModeHybridHeat();
                break;
            default:
                break;
        }
    }
}
