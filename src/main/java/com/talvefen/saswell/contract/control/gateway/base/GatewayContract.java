/*
 * Gateway form of the control contract: ThermostatControlPresenter with GatewayThermostatInfo, a
 * view fixed to ControlGatewayThermostatInfo, and a model with setThermostatId.
 */
package com.talvefen.saswell.contract.control.gateway.base;

import com.talvefen.saswell.contract.control.base.ControlContract;
import com.talvefen.saswell.control.thermostat.ThermostatControlPresenter;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;

public interface GatewayContract
{
    abstract class ControlPresenter<M extends ControlView, V extends GatewayThermostatView> extends ThermostatControlPresenter<M, V, GatewayThermostatInfo>
    {
    }

    interface GatewayThermostatView extends ControlContract.ThermostatView<ControlGatewayThermostatInfo>
    {
    }

    interface ControlView extends ControlContract.Model
    {
        /**
         * Adds a thermostat id to the settings ControlContract.Model takes one by one, such as the
         * key, device id and network mode.
         */
        void setThermostatId(String thermostatId);
    }
}
