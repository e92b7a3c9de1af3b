/*
 * Binds ThermostatPowerPresenter to ThermostatPowerContract's model and view through empty Stk1000
 * interfaces that add no methods.
 */
package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatPowerContract;

public interface PanelContract
{
    abstract class Stk1000Presenter extends ThermostatPowerContract.ThermostatPowerPresenter<Stk1000Operations, Stk1000View>
    {
    }

    interface Stk1000Operations extends ThermostatPowerContract.ThermostatPowerModel
    {
    }

    interface Stk1000View extends ThermostatPowerContract.ThermostatPowerView
    {
    }
}
