/*
 * Power thermostat contract like PanelContract that adds an emergency system action to the
 * presenter. To the view it adds an emergency mode setter and four mode lists that include or
 * leave out auto and emergency.
 */
package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatPowerContract;

public interface PanelPresenterContract
{
    abstract class Utk6000Presenter extends ThermostatPowerContract.ThermostatPowerPresenter<Utk6000Operations, Utk6000View>
    {
        public abstract void onSystemEmergency();

    }

    interface Utk6000View extends ThermostatPowerContract.ThermostatPowerView
    {
        void setModeEmergency();

        void showAllModes();

        void showModesWithoutAutoAndEmergency();

        void showModesWithoutAuto();

        void showModesWithoutEmergency();
    }

    interface Utk6000Operations extends ThermostatPowerContract.ThermostatPowerModel
    {
    }
}
