/*
 * Result of a Wi-Fi scan: all results with a filtered subset, or an error code.
 */
package com.talvefen.sdk.interfaces;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiScanResultCallback {
    void onSuccess(List<ScanResult> allResult, List<ScanResult> filterResult);

    void onFail(int errorCode);
}
