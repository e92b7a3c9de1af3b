package com.talvefen.saswell.contract.control.gateway;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import com.talvefen.saswell.presenter.gateway.control2.BaseGatewayControlPresenter;

/**
 * A gateway thermostat contract whose presenter adds attach and detach hooks and whose screen side
 * adds refreshView.
 */
public interface ThermostatViewBase
{
    abstract class BasePresenter extends BaseGatewayControlPresenter<ThermostatBaseControlView, ThermostatBaseView>
    {
        public abstract void onAttach();

        public abstract void onDetach();
    }

    interface ThermostatBaseControlView extends GatewayContract.ControlView
    {
    }

    interface ThermostatBaseView extends GatewayContract.GatewayThermostatView
    {
        void refreshView();
    }
}
