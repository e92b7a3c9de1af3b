package com.talvefen.saswell.contract.control.gateway.schedule;

import com.talvefen.saswell.contract.control.base.ControlBaseContract;

public interface ThermostatScheduleContract
{
    /**
     * Its model is ControlBaseContract.BasePresenter, which is ProgramModel plus setHostName.
     */
    abstract class ProgramPresenter extends ControlBaseContract.ControlBaseAbstractPresenter<ControlBaseContract.BasePresenter, ProgramView>
    {
        /**
         * Fan code read from the program (1, 2 or 3).
         */
        protected int fanMode;
        protected String[] heatTemps;
        protected String[] coolTemps;

        /**
         * The heat and cool buttons choose which program is read.
         */
        public abstract void onHeatClick();
        public abstract void onColdClick();

    }

    /**
     * Four or six slots, and the plan shown: 5+2, 5+1+1 or 7 days.
     */
    interface ProgramView extends ControlBaseContract.ControlBaseView
    {
        void showFourPrograms();

        void showSixPrograms();

        void showMode52();

        void showMode511();

        void showMode7();

        String getThermostatId();
    }
}
