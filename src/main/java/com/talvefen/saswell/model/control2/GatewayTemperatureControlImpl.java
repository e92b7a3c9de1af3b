/*
 * Serves ThermostatContract.Model with every command of BaseGatewayControl unchanged; its only own
 * member is the create factory.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseGatewayControl;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract;

public class GatewayTemperatureControlImpl extends BaseGatewayControl implements ThermostatContract.Model {

    public static GatewayTemperatureControlImpl create() {

        return new GatewayTemperatureControlImpl();
    }


}
