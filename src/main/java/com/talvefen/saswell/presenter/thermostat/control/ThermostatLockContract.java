/*
 * Adds fan speed and mode selection calls to the shared thermostat control view, with matching
 * empty model and presenter types. The presenter base extends the imported control2
 * ThermostatControlPresenter, not the nested class of the same simple name in
 * ThermostatControlContract.
 */
package com.talvefen.saswell.presenter.thermostat.control;

import com.talvefen.saswell.presenter.thermostat.control2.ThermostatControlPresenter;

/**
 * 温控器 - 锁定和PIN码相关 MVP 合约
 */
public interface ThermostatLockContract {

    /**
     * 锁定和PIN控制 - View 接口
     */
    interface ThermostatLockView extends ThermostatControlContract.ThermostatControlView{

        /**
         * 显示PIN输入提示
         */
        void selectFanLow();
        
        /**
         * 显示锁定状态
         */
        void selectFanHigh();
        
        /**
         * 显示解锁结果
         */
        void selectFanAuto();

        /**
         * One call per mode, covering heat, cool, water heat and hybrid heat, alongside the fan
         * speed calls.
         */
        void selectModeHeat();

        void selectModeCool();

        void selectModeWaterHeat();

        void selectModeHybridHeat();

        /**
         * 显示锁定/解锁错误
         */
        void selectFanMiddle();
    }
    
    /**
     * 锁定和PIN控制 - Model 接口
     */
    interface ThermostatLockModel extends ThermostatControlContract.ThermostatControlModel{
        
    }
    
    /**
     * 锁定和PIN控制 - Presenter 基类
     */
    abstract class ThermostatLockPresenter<M extends ThermostatLockModel, V extends ThermostatLockView>
            extends ThermostatControlPresenter<M, V>{
        
    }
}
