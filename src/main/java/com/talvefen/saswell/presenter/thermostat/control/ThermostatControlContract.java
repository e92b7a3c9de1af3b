/*
 * Builds the shared thermostat control layer on top of the data layer. The view adds show, hide
 * and query calls for the mode and fan panels plus program state, and the model adds integer
 * setters for system and fan mode. The presenter base extends control2's ThermostatStatePresenter
 * with these types.
 */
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
        // ========== 模式和风速选择面板 ==========

        void showModeEdit();

        void hideModeEdit();

        /**
         * Lets a caller branch on whether the mode panel is open, for example to toggle it with
         * showModeEdit or hideModeEdit.
         */
        boolean isModeEditVisible();

        void showFanEdit();

        void hideFanEdit();

        boolean isFanEditVisible();

        /**
         * 显示子设置栏
         */
        void showSubSetting();

        /**
         * 程序运行中 / 程序未运行
         */
        void showProgramActive();

        void showProgramInactive();
    }

    /**
     * 公共 Model 接口 - 扩展 ThermostatDataModel
     * 
     * 提供温控器控制相关的数据操作方法
     */
    interface ThermostatControlModel extends ThermostatDataContract.ThermostatDataModel {
        /**
         * 设置系统模式
         */
        void setSystemMode(int mode);

        /**
         * 设置风速
         */
        void setFanMode(int mode);
    }
}
