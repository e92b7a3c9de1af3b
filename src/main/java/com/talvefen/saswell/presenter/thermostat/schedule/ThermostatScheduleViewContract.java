package com.talvefen.saswell.presenter.thermostat.schedule;

import com.talvefen.saswell.presenter.thermostat.common.ProgramContract2;

/**
 * This contract holds the schedule view and its presenter; the presenter's save and cancel actions
 * drive the list and picker methods below.
 */
public interface ThermostatScheduleViewContract {
    /**
     * View层接口
     */
    interface ThermostatScheduleView extends ProgramContract2.ProgramView {
        // ========== 加载状态 ==========

        /**
         * 显示加载中对话框
         */
        void showLoadingDialog();

        // ========== 定时模式选择 ==========
        
        /**
         * 获取当前选中的模式
         */
        int getScheduleMode();
        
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
        
        /**
         * 显示定时错误信息
         */
        void showScheduleError();
        
        // ========== 对话框管理 ==========

        /**
         * 关闭定时相关的对话框
         */
        void dismissScheduleDialog();
    }

    /**
     * Presenter层接口
     */
    abstract class ThermostatScheduleViewModel extends ProgramContract2.ProgramPresenter<ProgramContract2.ProgramData, ThermostatScheduleView> {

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
