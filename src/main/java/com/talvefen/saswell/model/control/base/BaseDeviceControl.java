/*
 * Turns thermostat commands into calls on the inherited manager, passing the device id, MAC and
 * network mode held in fields that must be set first. Command results come back through one
 * ControlCallback that forwards success or failure to the registered DeviceControlListener.
 * Subclasses add a factory and, in some cases, extra commands that use the same fields.
 */
package com.talvefen.saswell.model.control.base;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;

import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class BaseDeviceControl extends DevicePresenterImpl implements ThermostatDataContract.ThermostatDataModel {

    /**
     * These three stay null until their setters run, and every command passes them to the manager
     * as they stand.
     */
    protected String deviceId;
    protected String deviceMac;
    protected ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Shared adapter handed to the manager in setControlListener. It drops the error code, so
     * listeners only learn that a command failed, and it does nothing while no listener is set.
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




    @Override
    public void setControlListener(DeviceControlListener listener) {
        this.listener = listener;
        manager.setCallback(controlListener);
    }




    @Override
    public void setAway(boolean on) {
        manager.setPower(deviceId, deviceMac, on, networkMode);
    }


    @Override
    public void setControlKey(String deviceMac) {
        this.deviceMac = deviceMac;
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
    public void setTargetTemperature(String cmd) {
        manager.sendCommand(deviceId, deviceMac, cmd, networkMode);
    }

    @Override
    public void powerOn() {
        manager.start(deviceId, deviceMac, networkMode);
    }

    @Override
    public void powerOff() {
        manager.stop(deviceId, deviceMac, networkMode);
    }

    @Override
    public void requestStatus() {
        manager.refresh(deviceId, deviceMac, networkMode);
    }

}
