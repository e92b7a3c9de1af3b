/*
 * Supplies the gateway thermostat's device id to the shared control fragment by reading it from
 * the gatewayThermostatInfo nested in the base class's info object.
 */
package com.talvefen.saswell.ui.fragment.control.gateway.base;

import com.talvefen.saswell.contract.control.gateway.base.GatewayContract.ControlPresenter;
import com.talvefen.saswell.contract.control.gateway.base.GatewayContract.ControlView;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment;

public abstract class BaseGatewayThermostatControlFragment<P extends ControlPresenter, M extends ControlView>
        extends BaseControlFragment<P, M, ControlGatewayThermostatInfo> {

    @Override
    public String getDeviceId() {
        // Both info and its nested gatewayThermostatInfo must be set before this is called, or it
        // throws a NullPointerException.
        return info.gatewayThermostatInfo.deviceId;
    }
}
