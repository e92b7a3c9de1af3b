package com.talvefen.saswell.contract.control.base;

import android.app.Activity;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;

import manager.device.control.ControlManager;

/**
 * Contract for binding a device by code. BindModel sends the code, and BindView2 reads the input
 * and shows each stage.
 */
public interface BindContract
{
    abstract class BasePresenter<M extends BindModel, V extends BindView2> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        public abstract void onCreate();

        public abstract void onResume();

        public abstract void onDestroy();

        public abstract void onStart();

        public abstract void onStop();

        public abstract void onPause();

        public abstract void onRefresh();

        public abstract void onReset();
    }

    interface BindModel extends DeviceContract.DevicePresenter
    {
        /**
         * bindDevice has no return value or callback parameter, so its result can only arrive
         * through a listener such as this one.
         */
        void setListener(DeviceControlListener listener);

        void setNetworkMode(ControlManager.NetworkMode networkMode);

        void bindDevice(String bindCode);

        void setStep(int step);

        void setDeviceId(String deviceId);
    }

    interface BindView2 extends DeviceContract.DeviceView
    {
        /**
         * Progress is shown as text together with a step number.
         */
        void showProgress(String progress, int step);

        void clearInput();

        void showError(String error);

        Activity getActivity();

        String getBindCode();

        void onBindStart();

        void onBindFailure();

        void onBindSuccess();
    }
}
