/*
 * Scans nearby Wi-Fi networks, splits the results into device hotspots and other networks, and
 * also queries and connects devices by host name through the manager. The receiver must be
 * registered with registerScanReceiver before startScan for results to arrive, and results go to
 * the ScanCallback given to startScan. Each scan rebuilds the two lists held in fields, and
 * getWifiList returns the hotspot list from the latest scan. isConnectedTo and the receiver rely
 * on the WifiManager that startScan sets.
 */
package com.talvefen.saswell.model.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.model.convert.DeviceInfoConverter;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.OrderedItem;
import com.talvefen.saswell.contract.config.SsidListContract;
import manager.device.control.ControlManager;
import manager.device.list.DirectDataCallback;
import service.StatusListener;
import util.WifiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WiFi 扫描器
 */

public class WifiScanner extends DevicePresenterImpl implements SsidListContract.Model {
    private ScanResultReceiver scanReceiver;
    private WifiManager wifiManager;
    private ScanCallback listener;
    /**
     * Holds hotspots whose SSID contains SASWELL or Thermostat; the same list object is handed to
     * callers and cleared in place on the next scan.
     */
    private List<OrderedItem> saswellNetworks = new ArrayList<>();
    private List<OrderedItem> otherNetworks = new ArrayList<>();

    public static WifiScanner create() {
        return new WifiScanner();
    }

    @Override
    public void registerScanReceiver(Activity activity) {
        // The receiver is created once and reused, so registering again after unregistering uses
        // the same instance.
        if (scanReceiver == null) scanReceiver = new ScanResultReceiver();
        // Registered on the given activity, so it must be unregistered with that same activity.
        activity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public void startScan(Activity activity, ScanCallback callback) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        // Replacing the callback here means only the latest startScan caller receives results.
        listener = callback;

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        // Results come later through the broadcast handled by ScanResultReceiver; nothing is
        // returned here.
        wifiManager.startScan();
    }

    @Override
    public void requestDeviceInfo(String hostName, ControlManager.NetworkMode networkMode, DeviceNameCallback callback) {
        manager.queryDirect(hostName, new DirectDataCallback() {
            @Override
            public void onData(String data) {
                // The raw reply goes to the callback unchanged; callback must not be null, since
                // it is called without a check.
                callback.onResult(data);
            }
        });
    }

    @Override
    public boolean isConnectedTo(String ssid) {
        Log.e("connectDevicessid: ",ssid);

        // The current SSID is normalized before the comparison, and WifiUtil.isCurrentWifi decides
        // if the plain match fails.
        String cur = WifiUtil.normalizeSsid(wifiManager.getConnectionInfo().getSSID());
        Log.e("connectDevicecur: ",cur);
        String str = WifiUtil.normalizeSsid(cur);
        Log.e("connectDevicestr: ",str);
        // ssid must not be null, since equals is called on it; the result is true when either
        // check matches.
        return ssid.equals(str) || WifiUtil.isCurrentWifi(wifiManager, ssid);
    }

    @Override
    public void unregisterScanReceiver(Activity activity) {
        // scanReceiver is kept after unregistering, so a later registerScanReceiver reuses it.
        if (scanReceiver != null) activity.unregisterReceiver(scanReceiver);
    }

    @Override
    public void configureDevice(String hostName, ControlManager.NetworkMode networkMode, DeviceNameCallback callback) {
        manager.connectDevice(null, hostName, networkMode);
        // Every status string the manager reports is forwarded to callback unchanged.
        manager.setStatusListener(new StatusListener() {
            @Override
            public void onStatus(String status) {
                callback.onResult(status);
            }
        });
    }

    // 按设备类型解析设备信息，未知类型返回 null
    @Override
    public DeviceInfo getDevice(String s, int code, int deviceType) {
        // For example, deviceType 1015 parses s as gateway info and 1038 as thermostat info, with
        // code passed through in both cases.
        if (deviceType == 1015) {
            return DeviceInfoConverter.parseGatewayInfo(s, code);
        } else if (deviceType == 1038) {
            return DeviceInfoConverter.parseThermostatInfo(s, code);
        } else {
            return null;
        }
    }

    @Override
    public List<OrderedItem> getWifiList() {
        // Returns the field itself, so the next scan's clear and refill change the list the caller
        // holds.
        return saswellNetworks;
    }

    public interface DeviceNameCallback {
        void onResult(String result);
    }

    /**
     * 把扫描结果按 SSID 分为设备热点和其他网络，分别排序后回调
     */
    private final class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Relies on startScan having set wifiManager before any scan broadcast arrives.
            List<ScanResult> networks = wifiManager.getScanResults();
            if (networks != null) {
                // An empty list prints as "[]", so this branch handles a scan that found no
                // networks.
                if (networks.toString().equals("[]")) {
                    // An empty scan leaves no network from an earlier scan behind.
                    saswellNetworks.clear();
                    otherNetworks.clear();
                    if (listener != null) {
                        listener.onEmpty();
                    }
                } else {
                    saswellNetworks.clear();
                    otherNetworks.clear();
                    for (ScanResult sr : networks) {
                        String ssid = sr.SSID;
                        int rssi = Math.abs(sr.level); // level 的值为负，绝对值越大，信号越弱。

                        OrderedItem item = new OrderedItem();
                        item.label = ssid;
                        // The order is the absolute signal level, so level -45 gives 45 and -80
                        // gives 80.
                        item.order = rssi;
                        // Matching is a case-sensitive substring test: "SASWELL_01" and "My
                        // Thermostat" go to the hotspot list, while "saswell" does not.
                        if (ssid.contains("SASWELL") || ssid.contains("Thermostat")) {
                            saswellNetworks.add(item);
                        } else {
                            otherNetworks.add(item);
                        }
                    }
                    // With no listener the lists are still rebuilt but left unsorted.
                    if (listener != null) {
                        if (saswellNetworks.size() > 0) {
                            // Sorting uses OrderedItem's natural ordering; both lists are
                            // delivered even when one of them is empty.
                            Collections.sort(saswellNetworks);
                        }
                        if (otherNetworks.size() > 0) {
                            Collections.sort(otherNetworks);
                        }
                        listener.onSaswellNetworks(saswellNetworks);
                        listener.onOtherNetworks(otherNetworks);
                    }
                }
            }
        }
    }

    /**
     * onEmpty takes the place of the two list calls when a scan finds nothing; otherwise both are
     * called, hotspots first.
     */
    public interface ScanCallback {

        void onEmpty();

        void onSaswellNetworks(List<OrderedItem> data);

        void onOtherNetworks(List<OrderedItem> data);
    }
}
