/*
 * Declares the thermostat schedule view and an abstract presenter over it. The view adds show and
 * hide calls for loading, the list, the weekday picker and the time picker, plus an enabled
 * switch. The presenter holds the plan mode and the low and high temperature arrays for
 * subclasses, and declares save and cancel hooks. runMode has no initializer, so it reads 0, none
 * of the three documented plans, until something assigns it.
 */
package com.talvefen.saswell.presenter.thermostat.schedule;

import com.talvefen.saswell.contract.control.base.ProgramContract2;

public interface ThermostatScheduleViewContract {
    /**
     * View层接口
     */
    interface ThermostatScheduleView extends ProgramContract2.ProgramPageView {
        // ========== 加载状态 ==========

        /**
         * 显示加载中对话框
         */
        void showLoadingDialog();

        // ========== 定时列表操作 ==========
        
        /**
         * 显示整个定时列表
         */
        void showScheduleList();
        
        /**
         * 隐藏整个定时列表
         */
        void hideScheduleList();
        
        /**
         * 显示星期周期选择器
         */
        void showWeekdayPicker();
        
        /**
         * 隐藏星期周期选择器
         */
        void hideWeekdayPicker();
        
        /**
         * 显示时间选择器
         */
        void showTimePicker();
        
        /**
         * 隐藏时间选择器
         */
        void hideTimePicker();
        
        // ========== 状态和错误处理 ==========
        
        /**
         * 设置定时功能启用/禁用状态
         * 
         * @param enabled true-启用, false-禁用
         */
        void setScheduleEnabled(boolean enabled);
    }

    /**
     * Presenter层接口
     */
    abstract class ThermostatScheduleViewModel extends ProgramContract2.ControlFragmentBasePresenter<ProgramContract2.ProgramData, ThermostatScheduleView> {
        /**
         * Plan read from the program: 1 for 5+2, 2 for 5+1+1, 3 for 7 days.
         */
        protected int runMode;
        /**
         * Temperatures are kept as strings. With no initializer here, both arrays are null until
         * assigned.
         */
        protected String[] lowTemps;
        protected String[] highTemps;

        /**
         * 保存定时设置
         */
        public abstract void onScheduleSave();
        
        /**
         * 取消定时设置
         */
        public abstract void onScheduleCancel();
    }
}
