/*
 * Presenter for a thermostat screen that opens energy-consumption and program pages. openEnergy
 * and openProgram each build a fresh info object from the view's token and network mode plus
 * device data and start the matching fragment, and the program page gets Celsius or Fahrenheit
 * limits according to the unit code. Temperature steps are integer, and display preparation only
 * reveals the sub-setting area.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverModeControlImpl;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.EnergyInfo;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract2.ThermostatModel;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract2.ThermostatPresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.energy.EnergyConsumptionFragment;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFixFragment;

public class ThermostatEnergyController extends ThermostatPresenter {

    public static ThermostatEnergyController create() {
        return new ThermostatEnergyController();
    }

    public Object getData() {
        return getModel();
    }

    /**
     * The device id is taken from the view's control info, not thermostatInfo, which assumes that info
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

    @Override
    public void openProgram() {
        ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
        programInfo.deviceId = thermostatInfo.deviceId;
        programInfo.deviceType = thermostatInfo.deviceType;
        programInfo.mNetworkMode = view.getNetworkMode();
        programInfo.token = view.getToken();
        // Unit "0" selects the Celsius min and max; any other value selects Fahrenheit, and a null
        // unit throws NullPointerException.
        programInfo.isTempC = thermostatInfo.unit.equals("0");
        if (programInfo.isTempC) {
            programInfo.minTemp = minCelsius;
            programInfo.maxTemp = maxCelsius;
        } else {
            programInfo.minTemp = minFahrenheit;
            programInfo.maxTemp = maxFahrenheit;
        }
        // heatOrCold is 1 here, the same value every program launcher in these controllers passes.
        programInfo.heatOrCold = 1;

        // This controller opens the fixed program fragment, while the Auto controller opens the
        // free one.
        view.start(ThermostatProgramFixFragment.newInstance(programInfo));
    }

    public ThermostatModel getModel() {
        // A new model is created on each call; getData returns the same kind of object.
        return ReceiverModeControlImpl.create();
    }

    @Override
    protected void prepareDisplayData() {
        view.showSubSetting();
    }

    @Override
    protected boolean isIntegerStep() {
        return true;
    }

}
