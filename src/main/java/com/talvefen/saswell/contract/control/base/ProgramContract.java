package com.talvefen.saswell.contract.control.base;

import android.app.Activity;

import java.util.List;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;

import manager.device.control.ControlManager;

/**
 * Contract for weekly program (schedule) screens.
 */
public interface ProgramContract
{
    /**
     * View events reach the presenter as a list index, a week label string or a removed value
     * string.
     */
    abstract class BasePresenter<M extends ProgramModel, V extends ProgramFragmentView> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        public abstract void onItemSelected(int index);

        public abstract void onItemClicked(String weekLabel);

        public abstract void onItemRemoved(String value);
    }

    /**
     * Program commands for one device; the on/off pair is sent for the device itself (single
     * node) or for all thermostats of a gateway (multi node). setControlListener reports to the
     * listener.
     */
    interface ProgramModel extends DeviceContract.DevicePresenter
    {
        void enableMultiNodeProgram();

        void enableSingleNodeProgram();

        void disableMultiNodeProgram();

        void disableSingleNodeProgram();

        void setNetworkMode(ControlManager.NetworkMode networkMode);

        void setControlListener(DeviceControlListener listener);

        /**
         * Requests the program of one day (1-7) for heat (1) or cool (0).
         */
        void requestStatus(int day, int repeatMode);

        /**
         * Writes the program of one day; the schedule is "hh:mm,T,..." per event.
         */
        void saveProgram(int day, int repeatMode, String schedule);

        void setToken(String token);

        void setDeviceId(String deviceId);
    }

    /**
     * Most fields come as a pair: a text setter and an enabled setter. This applies to label,
     * unit, hint, subtitle, status, note, hour, mode, power and temperature.
     */
    interface ProgramFragmentView extends DeviceContract.DeviceView
    {
        /**
         * There is one selector per weekday, Monday through Sunday.
         */
        void selectMonday();

        void selectTuesday();

        void selectWednesday();

        void selectThursday();

        void selectFriday();

        void selectSaturday();

        void selectSunday();

        void clearAllDays();

        void hideWeekSelector();

        void showWeekSelector();

        void setWeekLabels(List<String> weekLabels);

        void setWeekEnabled(boolean enabled);

        void setTabEnabled(boolean enabled);

        String getWeekLabel();

        int getSelectedCount();

        void setHourOptions(List<String> options);

        void setMinuteEnabled(boolean enabled);

        void refreshDisplay();

        Activity getActivity();

        void setLabelText(String value);

        void setLabelEnabled(boolean enabled);

        void setValueText(String value);

        void setChecked(boolean checked);

        boolean isChecked();

        void setUnitText(String unitText);

        void setUnitEnabled(boolean enabled);

        void setHintText(String hintText);

        void setHintEnabled(boolean enabled);

        void clearSelection();

        void setTitleText(String text);

        void setSubtitleText(String text);

        void setSubtitleEnabled(boolean enabled);

        void setStatusText(String text);

        void setStatusEnabled(boolean enabled);

        void setErrorText(String error);

        void setErrorVisible(boolean visible);

        void setNoteText(String note);

        void setNoteEnabled(boolean enabled);

        void showTimePicker();

        void setHourText(String value);

        void setHourEnabled(boolean enabled);

        void setMinuteText(String value);

        /**
         * The index setters take positions, while setHourText and setMinuteText take display
         * strings.
         */
        void setHourIndex(int value);

        void setMinuteIndex(int value);

        void setModeText(String value);

        void setModeIndex(int index);

        void setModeEnabled(boolean enabled);

        void setPowerText(String value);

        void setPowerEnabled(boolean enabled);

        void setTemperatureText(String value);

        void setTemperatureEnabled(boolean enabled);

        void refreshDescription();

        void dismissPicker();

        String getTitle();

        boolean isEditable();

        int getPosition();

        int getCount();
    }
}
