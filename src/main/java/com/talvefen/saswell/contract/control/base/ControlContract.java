package com.talvefen.saswell.contract.control.base;

import android.app.Activity;
import android.graphics.Typeface;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ControlInfo;

import manager.device.control.ControlManager;

/**
 * Shared contract for thermostat control screens.
 */
public interface ControlContract
{
    abstract class BasePresenter<M extends Model, V extends ThermostatView> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        /**
         * Protected defaults that subclasses may change. They start in ascending order: top 5 <
         * middle 35 < bottom 41 < max 95.
         */
        protected float topMargin = 5;
        protected float middleMargin = 35f;
        protected float bottomMargin = 41f;
        protected float maxMargin = 95f;

        public abstract void onPause();

        public abstract void onCreate();

        public abstract void onResume();

        public abstract void onDestroy();

        public abstract void onStart();

        public abstract void onStop();

        public abstract void refreshMargins();

        public abstract void resetMargins();
    }

    /**
     * K fixes the ControlInfo subtype returned by getControlInfo. This lets gateway screens get
     * ControlGatewayThermostatInfo without a cast.
     */
    interface ThermostatView<K extends ControlInfo> extends DeviceContract.DeviceView
    {
        Activity getActivity();

        void refreshUi();

        void showLoading();

        K getControlInfo();

        void updateTemperature();

        void updateTimer();

        void setModeText(String modeText);

        void setTemperatureText(String temperatureText);

        void setPowerState(boolean enabled);

        void dismissLoading();

        void hideControls();

        void updateMode();

        boolean isEnabled();

        boolean isSelected();

        void setTimerText(String timerText);

        void setTypeface(Typeface aeonik);
    }

    interface Model extends DeviceContract.DevicePresenter
    {
        void reset();

        void setMode(String mode);

        void setTemperature(String temperature);

        void setPower(boolean power);

        void setDeviceId(String s);

        /**
         * Settings such as mode, temperature, power and device id are set one by one. sendControl
         * then reports its outcome to the listener.
         */
        void setNetworkMode(ControlManager.NetworkMode remote);

        void startPolling();

        void stopPolling();

        void sendControl(DeviceControlListener listener);
    }
}
