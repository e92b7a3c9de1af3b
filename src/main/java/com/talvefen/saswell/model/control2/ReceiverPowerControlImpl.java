/*
 * Adds setSystemMode to the device base for PanelSettingsContract.PanelSettingsModel, sending the
 * value through manager.setTargetTemperature with the stored id, MAC and network mode, as
 * BaseGatewayControl does.
 */
package com.talvefen.saswell.model.control2;

import com.talvefen.saswell.model.control.base.BaseDeviceControl;
import com.talvefen.saswell.contract.control.thermostat.PanelSettingsContract;

public class ReceiverPowerControlImpl extends BaseDeviceControl implements PanelSettingsContract.PanelSettingsModel {

    public static ReceiverPowerControlImpl create() {

        return new ReceiverPowerControlImpl();
    }

    @Override
    public void setSystemMode(int num) {
        manager.setTargetTemperature(deviceId, deviceMac, num, networkMode);
    }
}
