/*
 * Presenter for a panel whose system mode codes 0 to 3 map to comfortable, automatic, day and
 * night displays. Each mode handler writes the string code into thermostatInfo, sends a numeric
 * mode to the model, records the action time through markSyncTime and then redraws with
 * applySystemMode, so the view follows the local code rather than a device reply. The power flag
 * decides whether temperatures and controls are shown or replaced by the O and FF placeholders.
 * openProgram hands device, network and temperature-range details to the free program screen.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverPowerControlImpl;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.contract.control.thermostat.PanelSettingsContract.PanelSettingsModel;
import com.talvefen.saswell.contract.control.thermostat.PanelSettingsContract.PanelSettingsPresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;
import util.ClockUtil;

public class ThermostatAutoController extends PanelSettingsPresenter {
    public static ThermostatAutoController create() {
        return new ThermostatAutoController();
    }

    /**
     * Closes the mode editor and stamps lastAction 4 with the current time; onSync records the
     * same pair after toggling the editor instead of always closing it.
     */
    private void markSyncTime() {
        view.hideModeEdit();
        lastAction = 4;
        lastActionTime = System.currentTimeMillis();
    }

    private void applySystemMode() {
        // Integer.valueOf throws NumberFormatException if systemMode is not numeric; codes outside
        // 0 to 3 change neither the mode display nor the program switch.
        switch (Integer.valueOf(thermostatInfo.systemMode)) {
            case 0:
                view.showComfortableMode();
                view.setProgramEnabled(false);
                break;
            case 1:
                view.showAutomaticMode();
                view.setProgramEnabled(true);
                break;
            case 2:
                view.showDayMode();
                view.setProgramEnabled(false);
                break;
            case 3:
                view.showNightMode();
                view.setProgramEnabled(false);
                break;
        }

        // Temperatures and controls depend only on the power flag, not on the mode just drawn.
        if (thermostatInfo.power) {
            view.setCurrentTemperature(thermostatInfo.currentTemperature);
            view.setTargetTemperature(thermostatInfo.targetTemperature);
            view.showControls();
        } else {
            // With power off the two temperature fields show O and FF.
            view.setCurrentTemperature("O");
            view.setTargetTemperature("FF");
            view.hideControls();
        }
    }

    public Object getData() {
        return getModel();
    }

    @Override
    public void onSync() {
        if (view.isModeEditVisible()) {
            view.hideModeEdit();
        } else {
            view.showModeEdit();
        }
        lastAction = 4;
        lastActionTime = System.currentTimeMillis();
    }

    @Override
    public void onSystemOff() {
        thermostatInfo.systemMode = String.valueOf(0);
        model.setSystemMode(0);
        markSyncTime();
        applySystemMode();
        view.setProgramEnabled(false);
    }

    @Override
    public void onSystemHeat() {
        thermostatInfo.systemMode = String.valueOf(1);
        model.setSystemMode(1);
        markSyncTime();
        applySystemMode();
        view.setProgramEnabled(true);
    }

    @Override
    public void onSystemAuto() {
        // daytime hours use mode 2, the rest of the day mode 3
        int hour = ClockUtil.getInstance().hour;
        // Example: hours 5 through 21 give local code 2, while hour 22 or hour 4 gives 3; the
        // model receives 2 in both cases.
        if (hour >= 5 && hour < 22) {
            thermostatInfo.systemMode = String.valueOf(2);
        } else {
            thermostatInfo.systemMode = String.valueOf(3);
        }
        model.setSystemMode(2);
        markSyncTime();
        applySystemMode();
        // Repeats the disabled program state that applySystemMode already set for codes 2 and 3.
        view.setProgramEnabled(false);
    }

    @Override
    public void openProgram() {
        ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
        programInfo.deviceId = thermostatInfo.deviceId;
        programInfo.deviceType = thermostatInfo.deviceType;
        programInfo.mNetworkMode = view.getNetworkMode();
        programInfo.token = view.getToken();
        // Unit code "0" selects the Celsius limits; any other value selects Fahrenheit, and a null
        // unit throws NullPointerException.
        programInfo.isTempC = thermostatInfo.unit.equals("0");
        if (programInfo.isTempC) {
            programInfo.minTemp = minCelsius;
            programInfo.maxTemp = maxCelsius;
        } else {
            programInfo.minTemp = minFahrenheit;
            programInfo.maxTemp = maxFahrenheit;
        }
        programInfo.heatOrCold = 1;

        view.start(ThermostatProgramFreeFragment.newInstance(programInfo));
    }

    /**
     * Each call builds a new model through the factory; getData returns the same kind of object.
     */
    public PanelSettingsModel getModel() {
        return ReceiverPowerControlImpl.create();
    }

    @Override
    protected void prepareDisplayData() {
        view.hideSlideSwitch();
        view.showSubSetting();
        applySystemMode();
    }

    @Override
    protected boolean isIntegerStep() {
        return false;
    }
}
