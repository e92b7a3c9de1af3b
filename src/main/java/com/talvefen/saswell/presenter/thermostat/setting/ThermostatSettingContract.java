/*
 * Ties the thermostat settings screen to the binding contract: the model and view add nothing to
 * BindModel and BindView2, and the presenter base only fixes BindDevicePresenter's type parameters
 * to them.
 */
package com.talvefen.saswell.presenter.thermostat.setting;

import com.talvefen.saswell.contract.control.base.BindContract;
import com.talvefen.saswell.control.thermostat.BindDevicePresenter;

public interface ThermostatSettingContract {
    /**
     * Model 层接口
     */
    interface ThermostatSettingModel extends BindContract.BindModel {

    }

    /**
     * Presenter 层接口
     */
    abstract class ThermostatSettingPresenter extends BindDevicePresenter<ThermostatSettingModel, ThermostatSettingView> {

    }

    /**
     * View 层接口
     */
    interface ThermostatSettingView extends BindContract.BindView2 {

    }
}
