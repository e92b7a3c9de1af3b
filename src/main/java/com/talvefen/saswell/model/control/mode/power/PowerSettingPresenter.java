/*
 * Turns power, away, target temperature and status requests into manager commands for one device
 * and relays each command's outcome to a DeviceControlListener. The device id, host name (set
 * through setThermostatId), key (set through setControlKey) and network mode are stored first and
 * read by every send. The ModeSetting, PowerSetting and TemperatureSetting models inherit all of
 * this.
 */
package com.talvefen.saswell.model.control.mode.power;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.contract.control.gateway.base.GatewayContract;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class PowerSettingPresenter extends DevicePresenterImpl implements GatewayContract.ControlView {
    private String deviceId, hostName, token;
    private ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Passes on only success or failure; the manager's failure code is not forwarded, and results
     * before a listener is set are dropped.
     */
    private ControlCallback controlListener = new ControlCallback() {
        @Override
        public void onSuccess() {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onError(int failedCode) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    };

    @Override
    public void setControlListener(DeviceControlListener listener) {
        this.listener = listener;
        manager.setCallback(controlListener);
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setNetworkMode(ControlManager.NetworkMode networkMode) {
        this.networkMode = networkMode;
    }

    @Override
    public void setAway(boolean isLogging) {
        // The flag goes to the manager as the switch value of a sendSwitch command.
        manager.sendSwitch(deviceId, hostName, token, isLogging, networkMode);
    }

    @Override
    public void setThermostatId(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public void setTargetTemperature(String info) {
        // The target text reaches the manager unchanged; nothing here parses it or checks its
        // range.
        manager.sendValue(deviceId, hostName, token, info, networkMode);
    }

    @Override
    public void powerOn() {
        manager.sendStart(deviceId, hostName, token, networkMode);
    }

    @Override
    public void setControlKey(String token) {
        // The control key is stored as the token that every later command carries.
        this.token = token;
    }

    @Override
    public void powerOff() {
        manager.sendStop(deviceId, hostName, token, networkMode);
    }

    @Override
    public void requestStatus() {
        // Status is requested by sending the reset command with the stored identity.
        manager.sendReset(deviceId, hostName, token, networkMode);
    }
}
