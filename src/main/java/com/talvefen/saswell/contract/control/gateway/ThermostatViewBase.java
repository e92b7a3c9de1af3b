package com.talvefen.saswell.contract.control.gateway;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import com.talvefen.saswell.presenter.gateway.control2.BaseGatewayControlPresenter;

/**
 * A gateway thermostat contract whose presenter opens the history and program screens and whose
 * screen side shows their rows.
 */
public interface ThermostatViewBase
{
    abstract class BasePresenter extends BaseGatewayControlPresenter<ThermostatBaseControlView, ThermostatBaseView>
    {
        public abstract void openHistory();

        public abstract void openProgram();
    }

    interface ThermostatBaseControlView extends GatewayContract.ControlView
    {
    }

    interface ThermostatBaseView extends GatewayContract.GatewayThermostatView
    {
        void showSubSettingHeating();
    }
}
