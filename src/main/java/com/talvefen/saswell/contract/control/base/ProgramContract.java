package com.talvefen.saswell.contract.control.base;

import android.app.Activity;

import java.util.List;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ProgramWeekSelectItemInfo;

import manager.device.control.ControlManager;

/**
 * Contract for weekly program (schedule) screens.
 */
public interface ProgramContract
{
    /**
     * View events reach the presenter as the checked radio id, or as the hour or minute text the
     * pickers are to show.
     */
    abstract class BasePresenter<M extends ProgramModel, V extends ProgramFragmentView> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        public abstract void onModeChecked(int checkedId);

        public abstract void onHourSelected(String hour);

        public abstract void onMinuteSelected(String minute);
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
     * Six slots, each with a start time and a temperature; one day radio per weekday.
     */
    interface ProgramFragmentView extends DeviceContract.DeviceView
    {
        void setSlot1Time(String time);

        void setSlot2Time(String time);

        void setSlot3Time(String time);

        void setSlot4Time(String time);

        void setSlot5Time(String time);

        void setSlot6Time(String time);

        void setSlot1Temp(String temp);

        void setSlot2Temp(String temp);

        void setSlot3Temp(String temp);

        void setSlot4Temp(String temp);

        void setSlot5Temp(String temp);

        void setSlot6Temp(String temp);

        void highlightSlot1();

        void highlightSlot2();

        void highlightSlot3();

        void highlightSlot4();

        void highlightSlot5();

        void highlightSlot6();

        void setTimePeriodIcon(int period);

        void setCurrentTemp(String temperature);

        String getCurrentTemp();

        int getMinTemp();

        int getMaxTemp();

        boolean isCelsius();

        void showCelsiusUnit();

        void showFahrenheitUnit();

        void setHourData(List<String> data);

        void selectHour(int hour);

        void setMinData(List<String> data);

        void selectMinute(int minute);

        void setMode1Checked(boolean checked);

        void setMode2Checked(boolean checked);

        void setMode3Checked(boolean checked);

        void setMode4Checked(boolean checked);

        void setMode5Checked(boolean checked);

        void setMode6Checked(boolean checked);

        void setMode7Checked(boolean checked);

        void updateMode1Style(boolean checked);

        void updateMode2Style(boolean checked);

        void updateMode3Style(boolean checked);

        void updateMode4Style(boolean checked);

        void updateMode5Style(boolean checked);

        void updateMode6Style(boolean checked);

        void updateMode7Style(boolean checked);

        void enableSave();

        void disableSave();

        void showProgramEnabled();

        void showProgramDisabled();

        void setProgramEnabled(boolean enabled);

        boolean isProgramEnabled();

        /**
         * Heat (1) or cool (0) program, shown by showPowerOn and showPowerOff.
         */
        int getPowerState();

        void showPowerOn();

        void showPowerOff();

        void showWeekPopup();

        void createWeekPopup();

        List<ProgramWeekSelectItemInfo> getSelectedWeekItems();

        int getDeviceType();

        String getToken();

        void setTitle(String title);

        Activity getHostActivity();
    }
}
