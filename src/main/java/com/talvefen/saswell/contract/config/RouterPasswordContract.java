/*
 * Contract for connecting a device to a router, with an abstract presenter on MvpPresenter.
 * RouterPasswordView stores and looks up router passwords by SSID and starts connectDevice.
 * RouterPasswordScreen supplies the typed Wi-Fi name and password and shows connecting, progress,
 * success and failure.
 */
package com.talvefen.saswell.contract.config;

import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.wifi.RouterPasswordManager;

public interface RouterPasswordContract
{
    abstract class RouterPasswordPresenter extends MvpPresenter<RouterPasswordView, RouterPasswordScreen>
    {
        public abstract void setLoading(boolean isLoading);

        public abstract void onStart();

        public abstract void connect();

        public abstract void goToDeviceList();

        public abstract void restoreFields();
    }

    interface RouterPasswordView extends DeviceContract.DevicePresenter
    {
        /**
         * Takes the SSID as the key, the same SSID that saveRouterPassword takes with the
         * password.
         */
        String getRouterPassword(String ssid);

        /**
         * Returns void, so success, failure or progress can come back only through the
         * ConnectCallback.
         */
        void connectDevice(String ssid, String routerPassword, String deviceId, String deviceName, RouterPasswordManager.ConnectCallback callback);

        void saveRouterPassword(String ssid, String password);
    }

    interface RouterPasswordScreen extends DeviceContract.DeviceView
    {
        void hideSoftInput();

        void showConnecting();

        void hideConnecting();

        void showConnectSuccess();

        void showConnectFailed();

        void setConnectProgress(int progress);

        String getToken();

        String getDeviceSsid();

        String getWifiName();

        void setWifiName(String ssid);

        String getWifiPassword();

        void setWifiPassword(String password);
    }
}
