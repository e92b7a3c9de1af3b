/*
 * Presents a gateway thermostat's mode setting screen, backed by a new ModeSettingModel on each
 * getModel call, and answers true to the base class's integer-step check.
 */
package com.talvefen.saswell.presenter.gateway;

import com.talvefen.saswell.model.control.mode.ModeSettingModel;
import com.talvefen.saswell.contract.control.gateway.ThermostatPresenterBase;

public class ThermostatPresenter extends ThermostatPresenterBase.BasePresenter {

    public static ThermostatPresenter create() {
        return new ThermostatPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    /**
     * The only presenter among these that answers true here.
     */
    @Override
    protected boolean isIntegerStep() {
        return true;
    }

    public ModeSettingModel createModel() {
        return ModeSettingModel.create();
    }

    @Override
    protected void prepareDisplayData() {
        // 无需重置
    }

}
