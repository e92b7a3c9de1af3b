/*
 * Runs a single Wi-Fi scan for one callback through a process-wide instance. startScan stores the
 * prefixes and callback, makes sure Wi-Fi is on, registers a receiver for the scan-results
 * broadcast and starts the scan. The receiver unregisters itself on the first broadcast, then
 * passes all results, plus the prefix-filtered subset, to the stored callback. ssidPrefixes and
 * scanCallback are fields of the shared instance, so each startScan overwrites those of the
 * previous call.
 */
package com.talvefen.sdk.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.talvefen.sdk.interfaces.WifiScanResultCallback;
import com.talvefen.sdk.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiScanAgent {

    WifiManager wifiManager;
    private Context appContext;
    private String[] ssidPrefixes;
    WifiScanResultCallback scanCallback;
    private static volatile WifiScanAgent instance;

    /**
     * Unregisters itself first, so each startScan handles exactly one results broadcast. Without
     * ACCESS_WIFI_STATE it reports 101 instead of reading the results.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            unregisterScanReceiver();
            if (!hasPermission("android.permission.ACCESS_WIFI_STATE")) {
                scanCallback.onFail(101);
            } else {
                List<ScanResult> scanListResult = wifiManager.getScanResults();
                dispatchResults(scanListResult);
            }
        }
    };

    /**
     * With no prefixes, both arguments are the same list object; otherwise the second list holds
     * only SSIDs that start with a prefix.
     */
    private void dispatchResults(List<ScanResult> scanResultList) {
        if (ssidPrefixes != null) {
            List<ScanResult> filterResultList = new ArrayList<>();
            for (ScanResult result : scanResultList) {
                if (matchesPrefix(result.SSID)) {
                    filterResultList.add(result);
                }
            }
            scanCallback.onSuccess(scanResultList, filterResultList);
        } else {
            scanCallback.onSuccess(scanResultList, scanResultList);
        }
    }

    /**
     * Only the all-upper and all-lower forms of a prefix are tried: prefix "Abc" matches "ABC1"
     * and "abc1" but not "Abc1".
     */
    private boolean matchesPrefix(String SSID) {
        boolean isTarget = false;
        for (String prefix : ssidPrefixes) {
            if (SSID.startsWith(prefix.toUpperCase())
                    || SSID.startsWith(prefix.toLowerCase())) {
                isTarget = true;
                break;
            }
        }
        return isTarget;
    }

    private boolean hasPermission(String permission) {
        return AndroidUtil.checkPermission(appContext, permission);
    }

    /**
     * When Wi-Fi is off, returns the result of setWifiEnabled, so false means it could not be
     * switched on.
     */
    private boolean ensureWifiEnabled() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so each
     * call must pair with one registerScanReceiver.
     */
    final void unregisterScanReceiver() {
        appContext.unregisterReceiver(scanReceiver);
    }

    private void registerScanReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        appContext.registerReceiver(scanReceiver, filter);
    }

    private WifiScanAgent(Context context) {
        appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Double-checked locking on a volatile instance field.
     */
    public static WifiScanAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiScanAgent.class) {
                if (instance == null) {
                    // The first caller's application context is kept for the life of the process;
                    // contexts passed in later are ignored.
                    instance = new WifiScanAgent(context);
                }
            }
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void startScan(WifiScanResultCallback callback) {
        startScan(null, callback);
    }

    /**
     * Failure is reported synchronously through the callback, before any receiver is registered:
     * 200 when Wi-Fi stayed off although CHANGE_WIFI_STATE is granted, 100 when that permission is
     * missing.
     */
    public void startScan(String[] ssidPrefixes, WifiScanResultCallback callback) {
        this.ssidPrefixes = ssidPrefixes;
        scanCallback = callback;
        if (!ensureWifiEnabled()) {
            if (hasPermission("android.permission.CHANGE_WIFI_STATE")) {
                scanCallback.onFail(ERROR_WIFS_DISABLED);
            } else {
                scanCallback.onFail(ERROR_NO_PERMISS);
            }
            return;
        }
        registerScanReceiver();
        wifiManager.startScan();
    }

    private static final int ERROR_NO_PERMISS = 100;
    private static final int ERROR_WIFS_DISABLED = 200;
}
