/*
 * Serves PanelPresenterContract.Utk6000Operations with the inherited gateway and device commands
 * as they are; create is the only member it adds.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseGatewayControl;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract;

public class GatewayModeControlImpl extends BaseGatewayControl implements PanelPresenterContract.Utk6000Operations {

    public static GatewayModeControlImpl create() {
        return new GatewayModeControlImpl();
    }
}
