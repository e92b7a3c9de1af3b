package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverControlImpl;
import com.talvefen.saswell.mvp.contract.thermostat.receiver.ReceiverModel;
import com.talvefen.saswell.mvp.contract.thermostat.receiver.ReceiverPresenter;

/**
 * Receiver presenter. Its status refresh is empty and it reports itself as schedulable.
 */
public class ThermostatMinimalController extends ReceiverPresenter {
    public static ThermostatMinimalController create() {
        return new ThermostatMinimalController();
    }

    @Override
    public Object getData() {
        return getModel();
    }

    public ReceiverModel getModel() {
        return ReceiverControlImpl.create();
    }

    @Override
    protected void refreshStatusViews() {
    }

    @Override
    protected boolean isSchedulable() {
        return true;
    }
}
