/*
 * Declares the gateway control MVP pieces. The view shows title, energy and chart text, and
 * supplies the token, a saved energy value and the host Activity. The model takes a control
 * listener and connects a device by id, configuration string, type and NetworkMode. An abstract
 * presenter, bound to both through BaseDevicePresenter, receives energy selection plus start,
 * back, day, week and month events. connectDevice returns nothing, so the only result channel
 * declared here is the DeviceControlListener passed to setControlListener.
 */
package com.talvefen.saswell.presenter.gateway.control;

import android.app.Activity;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;

import manager.device.control.ControlManager;

/**
 * 网关设备控制MVP合约
 * 
 * 包含网关配网和连接控制的相关接口定义
 */
public interface GatewayControlContract {

    /**
     * Presenter抽象基类
     */
    abstract class GatewayControlPresenter extends DeviceContract.BaseDevicePresenter<GatewayControlModel, GatewayControlView> {
        
        /**
         * 选择网络
         */
        public abstract void onEnergyDataSelected(String energy);
        
        /**
         * 开始配网
         */
        public abstract void start();
        
        /**
         * 配网失败
         */
        public abstract void onBackClicked();
        
        /**
         * 配网成功
         */
        public abstract void onDaySelected();
        
        /**
         * 重试配网
         */
        public abstract void onWeekSelected();
        
        /**
         * 取消配网
         */
        public abstract void onMonthSelected();
    }

    /**
     * Model接口
     */
    interface GatewayControlModel extends DeviceContract.DevicePresenter {
        
        /**
         * 连接设备
         */
        public void setControlListener(DeviceControlListener listener);

        /**
         * 按设备信息和网络模式连接设备
         */
        public void connectDevice(String deviceId, String conf, int type, ControlManager.NetworkMode mode);
    }

    /**
     * View接口
     */
    interface GatewayControlView extends DeviceContract.DeviceView {
        
        /**
         * 显示设备ID
         */
        void showTitle(String title);
        
        /**
         * 显示序列号
         */
        void showEnergyData(String data);
        
        /**
         * 显示网络名称
         */
        void showChartData(String data);
        
        /**
         * 获取设备名称
         */
        String getToken();

        /**
         * Returns an energy value as a String, the same form that onEnergyDataSelected takes.
         */
        String getSavedEnergy();
        
        /**
         * 获取 Activity
         */
        Activity getHostActivity();
    }
}
