package com.talvefen.saswell.contract.control.gateway;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import com.talvefen.saswell.presenter.gateway.control2.BaseGatewayControlPresenter;

public interface ThermostatContract
{
    /**
     * This is the abstract presenter. ThermostatBasePresenter is the command side via ControlView,
     * and ThermostatPresenterContract is the screen side.
     */
    abstract class ThermostatViewContract extends BaseGatewayControlPresenter<ThermostatBasePresenter, ThermostatPresenterContract>
    {
        public abstract void onAttach();

        public abstract void onDetach();
    }

    interface ThermostatBasePresenter extends GatewayContract.ControlView
    {
    }

    interface ThermostatPresenterContract extends GatewayContract.GatewayThermostatView
    {
        /**
         * These are screen refresh hooks for status, mode and schedule.
         */
        void refreshStatus();

        void refreshMode();

        void refreshSchedule();
    }
}
