package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

public interface PanelSettingsContract
{
    abstract class PanelSettingsPresenter extends ThermostatStatePresenter<PanelSettingsModel, PanelSettingsView>
    {
        public abstract void onCreate();

        public abstract void onResume();

        public abstract void onPause();

        public abstract void onStart();

        public abstract void onStop();
    }

    interface PanelSettingsModel extends ThermostatDataContract.ThermostatDataModel
    {
        /**
         * The lock mode is passed as a plain int code.
         */
        void setLockMode(int mode);
    }

    /**
     * The lock screen comes in show/hide pairs: lock and unlock panels, PIN pad, and confirmation.
     * setLocked and isLocked hold the state.
     */
    interface PanelSettingsView extends ThermostatDataContract.ThermostatDataView
    {
        void showUnlockPanel();

        boolean isLocked();

        void setLocked(boolean locked);

        void refreshLock();

        void refreshDisplay();

        void showLockPanel();

        void showPinPad();

        void hidePinPad();

        void showConfirm();

        void dismissConfirm();
    }
}
