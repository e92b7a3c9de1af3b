/*
 * Adds a room device through the manager from a pin code, domain and network mode, and reports the
 * outcome through its own AddDeviceCallback. Progress is only logged and never reaches the caller.
 */
package com.talvefen.saswell.model.wifi;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.config.DeviceAddContract;
import manager.device.config.DeviceConfigListener;
import manager.device.control.ControlManager;

/**
 * 房间添加
 */

public class RoomAdder extends BasePresenter implements DeviceAddContract.DeviceAddView {

    public static RoomAdder create() {
        return new RoomAdder();
    }

    /**
     * 添加房间设备
     */
    @Override
    public void addDevice(String pinCode, String domain, ControlManager.NetworkMode networkMode, AddDeviceCallback listener) {
        // A null listener is allowed; the outcome is then dropped, though progress is still
        // logged.
        manager.addDevice(pinCode, domain, networkMode, new DeviceConfigListener() {
            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code) {
                if (listener != null) {
                    // The error code is discarded, so every failure shows the same
                    // room_add_failed_msg text.
                    listener.onFailure(AppUtils.getString(R.string.room_add_failed_msg));
                }
            }

            @Override
            public void onProgress(int progress) {
                Logger.log("progress = " + progress);
            }
        });
    }

    /**
     * Success carries no data; failure carries a message ready to display.
     */
    public interface AddDeviceCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
