/*
 * Presenter for a thermostat panel that opens history and program pages and uses non-integer
 * temperature steps. Both launchers copy the device id, network mode and token into a fresh info
 * object before starting a fragment. openProgram also picks Celsius or Fahrenheit limits by unit
 * code and chooses the free program fragment for device type 6 or the fixed one for type 7.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ThermostatControlImpl;
import com.talvefen.saswell.model.domain.HistoryInfo;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.contract.control.thermostat.PanelBasePresenter.PanelModel;
import com.talvefen.saswell.contract.control.thermostat.PanelBasePresenter.PanelPresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFixFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;

public class ThermostatScheduleController extends PanelPresenter {
    public static ThermostatScheduleController create() {
        return new ThermostatScheduleController();
    }

    public Object getData() {
        return getModel();
    }

    @Override
    public void openHistory() {
        HistoryInfo historyInfo = new HistoryInfo();
        historyInfo.deviceId = thermostatInfo.deviceId;
        historyInfo.networkMode = view.getNetworkMode();
        historyInfo.token = view.getToken();
        view.start(ThermostatHistoryFragment.newInstance(historyInfo));
    }

    @Override
    public void openProgram() {
        ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
        programInfo.deviceId = thermostatInfo.deviceId;
        programInfo.deviceType = thermostatInfo.deviceType;
        programInfo.mNetworkMode = view.getNetworkMode();
        programInfo.token = view.getToken();
        // Unit code "0" means Celsius limits; other values mean Fahrenheit, and a null unit throws
        // NullPointerException.
        programInfo.isTempC = thermostatInfo.unit.equals("0");
        if (programInfo.isTempC) {
            programInfo.minTemp = minCelsius;
            programInfo.maxTemp = maxCelsius;
        } else {
            programInfo.minTemp = minFahrenheit;
            programInfo.maxTemp = maxFahrenheit;
        }
        programInfo.heatOrCold = 1;

        // Only types 6 and 7 open a page; any other device type builds programInfo but starts
        // nothing.
        switch (thermostatInfo.deviceType) {
            case 6:
                view.start(ThermostatProgramFreeFragment.newInstance(programInfo));
                break;

            case 7:
                view.start(ThermostatProgramFixFragment.newInstance(programInfo));
                break;
        }
    }

    public PanelModel getModel() {
        return ThermostatControlImpl.create();
    }

    @Override
    protected void prepareDisplayData() {
        // Display preparation only reveals the sub-setting area.
        view.showSubSetting();
    }

    @Override
    protected boolean isIntegerStep() {
        return false;
    }
}
