package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.presenter.thermostat.control.ThermostatControlSpec;

/**
 * Plain device control bound to the thermostat control spec; power, command, start, stop and
 * refresh come from BaseDeviceControl.
 */
public class ThermostatControlImpl extends BaseDeviceControl implements ThermostatControlSpec.Operations {

    public static ThermostatControlImpl create() {

        return new ThermostatControlImpl();
    }


}
