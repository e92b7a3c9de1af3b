package com.talvefen.saswell.presenter.thermostat.control;

import com.talvefen.saswell.presenter.thermostat.control2.ThermostatStatePresenter;

/**
 * 温控器控制 - 公共层合约接口
 */
public interface ThermostatControlContract {

    /**
     * 公共 Presenter - 所有温控器类型共用的 Presenter 基类
     */
    abstract class ThermostatControlPresenter<M extends ThermostatControlModel, V extends ThermostatControlView>
            extends ThermostatStatePresenter<M, V> {
    }

    /**
     * 公共 View 接口 - 继承自 ThermostatDataView，提供状态管理相关方法
     */
    interface ThermostatControlView extends ThermostatDataContract.ThermostatDataView {
        /**
         * 根据最新的状态刷新UI显示
         */
        void refreshDisplay();

        /**
         * 判断是否处于加热模式
         * @return true-加热模式，false-其他模式
         */
        boolean isHeatingActive();

        // ========== 公共UI方法 ==========

        /**
         * 显示加载中状态
         */
        void showLoading();

        /**
         * 隐藏加载中状态
         */
        void hideLoading();

        /**
         * 显示关闭电源提示
         */
        void showPowerOffTip();

        /**
         * 显示开启电源提示
         */
        void showPowerOnTip();

        /**
         * 是否处于锁定状态
         * @return true-锁定状态，false-未锁定状态
         */
        boolean isLocked();

        /**
         * 显示错误提示
         */
        void showErrorMessage();

        /**
         * 关闭对话框
         */
        void dismissDialog();        
    }

    /**
     * 公共 Model 接口 - 扩展 ThermostatDataModel
     * 
     * 提供温控器控制相关的数据操作方法
     */
    interface ThermostatControlModel extends ThermostatDataContract.ThermostatDataModel {
        /**
         * 设置目标温度
         * @param temperature 目标温度值
         */
        void setTargetTemperature(int temperature);

        /**
         * 设置模式
         * @param mode 模式
         */
        void setMode(int mode);
    }
}
