/*
 * Adds two integer commands to the device base: setSystemMode's value goes through
 * manager.setTargetTemperature and setFanMode's through manager.setMode, with the stored id, MAC
 * and mode.
 */
package com.talvefen.saswell.model.control.base;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatControlContract;

public class BaseGatewayControl extends BaseDeviceControl implements ThermostatControlContract.ThermostatControlModel {


    @Override
    public void setSystemMode(int num) {
        manager.setTargetTemperature(deviceId, deviceMac, num, networkMode);
    }

    @Override
    public void setFanMode(int mode) {
        manager.setMode(deviceId, deviceMac, mode, networkMode);
    }
}
