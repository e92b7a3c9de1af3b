package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.GatewayPowerControlImpl;
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract.ThermostatControlModel;
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract.BasePresenter;

/**
 * Power-only presenter. onStart is intentionally empty, so the base start behavior is not used.
 */
public class ThermostatSimpleController extends BasePresenter {
    public static ThermostatSimpleController create() {
        return new ThermostatSimpleController();
    }

    public Object getData() {
        return getModel();
    }

    @Override
    public void onStart() {
    }

    public ThermostatControlModel getModel() {
        return GatewayPowerControlImpl.create();
    }
}
