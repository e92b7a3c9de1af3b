/*
 * Binds ThermostatModePresenter to ThermostatLockContract's model and view through empty
 * interfaces that declare nothing new. The thermostat ThermostatContract adds history and panel
 * methods on the same bases.
 */
package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatLockContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatModePresenter;

public interface ThermostatControlContract
{
    abstract class BasePresenter extends ThermostatModePresenter<ThermostatControlModel, ThermostatControlView>
    {
    }

    interface ThermostatControlView extends ThermostatLockContract.ThermostatLockView
    {
    }

    interface ThermostatControlModel extends ThermostatLockContract.ThermostatLockModel
    {
    }
}
