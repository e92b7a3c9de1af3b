package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

/**
 * Same shape as PanelBasePresenter, with program and energy actions: ThermostatStatePresenter
 * with a showSubSetting view method.
 */
public interface ThermostatContract2
{
    abstract class ThermostatPresenter extends ThermostatStatePresenter<ThermostatModel, ThermostatView>
    {
        public abstract void openProgram();

        public abstract void openEnergy();
    }

    interface ThermostatModel extends ThermostatDataContract.ThermostatDataModel
    {
    }

    interface ThermostatView extends ThermostatDataContract.ThermostatDataView
    {
        void showSubSetting();
    }
}
