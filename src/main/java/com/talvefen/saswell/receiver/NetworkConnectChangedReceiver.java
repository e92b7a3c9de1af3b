/*
 * Watches wifi and connectivity broadcasts and reports the name of a connected, available wifi
 * network whose name contains one of two fixed markers. It reports at most once per receiver
 * instance. Only the connectivity broadcast has any effect. Three fields carry state between
 * broadcasts: the name seen on the first connectivity broadcast, a first-time flag, and the name
 * already reported, which blocks any later report.
 */
package com.talvefen.saswell.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.talvefen.saswell.common.ResultListener;

/**
 * wifi状态监听
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Listener that gets the matched name; only the one-argument constructor sets it, and the
     * empty constructor leaves it null.
     */
    ResultListener wifiSender;
    /**
     * Extra info of the network in the first connectivity broadcast that carried network info,
     * whatever its type; it is never updated afterwards.
     */
    String previousSsid;
    /**
     * Name already reported; while it is empty a match is reported, and after that every further
     * match is ignored.
     */
    String connectedSsid;
    /**
     * Stays true until the first connectivity broadcast that carries network info has filled
     * previousSsid.
     */
    Boolean firstChange = true;


    public NetworkConnectChangedReceiver() {
    }

    public NetworkConnectChangedReceiver(ResultListener wifiSender) {
        this.wifiSender = wifiSender;


    }

    /**
     * Turns a connectivity type into a log label; any type other than mobile or wifi gives an
     * empty string.
     */
    private String describeNetworkType(int code) {
        String result = "";
        switch (code) {
            case ConnectivityManager.TYPE_MOBILE:
                result = "3G网络数据";
                break;
            case ConnectivityManager.TYPE_WIFI:
                result = "WIFI网络";
                break;
        }
        return result;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 这个监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
            }
        }

        // 监听wifi的连接状态即是否连上了一个有效无线路由
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
            }
        }

        // 这个监听网络连接的设置，包括wifi和移动数据的打开和关闭
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // 获取联网状态的NetworkInfo对象
            NetworkInfo info = intent
                    .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A broadcast without network info has nothing to check.
            if (info == null) {
                return;
            }
            Log.e("之前wifi的名称", String.valueOf(info.getExtraInfo()));
            String ssid;
            // On the first broadcast the current name also becomes the previous one, so a report
            // made from that same broadcast passes the same name twice.
            if (firstChange) {
                ssid = previousSsid = info.getExtraInfo();// 上一个 连接的wifi的名称
                firstChange = false;
            } else {
                ssid = info.getExtraInfo();
            }

            if (info != null) {
                // A network counts only when it is both connected and available; any other state
                // goes to the disconnect log below.
                if (NetworkInfo.State.CONNECTED == info.getState()
                        && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e("连接上wifi的名称", String.valueOf(info.getExtraInfo()));
                        // Both the current and the previous network name are passed on; matching
                        // is case-sensitive and only by substring, and a network without a name
                        // never matches.
                        if (TextUtils.isEmpty(connectedSsid) && ssid != null && (ssid.contains("SASWELL") || ssid.contains("Thermostat"))) {
                            // Storing the name makes connectedSsid non-empty, so this is the only
                            // report this instance will ever make.
                            connectedSsid = ssid;
                            // The current name comes first, then the name captured from the first
                            // broadcast.
                            wifiSender.onResult(connectedSsid, previousSsid);
                            Log.e("发送信息", "1111111");
                        }

                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e("TAG", describeNetworkType(info.getType()) + "连上（3g）");
                    }

                } else {
                    Log.e("TAG", describeNetworkType(info.getType()) + "断开");
                }
            }
        }
    }
}
