/*
 * Adds system mode and fan mode controls to the shared thermostat control view, model and
 * presenter. The view gets one call per system mode (off, heat, cool, auto), fan calls for auto
 * and on, and run mode and slide switch display. The presenter declares one abstract hook per
 * system mode and per fan mode. Its base extends the imported control2 ThermostatControlPresenter
 * rather than ThermostatControlContract's nested class of that name.
 */
package com.talvefen.saswell.presenter.thermostat.control;

import com.talvefen.saswell.presenter.thermostat.control2.ThermostatControlPresenter;

/**
 * 温控器 - 电源和模式相关 MVP 合约
 */
public interface ThermostatPowerContract{
    /**
     * 电源和模式控制 - View 接口
     */
    interface ThermostatPowerView extends ThermostatControlContract.ThermostatControlView{

        /**
         * 显示模式选择弹窗
         */
        void setModeOff();
        
        /**
         * 显示时间设置弹窗
         */
        void setModeHeat();
        
        /**
         * 显示时间表设置
         */
        void setModeCool();
        
        /**
         * 显示风速设置
         */
        void setModeAuto();
        
        /**
         * The fan has two modes here, auto and on.
         */
        void setFanAuto();

        void selectFanOn();

        /**
         * Takes no argument, while its counterpart showRunMode takes the run mode text to display.
         */
        void hideRunMode();

        /**
         * 显示设置完成
         */
        void hideSlideSwitch();
        
        /**
         * 显示运行模式
         * 
         * @param runMode 要显示的运行模式文本
         */
        void showRunMode(String runMode);
        

    }
    
    /**
     * 电源和模式控制 - Model 接口
     */
    interface ThermostatPowerModel extends ThermostatControlContract.ThermostatControlModel{
        
    }
    
    /**
     * 电源和模式控制 - Presenter 基类
     */
    abstract class ThermostatPowerPresenter<M extends ThermostatPowerModel, V extends ThermostatPowerView>
            extends ThermostatControlPresenter<M, V>{

        /**
         * 启动待处理命令计时器
         */
        public abstract void onSystemOff();
        
        /**
         * 检查是否可以立即刷新UI
         */
        public abstract void onSystemHeat();
        
        /**
         * 模式按钮点击事件
         */
        public abstract void onSystemCool();
        
        /**
         * 增加温度按钮点击事件
         */
        public abstract void onSystemAuto();
        
        /**
         * 减少温度按钮点击事件
         */
        public abstract void onFanAuto();
        
        /**
         * 定时设置按钮点击事件
         */
        public abstract void onFanOn();
        

    }
}
