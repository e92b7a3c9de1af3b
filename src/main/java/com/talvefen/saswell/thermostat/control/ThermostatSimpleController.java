/*
 * Supplies a gateway power control model for a presenter that adds nothing else to its base class.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.GatewayPowerControlImpl;
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract.ThermostatControlModel;
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract.BasePresenter;

/**
 * Power-only presenter.
 */
public class ThermostatSimpleController extends BasePresenter {
    public static ThermostatSimpleController create() {
        return new ThermostatSimpleController();
    }

    public Object getData() {
        return getModel();
    }

    /**
     * A new model is created on each call; getData hands out the same kind of object.
     */
    public ThermostatControlModel getModel() {
        return GatewayPowerControlImpl.create();
    }
}
