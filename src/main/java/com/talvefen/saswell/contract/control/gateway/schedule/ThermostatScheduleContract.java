package com.talvefen.saswell.contract.control.gateway.schedule;

import com.talvefen.saswell.contract.control.base.ControlBaseContract;

public interface ThermostatScheduleContract
{
    /**
     * Its model is ControlBaseContract.BasePresenter, which is ProgramModel plus setValue.
     */
    abstract class ProgramPresenter extends ControlBaseContract.ControlBaseAbstractPresenter<ControlBaseContract.BasePresenter, ProgramView>
    {
        /**
         * Returns nothing, so callers cannot branch on whether a click is allowed.
         */
        public abstract void isClickAllowed();
        public abstract void initHours();

    }

    /**
     * Has one show method per picker: hour, minute, day, mode, power and temperature.
     */
    interface ProgramView extends ControlBaseContract.ControlBaseView
    {
        void showHourPicker();

        void showTemperaturePicker();

        void showDayPicker();

        void showMinutePicker();

        void showModePicker();

        void showPowerPicker();

        int getScheduleCount();

        void showSchedule();

    }
}
