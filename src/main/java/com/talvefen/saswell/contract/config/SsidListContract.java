/*
 * Contract for the Wi-Fi scan and device selection screen, where Presenter extends
 * BaseDevicePresenter with Model and View2. Model scans, registers and unregisters the scan
 * receiver, and asks for device info or configures a device by Wi-Fi name. View2 shows the list,
 * stops the refresh and supplies the selected position and host activity.
 */
package com.talvefen.saswell.contract.config;

import android.app.Activity;

import java.util.List;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.OrderedItem;
import com.talvefen.saswell.model.wifi.WifiScanner;

import manager.device.control.ControlManager;

public interface SsidListContract
{
    abstract class Presenter extends DeviceContract.BaseDevicePresenter<Model, View2>
    {
        public abstract void initTexts();

        public abstract void startSearch();

        public abstract void onNext();

        public abstract void onResume();

        public abstract void onPause();

        public abstract void onBack();

        public abstract void onStop();


    }

    interface Model extends DeviceContract.DevicePresenter
    {
        /**
         * Returns void; scan results arrive only through the ScanCallback.
         */
        void startScan(Activity context, WifiScanner.ScanCallback callback);

        /**
         * Paired with unregisterScanReceiver, and both take the Activity the scan runs in.
         */
        void registerScanReceiver(Activity context);

        void unregisterScanReceiver(Activity context);

        /**
         * requestDeviceInfo and configureDevice both take a Wi-Fi name and network mode, return
         * void and report through DeviceNameCallback.
         */
        void requestDeviceInfo(String wifiName, ControlManager.NetworkMode mode, WifiScanner.DeviceNameCallback callback);

        boolean isConnectedTo(String wifiName);

        void configureDevice(String wifiName, ControlManager.NetworkMode mode, WifiScanner.DeviceNameCallback callback);

        DeviceInfo getDevice(String wifiName, int selectedIndex, int deviceType);

        List<OrderedItem> getWifiList();
    }

    interface View2 extends DeviceContract.DeviceView
    {
        Activity getActivity();

        int getSelectedPosition();

        void showList(List<OrderedItem> orderedItems);

        void stopRefresh();


        void showLocationDialog();

        Activity getHostActivity();

        void setTitle(String title);

        String getToken();
    }
}
