package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatLockContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatModePresenter;

/**
 * Same base types as ThermostatControlContract. The presenter adds history actions, and the view
 * adds the more and mode edit panels.
 */
public interface ThermostatContract
{
    abstract class Presenter extends ThermostatModePresenter<Model, ThermostatView>
    {
        public abstract void onHistoryPrimary();

        public abstract void openHistory();
    }

    interface Model extends ThermostatLockContract.ThermostatLockModel
    {
    }

    interface ThermostatView extends ThermostatLockContract.ThermostatLockView
    {
        boolean isMoreEditVisible();

        void hideMoreEdit();

        void showMoreEdit();

        void showBasicModeEdit();

        void showAllModeEdits();
    }

}
