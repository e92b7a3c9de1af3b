/*
 * Sends heating range and program on/off commands for one device through the inherited manager and
 * relays each result to a DeviceControlListener. The identity fields are set first through
 * setDeviceId, setHostName, setToken and setNetworkMode, and every send reads them. They are
 * protected, so subclasses can send with the same identity. Program switching maps to the
 * manager's range start, stop, pause and resume commands.
 */
package com.talvefen.saswell.model.control.mode.range;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.contract.control.base.ControlBaseContract;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;

public class RangeSettingPresenter extends DevicePresenterImpl implements ControlBaseContract.BasePresenter {
    protected String deviceId, hostName, token;
    protected ControlManager.NetworkMode networkMode;
    private DeviceControlListener listener;

    /**
     * Reduces the manager's result to success or failure, dropping the failure code; nothing is
     * reported until a listener is set.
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

    public static RangeSettingPresenter create() {
        return new RangeSettingPresenter();
    }

    @Override
    public void requestStatus(int heatStartTemp, int heatEndTemp) {
        // Both bounds go to sendRange as given, start before end; requestStatus(18, 24) sends
        // start 18 and end 24, and nothing here checks that start is below end.
        manager.sendRange(deviceId, hostName, token, heatStartTemp, heatEndTemp, networkMode);
    }

    @Override
    public void saveProgram(int start, int end, String label) {
        // Works like requestStatus but attaches a label to the range.
        manager.sendRangeWithLabel(deviceId, hostName, token, start, end, label, networkMode);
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
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void enableSingleNodeProgram() {
        // The single-node pair uses the manager's start and stop commands.
        manager.sendRangeStart(deviceId, hostName, token, networkMode);
    }

    @Override
    public void disableSingleNodeProgram() {
        manager.sendRangeStop(deviceId, hostName, token, networkMode);
    }

    @Override
    public void disableMultiNodeProgram() {
        // Multi-node disable maps to pause rather than stop, and enable to resume, unlike the
        // single-node pair.
        manager.sendRangePause(deviceId, hostName, token, networkMode);
    }

    @Override
    public void enableMultiNodeProgram() {
        manager.sendRangeResume(deviceId, hostName, token, networkMode);
    }
}
