/*
 * Sends a single integer setting to the inherited manager through requestHistory, using a device
 * id, MAC and network mode stored beforehand by their setters. Success or failure is passed to the
 * registered DeviceControlListener through one shared ControlCallback.
 */
package com.talvefen.saswell.model.control.network;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.presenter.thermostat.setting.ThermostatSettingContract;

import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class NetworkControl extends DevicePresenterImpl implements ThermostatSettingContract.ThermostatSettingModel {

    /**
     * setToken fills deviceMac. All three fields stay null until set, and requestHistory passes
     * them as they are.
     */
    private String deviceMac;
    private String deviceId;
    private ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Drops the error code, so the listener sees a failure without a reason; nothing is reported
     * while no listener is set.
     */
    private ControlCallback controlListener = new ControlCallback() {
        @Override
        public void onSuccess() {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onError(int errorCode) {
            if (listener != null) {
                listener.onFailure();
            }
        }

    };


    public static NetworkControl create() {
        return new NetworkControl();
    }


    @Override
    public void requestHistory(int value) {
        manager.setNetworkValue(deviceId, deviceMac, value, networkMode);
    }


    @Override
    public void setNetworkMode(ControlManager.NetworkMode networkMode) {
        this.networkMode = networkMode;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setControlListener(DeviceControlListener listener) {
        this.listener = listener;
        manager.setCallback(controlListener);
    }

    @Override
    public void setToken(String deviceMac) {
        this.deviceMac = deviceMac;
    }

}
