/*
 * Presents a gateway thermostat's power screen, toggles its low-power warning after the base class
 * applies state, and opens its history or program screen. Every method here except the factory,
 * createModel, getModel, isIntegerStep and prepareDisplayData casts the shared thermostatInfo to
 * GatewayThermostatInfo, so it must hold that type before they run. openHistory and openProgram
 * build request objects from that info, the view's network mode and the view's token, then hand a
 * new fragment to view.start. openProgram picks the fragment by device type.
 */
package com.talvefen.saswell.presenter.gateway;

import com.talvefen.saswell.contract.control.gateway.ThermostatContract;
import com.talvefen.saswell.model.control.mode.PowerSettingModel;
import com.talvefen.saswell.model.domain.GatewayHistoryInfo;
import com.talvefen.saswell.model.domain.GatewayMultiProgramInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.gateway.history.GaterwayHistoryFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.program.GatewayProgramFreeFragment;

public class GatewayThermostatPresenter extends ThermostatContract.ThermostatViewContract {

    public static GatewayThermostatPresenter create() {
        return new GatewayThermostatPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void applyState() {
        super.applyState();
        // super.applyState runs regardless, but the warning is only toggled while a view is
        // attached.
        if (view != null) {
            // Only the exact string "1" shows the warning; any other value hides it, and a null
            // value throws NullPointerException.
            if (((GatewayThermostatInfo)thermostatInfo).lowPowerWarning.equals("1"))
                view.showLowPowerWarning();
            else
                view.hideLowPowerWarning();
        }
    }

    @Override
    public void openHistory() {
        GatewayHistoryInfo info = new GatewayHistoryInfo();
        info.deviceId = ((GatewayThermostatInfo)thermostatInfo).deviceId;
        info.networkMode = view.getNetworkMode();
        info.token = view.getToken();
        info.thermostatId = ((GatewayThermostatInfo)thermostatInfo).thermostatId;
        view.start(GaterwayHistoryFragment.newInstance(info));
    }

    @Override
    public void openProgram() {
        GatewayMultiProgramInfo info = new GatewayMultiProgramInfo();
        info.deviceId = ((GatewayThermostatInfo)thermostatInfo).deviceId;
        // masterId and thermostatId both take this thermostat's own id.
        info.masterId = ((GatewayThermostatInfo)thermostatInfo).thermostatId;
        info.thermostatId = ((GatewayThermostatInfo)thermostatInfo).thermostatId;
        info.deviceType = ((GatewayThermostatInfo)thermostatInfo).deviceType;
        info.mNetworkMode = view.getNetworkMode();
        info.token = view.getToken();
        info.isTempC = ((GatewayThermostatInfo)thermostatInfo).unit.equals("0");
        // A unit of "0" selects the Celsius bounds, any other unit the Fahrenheit bounds.
        if (info.isTempC) {
            info.minTemp = minCelsius;
            info.maxTemp = maxCelsius;
        } else {
            info.minTemp = minFahrenheit;
            info.maxTemp = maxFahrenheit;
        }

        info.heatOrCold = 1;

        // Only device type 3 opens the free-program fragment; for any other type the request
        // object is built and nothing is started.
        switch (info.deviceType) {
            case 3:
                view.start(GatewayProgramFreeFragment.newInstance(info));
                break;
        }

    }

    @Override
    protected boolean isIntegerStep() {
        return false;
    }
    
    public PowerSettingModel createModel() {
        return PowerSettingModel.create();
    }

    @Override
    protected void prepareDisplayData() {
        view.showSubSettingHeating();
    }
}
