/*
 * Contract for thermostat control, where BasePresenter extends BaseDevicePresenter with a Model
 * and a ThermostatView. The Model sends status, temperature, away and power commands. The
 * ThermostatView is typed by its ControlInfo subclass and shows readings and modes. Commands
 * return void, so their results come back through the DeviceControlListener set on the model.
 */
package com.talvefen.saswell.contract.control.base;

import android.app.Activity;
import android.graphics.Typeface;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ControlInfo;

import manager.device.control.ControlManager;

public interface ControlContract
{
    abstract class BasePresenter<M extends Model, V extends ThermostatView> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        /**
         * Temperature limits, which subclasses may change: 5 to 35 °C, 41 to 95 °F.
         */
        protected float minCelsius = 5;
        /**
         * Each unit keeps its own limits rather than converting. 35 °C and 95 °F are the same
         * temperature, as are 5 °C and 41 °F.
         */
        protected float maxCelsius = 35f;
        protected float minFahrenheit = 41f;
        protected float maxFahrenheit = 95f;

        public abstract void onPause();

        public abstract void increaseTemperature();

        public abstract void onResume();

        public abstract void decreaseTemperature();

        public abstract void onStart();

        public abstract void toggleAway();

        public abstract void togglePower();

        public abstract void onSettingsClick();
    }

    /**
     * K lets each screen return its own ControlInfo subtype from getControlInfo; GatewayContract,
     * for example, fixes it to ControlGatewayThermostatInfo.
     */
    interface ThermostatView<K extends ControlInfo> extends DeviceContract.DeviceView
    {
        Activity getActivity();

        K getControlInfo();

        String getToken();

        void showControls();

        void hideControls();

        void showAway();

        void showNormalMode();

        void showCelsius();

        void showFahrenheit();

        void setCurrentTemperature(String currentTemperature);

        void setTargetTemperature(String targetTemperature);

        void setDeviceTitle(String title);

        /**
         * setAway and isAway hold the away flag on the view side, apart from the model's setAway
         * command.
         */
        void setAway(boolean away);

        boolean isAway();

        boolean isAttached();

        void setFont(Typeface typeface);
    }

    interface Model extends DeviceContract.DevicePresenter
    {
        void requestStatus();

        void setControlKey(String key);

        /**
         * Takes the target as a String, like the String the view's setTargetTemperature shows.
         */
        void setTargetTemperature(String temperature);

        void setAway(boolean away);

        void setDeviceId(String deviceId);

        /**
         * Settings such as key, device id and network mode are set one by one. The control
         * listener then hears the outcome of each command.
         */
        void setNetworkMode(ControlManager.NetworkMode remote);

        void powerOn();

        void powerOff();

        void setControlListener(DeviceControlListener listener);
    }
}
