package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverModeControlImpl;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.EnergyInfo;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.mvp.contract.thermostat.receivermode.ReceiverModeModel;
import com.talvefen.saswell.mvp.contract.thermostat.receivermode.ReceiverModePresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.energy.EnergyConsumptionFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFixFragment;

/**
 * Receiver-mode presenter with energy and fixed-program screens. It reports itself as schedulable.
 */
public class ThermostatEnergyController extends ReceiverModePresenter {

    public static ThermostatEnergyController create() {
        return new ThermostatEnergyController();
    }

    @Override
    public Object getData() {
        return getModel();
    }

    /**
     * The device id is taken from the view's control info, not deviceInfo, which assumes that info
     * is a ControlThermostatInfo; otherwise the cast throws.
     */
    @Override
    public void openEnergy() {
        EnergyInfo energyInfo = new EnergyInfo();
        energyInfo.deviceId = ((ControlThermostatInfo) view.getControlInfo()).thermostatInfo.deviceId;
        energyInfo.token = view.getToken();
        energyInfo.networkMode = view.getNetworkMode();
        view.start(EnergyConsumptionFragment.newInstance(energyInfo));
    }

    /**
     * Always opens the fixed program screen. The limits follow the unit code, where "0" means
     * Celsius.
     */
    @Override
    public void openProgram() {
        ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
        programInfo.deviceId = deviceInfo.deviceId;
        programInfo.deviceType = deviceInfo.deviceType;
        programInfo.mNetworkMode = view.getNetworkMode();
        programInfo.token = view.getToken();
        programInfo.isTempC = deviceInfo.unit.equals("0");
        if (programInfo.isTempC) {
            programInfo.minTemp = minTempCelsius;
            programInfo.maxTemp = maxTempCelsius;
        } else {
            programInfo.minTemp = minTempFahrenheit;
            programInfo.maxTemp = maxTempFahrenheit;
        }
        programInfo.heatOrCold = 1;

        view.start(ThermostatProgramFixFragment.newInstance(programInfo));
    }

    public ReceiverModeModel getModel() {
        return ReceiverModeControlImpl.create();
    }

    @Override
    protected void refreshStatusViews() {
        view.hideSchedule();
    }

    @Override
    protected boolean isSchedulable() {
        return true;
    }

}
