/*
 * Passes the SSID and password, with the stored WifiManager and a null first argument, to
 * WifiUtil.switchNetwork; the cipher type is not used.
 */
package com.talvefen.sdk.util;

import android.net.wifi.WifiManager;

import util.WifiUtil;

/**
 * Joins the router network again after a configuration.
 */
public class WifiAutoConnectManager {

    public enum WifiCipherType {
        WIFICIPHER_WPA
    }

    private final WifiManager wifiManager;

    public WifiAutoConnectManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void connect(String ssid, String password, WifiCipherType type) {
        WifiUtil.switchNetwork(null, wifiManager, ssid, password);
    }
}
