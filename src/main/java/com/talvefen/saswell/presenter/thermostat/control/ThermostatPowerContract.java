package com.talvefen.saswell.presenter.thermostat.control;

import com.talvefen.saswell.control.feature.thermostat.base.ThermostatFeaturePresenter;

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
        void showModeSelector();
        
        /**
         * 显示时间设置弹窗
         */
        void showTimerSetting();
        
        /**
         * 显示时间表设置
         */
        void showScheduleSetting();
        
        /**
         * 显示风速设置
         */
        void showFanSpeed();
        
        /**
         * Each show method here has a matching hide method, and the presenter is expected to call
         * them in pairs.
         */
        void hideFanSpeed();

        /**
         * Shows the holiday mode controls; hideHolidayMode reverses this.
         */
        void showHolidayMode();

        void hideHolidayMode();

        /**
         * 显示设置完成
         */
        void showSettingsDone();
        
        /**
         * 显示消息文本
         * 
         * @param message 要显示的消息文本
         */
        void showMessage(String message);
        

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
            extends ThermostatFeaturePresenter<M, V>{

        /**
         * 启动待处理命令计时器
         */
        public abstract void startPendingTimer();
        
        /**
         * 检查是否可以立即刷新UI
         */
        public abstract void canRefreshNow();
        
        /**
         * 模式按钮点击事件
         */
        public abstract void onModeChanged();
        
        /**
         * 增加温度按钮点击事件
         */
        public abstract void onTemperatureUp();
        
        /**
         * 减少温度按钮点击事件
         */
        public abstract void onTemperatureDown();
        
        /**
         * 定时设置按钮点击事件
         */
        public abstract void onTimerChanged();
        

    }
}
