package com.talvefen.saswell.presenter.thermostat.schedule;

import com.talvefen.saswell.presenter.thermostat.common.ProgramContract2;

/**
 * 温控器定时功能接口定义
 */
public interface ThermostatScheduleContract {

    /**
     * 定时界面接口
     */
    interface ThermostatScheduleModel extends ProgramContract2.ProgramView {

    }

    /**
     * Presenter层接口
     */
    abstract class ThermostatSchedulePresenter extends ProgramContract2.ProgramPresenter<ProgramContract2.ProgramData, ThermostatScheduleModel> {

    }
}
