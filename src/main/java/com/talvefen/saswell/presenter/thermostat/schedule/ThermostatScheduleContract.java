package com.talvefen.saswell.presenter.thermostat.schedule;

import com.talvefen.saswell.contract.control.base.ProgramContract2;

/**
 * 温控器定时功能接口定义
 */
public interface ThermostatScheduleContract {

    /**
     * 定时界面接口
     */
    interface ThermostatScheduleModel extends ProgramContract2.ProgramPageView {

    }

    /**
     * Presenter层接口
     */
    abstract class ThermostatSchedulePresenter extends ProgramContract2.ControlFragmentBasePresenter<ProgramContract2.ProgramData, ThermostatScheduleModel> {

    }
}
