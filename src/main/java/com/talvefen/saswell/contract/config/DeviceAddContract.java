/*
 * Declares the contract for adding a device, an abstract presenter on MvpPresenter with two
 * interfaces. The interface in the first type slot performs addDevice. The one in the second
 * reports progress, success and failure and supplies the device id, token and network mode.
 */
package com.talvefen.saswell.contract.config;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.wifi.RoomAdder;

import manager.device.control.ControlManager;

public interface DeviceAddContract
{
    interface DeviceAddView extends ViewTag
    {
        /**
         * Returns nothing, so the outcome of adding reaches the caller only through the
         * AddDeviceCallback.
         */
        void addDevice(String deviceId, String regBin, ControlManager.NetworkMode networkMode, RoomAdder.AddDeviceCallback callback);
    }


    abstract class DeviceControlBasePresenter extends MvpPresenter<DeviceAddView, DeviceControlView>
    {
        public abstract void onCreate();

        public abstract void addRoom();

        public abstract void finishWithResult();

        public abstract void onPause();
    }


    interface DeviceControlView extends BaseView
    {
        boolean isActive();
        void setProgress(int progress);
        void showFailedState();
        void showSuccessState();
        String getDeviceId();
        void showProgressBar();
        String getToken();

        ControlManager.NetworkMode getNetworkMode();
    }
}
