package com.talvefen.sdk.interfaces;

/**
 * Steps and result of a Wi-Fi configuration task, called on the main thread. A success carries
 * "<device id>,<device type>".
 */
public interface ConfigDeviceCallback {
    void onConnectAPSuccess();

    void onPingDeviceSuccess();

    void onTCPConnectSuccess();

    void onTCPConfigSuccess(String result);

    void onConnectWIFISSID(String ssid);

    /**
     * The failing counterpart of onTCPConfigSuccess; it carries no reason.
     */
    void onTCPConfigFail();
}
