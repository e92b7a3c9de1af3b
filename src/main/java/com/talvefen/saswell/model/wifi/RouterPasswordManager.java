/*
 * Stores one router password per SSID in app preferences and starts device network configuration
 * through the manager with a pin code, SSID, password and type, relaying completion, progress and
 * failure to a ConnectCallback. Building an instance fetches the system WifiManager and asks for
 * Wi-Fi to be turned on if it is off, so creating one changes the device radio.
 */
package com.talvefen.saswell.model.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.contract.config.RouterPasswordContract;
import manager.device.config.DeviceConfigListener;

/**
 * 路由器密码的存取与设备配网
 */

public class RouterPasswordManager extends DevicePresenterImpl implements RouterPasswordContract.RouterPasswordView {
    private WifiManager wifiManager;

    public static RouterPasswordManager create() {
        return new RouterPasswordManager();
    }

    public RouterPasswordManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) AppUtils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        // setWifiEnabled only asks for the change, so Wi-Fi may still be off when the constructor
        // returns.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    @Override
    public String getRouterPassword(String ssid) {
        // The key is the fixed prefix followed by the SSID, so SSID "Home" reads
        // "sp_key_router_passwordHome"; an SSID never saved yields an empty string.
        return PreferenceUtil.getStringPreference(AppUtils.getContext(), "sp_key_router_password" + ssid, "");
    }

    @Override
    public void saveRouterPassword(String ssid, String password) {
        // Saving again for the same SSID overwrites the earlier password.
        PreferenceUtil.putStringPreference(AppUtils.getContext(), "sp_key_router_password" + ssid, password);
    }

    @Override
    public void connectDevice(String pinCode, String ssid, String password, String type, ConnectCallback listener) {
        // A null listener is allowed; the manager's error code is dropped and only onFailure is
        // called.
        manager.startConfig(pinCode, ssid, password, type, new DeviceConfigListener() {
            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Progress values are passed through exactly as the manager reports them.
     */
    public interface ConnectCallback {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
