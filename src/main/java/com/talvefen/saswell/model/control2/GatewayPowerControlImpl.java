/*
 * Exposes BaseGatewayControl through the thermostat contract's ThermostatControlModel with no
 * changes, adding only a create factory for callers.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseGatewayControl;
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract;

public class GatewayPowerControlImpl extends BaseGatewayControl implements ThermostatControlContract.ThermostatControlModel {

    public static GatewayPowerControlImpl create() {

        return new GatewayPowerControlImpl();
    }
}
