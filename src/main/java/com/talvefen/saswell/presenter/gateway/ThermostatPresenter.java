package com.talvefen.saswell.presenter.gateway;

import com.talvefen.saswell.model.control.mode.ModeSettingModel;
import com.talvefen.saswell.contract.control.gateway.mode.ThermostatControlPresenter;
import com.talvefen.saswell.model.control.gateway.ModeSettingModelImpl;

/**
 * Mode-control presenter for a gateway thermostat, using the mode-setting model.
 */
public class ThermostatPresenter extends ThermostatControlPresenter {

    public static ThermostatPresenter create() {
        return new ThermostatPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    protected boolean isThermostat() {
        // Returns true, the only presenter shown here that does so.
        return true;
    }

    public ModeSettingModel createModel() {
        return ModeSettingModelImpl.create();
    }

    @Override
    protected void resetView() {
        // 无需重置
    }

}
