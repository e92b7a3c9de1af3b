/*
 * Declares the device list screen's MVP contract. The view renders the list, dialogs and
 * selection, and supplies the token and host Activity. The model offers paged fetches, rename,
 * network configuration, raw commands and local queries. An abstract presenter receives lifecycle
 * and list gesture events; its base fixes BaseDevicePresenter's type parameters to this model and
 * view, so subclasses get both typed. Void model calls answer through GatewayRepository callbacks,
 * while queryDevices and getCachedDevices return lists directly.
 */
package com.talvefen.saswell.presenter.device.list;

import android.app.Activity;
import android.os.Bundle;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.gateway.GatewayRepository;

import java.util.List;

import manager.device.control.ControlManager;

/**
 * 设备列表页面MVP合约
 */
public interface DeviceListContract {

    /**
     * View接口
     */
    interface DeviceListView extends DeviceContract.DeviceView {

        /**
         * 获取 Activity
         */
        Activity getContextActivity();

        int getSelectedPosition();

        String getToken();

        /**
         * 获取设备列表
         * @return 设备信息列表
         */
        List<DeviceInfo> getDeviceList();


        /**
         * 显示设备列表
         * @param deviceList 设备列表数据
         */
        void showDeviceList(List<DeviceInfo> deviceList);
        
        /**
         * 更新设备信息
         * @param deviceId 设备ID
         * @param type 设备类型
         * @param model 设备型号
         * @param deviceName 设备名称
         * @param linkType 连接类型
         */
        void showActionDialog(String deviceId, int type, String model, String deviceName,String linkType);
    
        /**
         * Takes the network mode as a String, whereas saveDeviceConfig takes the
         * ControlManager.NetworkMode enum.
         */
        void showConfirmDialog(String netMode, String mNetworkName, String deviceId, String newName);
    }
    
    
    /**
     * Model接口
     */
    interface DeviceListModel extends DeviceContract.DevicePresenter {

        /**
         * Paged fetch filtered by ssid. Because the return is void, the list can arrive only
         * through the GatewayListCallback.
         */
        void fetchDevices(String ssid, int page, GatewayRepository.GatewayListCallback callback);

        void saveDeviceName(String id, String name, GatewayRepository.GatewayCallback callback);

        void saveDeviceConfig(String id, String type, String model, ControlManager.NetworkMode netMode, GatewayRepository.GatewayCallback callback);

        /**
         * Sends a raw data string and answers through the same list callback type as fetchDevices.
         */
        void sendCommand(String data, GatewayRepository.GatewayListCallback callback);

        /**
         * Returns its list directly, so any lookup it does finishes on the caller's thread before
         * returning. By contrast, fetchDevices answers through a callback.
         */
        List<DeviceInfo> queryDevices(String keyWord, int page);

        List<DeviceInfo> getCachedDevices();
    }
    
    /**
     * Presenter抽象基类
     */
    abstract class DeviceListPresenter extends DeviceContract.BaseDevicePresenter<DeviceListModel, DeviceListView> {

        // ========== 生命周期 ==========

        public abstract void onStart();

        public abstract void onResume();

        public abstract void onPause();

        public abstract void onStop();

        /**
         * Activity生命周期 - 销毁
         */
        public abstract void onDestroy();
        
        // ========== 用户交互 ==========

        /**
         * 下拉刷新
         */
        public abstract void onRefresh();

        /**
         * 上拉加载更多
         */
        public abstract void onLoadMore();

        /**
         * 搜索按钮点击
         */
        public abstract void onSearch();

        /**
         * 筛选按钮点击
         */
        public abstract void onFilter();

        /**
         * 排序按钮点击
         */
        public abstract void onSort();

        /**
         * 清除按钮点击
         */
        public abstract void onClear();


        /**
         * 处理 Activity 返回结果。
         */
        public abstract void onActivityResultHandled(int requestCode, int resultCode, Bundle data);
    }
    
}
