/*
 * Binds BaseGatewayControlPresenter to GatewayContract's ControlView and GatewayThermostatView
 * through empty interfaces that add no methods, so only the type names differ from the base types.
 */
package com.talvefen.saswell.contract.control.gateway;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import com.talvefen.saswell.presenter.gateway.control2.BaseGatewayControlPresenter;

public interface ThermostatPresenterBase
{
    abstract class BasePresenter extends BaseGatewayControlPresenter<ThermostatControlView, ThermostatPageView>
    {
    }

    interface ThermostatPageView extends GatewayContract.GatewayThermostatView
    {
    }

    interface ThermostatControlView extends GatewayContract.ControlView
    {
    }
}
