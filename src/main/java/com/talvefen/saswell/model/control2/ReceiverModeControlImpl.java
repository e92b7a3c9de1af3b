/*
 * Serves ThermostatContract2.ThermostatModel with the inherited device commands as they are; its
 * only own member is the create factory.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract2;

public class ReceiverModeControlImpl extends BaseDeviceControl implements ThermostatContract2.ThermostatModel {

    public static ReceiverModeControlImpl create() {

        return new ReceiverModeControlImpl();
    }
}
