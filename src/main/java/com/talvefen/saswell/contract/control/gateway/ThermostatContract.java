/*
 * Gateway thermostat contract on BaseGatewayControlPresenter. The abstract class adds history and
 * program actions. Its second type argument adds to GatewayThermostatView the sub-setting rows and
 * the low battery warning.
 */
package com.talvefen.saswell.contract.control.gateway;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import com.talvefen.saswell.presenter.gateway.control2.BaseGatewayControlPresenter;

public interface ThermostatContract
{
    abstract class ThermostatViewContract extends BaseGatewayControlPresenter<ThermostatBasePresenter, ThermostatPresenterContract>
    {
        public abstract void openHistory();

        public abstract void openProgram();
    }

    interface ThermostatBasePresenter extends GatewayContract.ControlView
    {
    }

    interface ThermostatPresenterContract extends GatewayContract.GatewayThermostatView
    {
        /**
         * The history and program rows, and the low battery mark of a wireless thermostat.
         */
        void showSubSettingHeating();

        /**
         * showLowPowerWarning and hideLowPowerWarning switch the same mark on and off.
         */
        void showLowPowerWarning();

        void hideLowPowerWarning();
    }
}
