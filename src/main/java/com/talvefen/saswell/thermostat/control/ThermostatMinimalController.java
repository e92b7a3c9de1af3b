/*
 * Minimal presenter that supplies a receiver control model, adds no display preparation of its own
 * and reports integer temperature steps.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverControlImpl;
import com.talvefen.saswell.contract.control.thermostat.PanelFragmentContract.PanelFragmentModel;
import com.talvefen.saswell.contract.control.thermostat.PanelFragmentContract.PanelFragmentPresenter;

public class ThermostatMinimalController extends PanelFragmentPresenter {
    public static ThermostatMinimalController create() {
        return new ThermostatMinimalController();
    }

    public Object getData() {
        return getModel();
    }

    /**
     * Each call creates a new model via the factory, and getData returns the same kind of object.
     */
    public PanelFragmentModel getModel() {
        return ReceiverControlImpl.create();
    }

    @Override
    protected void prepareDisplayData() {
    }

    @Override
    protected boolean isIntegerStep() {
        return true;
    }
}
