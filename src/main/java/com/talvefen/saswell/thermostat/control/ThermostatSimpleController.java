package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.GatewayPowerControlImpl;
import com.talvefen.saswell.mvp.contract.thermostat.power.PowerModel;
import com.talvefen.saswell.mvp.contract.thermostat.power.PowerPresenter;

/**
 * Power-only presenter. onStart is intentionally empty, so the base start behavior is not used.
 */
public class ThermostatSimpleController extends PowerPresenter {
    public static ThermostatSimpleController create() {
        return new ThermostatSimpleController();
    }

    @Override
    public Object getData() {
        return getModel();
    }

    @Override
    public void onStart() {
    }

    public PowerModel getModel() {
        return GatewayPowerControlImpl.create();
    }
}
