/*
 * Settings contract on ThermostatStatePresenter. The presenter handles sync, system off, heat and
 * auto, and opening the program. The model adds setSystemMode. The view adds the mode edit panel,
 * the comfort, automatic, day and night mode displays, and the sub-setting rows.
 */
package com.talvefen.saswell.contract.control.thermostat;

import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

public interface PanelSettingsContract
{
    abstract class PanelSettingsPresenter extends ThermostatStatePresenter<PanelSettingsModel, PanelSettingsView>
    {
        public abstract void onSync();

        public abstract void onSystemOff();

        public abstract void onSystemHeat();

        public abstract void onSystemAuto();

        public abstract void openProgram();
    }

    interface PanelSettingsModel extends ThermostatDataContract.ThermostatDataModel
    {
        void setSystemMode(int mode);
    }

    interface PanelSettingsView extends ThermostatDataContract.ThermostatDataView
    {
        void showModeEdit();

        /**
         * Reports the state that showModeEdit and hideModeEdit change, so a caller can toggle the
         * panel.
         */
        boolean isModeEditVisible();

        void setProgramEnabled(boolean enabled);

        void hideModeEdit();

        void showComfortableMode();

        void showAutomaticMode();

        void showDayMode();

        void showNightMode();

        void hideSlideSwitch();

        void showSubSetting();
    }
}
