/*
 * Sends a level command for one device through the inherited manager and turns the manager's
 * result into a DeviceControlListener call. Callers first set the device id, thermostat host name,
 * token and network mode, because requestHistory reads them as stored. setControlListener both
 * keeps the listener and registers the result callback on the manager.
 */
package com.talvefen.saswell.model.control.mode.level;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class LevelSettingPresenter extends DevicePresenterImpl implements ThermostatOptionContract.HistoryView {
    private String deviceId, hostName, token;
    private ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Adapts the manager's result: the failure code is dropped, and nothing is reported while no
     * listener is set.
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

    public static LevelSettingPresenter create() {
        return new LevelSettingPresenter();
    }

    @Override
    public void requestHistory(int level) {
        // Any identity field that was never set is passed on as null; the level goes through
        // unchanged.
        manager.sendLevel(deviceId, hostName, token, level, networkMode);
    }

    @Override
    public void setControlListener(DeviceControlListener listener) {
        this.listener = listener;
        // Results reach the listener only once this has run, because the manager callback is
        // registered here.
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
    public void setThermostatId(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
