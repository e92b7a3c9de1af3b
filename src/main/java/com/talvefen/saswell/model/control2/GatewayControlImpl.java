/*
 * Gives the PanelContract.Stk1000Operations role the gateway commands of BaseGatewayControl
 * unchanged, adding only a create factory.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseGatewayControl;
import com.talvefen.saswell.contract.control.thermostat.PanelContract;

public class GatewayControlImpl extends BaseGatewayControl implements PanelContract.Stk1000Operations {

    public static GatewayControlImpl create() {

        return new GatewayControlImpl();
    }
}
