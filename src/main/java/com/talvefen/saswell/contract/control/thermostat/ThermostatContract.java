package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatLockContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatModePresenter;

/**
 * Same base types as ThermostatControlContract. The presenter adds start and stop hooks, and the
 * view adds data-panel hooks.
 */
public interface ThermostatContract
{
    abstract class Presenter extends ThermostatModePresenter<Model, ThermostatView>
    {
        public abstract void onStart();

        public abstract void onStop();
    }

    interface Model extends ThermostatLockContract.ThermostatLockModel
    {
    }

    interface ThermostatView extends ThermostatLockContract.ThermostatLockView
    {
        void showDataPanel();

        void refreshStatus();

        void refreshData();

        /**
         * Lets callers check for data before calling updateData or refreshData.
         */
        boolean isDataReady();

        void updateData();
    }

}
