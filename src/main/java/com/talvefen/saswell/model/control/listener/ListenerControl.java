/*
 * Forwards gateway connect requests to the inherited manager and reports their outcome to a
 * DeviceControlListener. Unlike the thermostat controls it keeps no device fields; the id, MAC,
 * value and network mode arrive with each connectDevice call.
 */
package com.talvefen.saswell.model.control.listener;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.presenter.gateway.control.GatewayControlContract;

import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class ListenerControl extends DevicePresenterImpl implements GatewayControlContract.GatewayControlModel {
    private DeviceControlListener listener;

    /**
     * Forwards manager results to the listener, dropping the error code; with no listener set it
     * ignores them.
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


    public static ListenerControl create() {
        return new ListenerControl();
    }

    @Override
    public void setControlListener(DeviceControlListener listener) {
        // Set the listener before connecting, since this is where the adapter is registered with
        // the manager.
        this.listener = listener;
        manager.setCallback(controlListener);
    }

    @Override
    public void connectDevice(String deviceId, String deviceMac, int value, ControlManager.NetworkMode networkMode) {
        manager.connectDevice(deviceId, deviceMac, value, networkMode);
    }

}
