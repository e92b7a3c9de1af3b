/*
 * Carries status and program commands for one device to the inherited manager, using the id, MAC
 * and network mode stored by its setters. Key and value pairs go to manager.setStatus, with a tag
 * added in saveProgram, and the single-node enable and disable calls map to readStatus and
 * writeStatus. Results reach the registered DeviceControlListener through one shared
 * ControlCallback.
 */
package com.talvefen.saswell.model.control.status;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.contract.control.base.ProgramContract2;

import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class StatusControl extends DevicePresenterImpl implements ProgramContract2.ProgramData {

    /**
     * Null until setDeviceId, setToken and setNetworkMode run; each command passes them as they
     * stand.
     */
    protected String deviceId;
    protected String deviceMac;
    protected ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Reports only success or failure, dropping the error code, and stays silent without a
     * listener.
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




    public static StatusControl create() {
        return new StatusControl();
    }

    @Override
    public void requestStatus(int key, int value) {
        manager.setStatus(deviceId, deviceMac, key, value, networkMode);
    }

    @Override
    public void saveProgram(int key, int value, String tag) {
        // Same manager method as requestStatus, chosen by the extra tag argument.
        manager.setStatus(deviceId, deviceMac, key, value, tag, networkMode);
    }

    @Override
    public void enableMultiNodeProgram() {

    }

    @Override
    public void enableSingleNodeProgram() {
        manager.readStatus(deviceId, deviceMac, networkMode);
    }

    @Override
    public void disableSingleNodeProgram() {
        manager.writeStatus(deviceId, deviceMac, networkMode);
    }

    @Override
    public void disableMultiNodeProgram() {

    }


    @Override
    public void setToken(String deviceMac) {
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
    public void setControlListener(DeviceControlListener listener) {
        this.listener = listener;
        manager.setCallback(controlListener);
    }

}
