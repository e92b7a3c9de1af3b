/*
 * Presents a gateway thermostat's setting screen and opens its history and free-program screens.
 * Both open methods cast the shared thermostatInfo to GatewayThermostatInfo, copy its ids, the
 * view's network mode and the view's token into a request object, then pass a new fragment to
 * view.start. Temperature limits come from the base class's Celsius or Fahrenheit bounds, chosen
 * by the thermostat's unit. getModel builds a fresh TemperatureSettingModel on each call.
 */
package com.talvefen.saswell.presenter.gateway;

import com.talvefen.saswell.contract.control.gateway.ThermostatViewBase;
import com.talvefen.saswell.model.control.mode.TemperatureSettingModel;
import com.talvefen.saswell.model.domain.GatewayHistoryInfo;
import com.talvefen.saswell.model.domain.GatewayProgramInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.gateway.history.GaterwayHistoryFragment;
import com.talvefen.saswell.ui.fragment.control.gateway.program.GatewayProgramFreeFragment;

public class GatewayProgramPresenter extends ThermostatViewBase.BasePresenter {

    public static GatewayProgramPresenter create() {
        return new GatewayProgramPresenter();
    }

    /**
     * The base class reads this flag; this presenter answers false.
     */
    @Override
    protected boolean isIntegerStep() {
        return false;
    }

    @Override
    public void openHistory() {
        // thermostatInfo must already hold a GatewayThermostatInfo, or this cast throws
        // ClassCastException.
        GatewayHistoryInfo info = new GatewayHistoryInfo();
        info.deviceId = ((GatewayThermostatInfo)thermostatInfo).deviceId;
        info.networkMode = view.getNetworkMode();
        info.token = view.getToken();
        info.thermostatId = ((GatewayThermostatInfo)thermostatInfo).thermostatId;
        view.start(GaterwayHistoryFragment.newInstance(info));
    }

    @Override
    public void openProgram() {
        GatewayProgramInfo info = new GatewayProgramInfo();
        info.deviceId = ((GatewayThermostatInfo)thermostatInfo).deviceId;
        info.thermostatId = ((GatewayThermostatInfo)thermostatInfo).thermostatId;
        info.deviceType = ((GatewayThermostatInfo)thermostatInfo).deviceType;
        info.mNetworkMode = view.getNetworkMode();
        info.token = view.getToken();
        // A unit of exactly "0" selects the Celsius bounds, and any other string selects the
        // Fahrenheit bounds; a null unit throws NullPointerException here.
        info.isTempC = ((GatewayThermostatInfo)thermostatInfo).unit.equals("0");
        if (info.isTempC) {
            info.minTemp = minCelsius;
            info.maxTemp = maxCelsius;
        } else {
            info.minTemp = minFahrenheit;
            info.maxTemp = maxFahrenheit;
        }
        // heatOrCold is fixed at 1 for every program opened from this presenter.
        info.heatOrCold = 1;
        view.start(GatewayProgramFreeFragment.newInstance(info));
    }

    public TemperatureSettingModel createModel() {
        return TemperatureSettingModel.create();
    }

    @Override
    protected void prepareDisplayData() {
        view.showSubSettingHeating();
    }

    /**
     * Returns a new model from createModel on each call rather than a stored one.
     */
    @Override
    public Object getModel() {
        return createModel();
    }

}
