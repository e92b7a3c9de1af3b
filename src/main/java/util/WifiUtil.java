/*
 * Wraps WifiManager calls: reading and comparing the joined SSID, probing a host, and adding then
 * enabling either an open network or a WPA network.
 */
package util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

public class WifiUtil {

    /**
     * 去掉系统返回的SSID两端的引号
     */
    public static String normalizeSsid(String ssid) {
        // The system reports a named network wrapped in double quotes, so quoted Home becomes
        // Home. A lone quote character is returned unchanged because the length must exceed one.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isCurrentWifi(WifiManager wifiManager, String ssid) {
        // A null ssid returns false before the comparison is made.
        return ssid != null && ssid.equals(normalizeSsid(wifiManager.getConnectionInfo().getSSID()));
    }

    public static boolean isReachable(String host) {
        try {
            // Waits up to 1000 ms. A failed lookup or any other exception counts as unreachable.
            return InetAddress.getByName(host).isReachable(1000);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 连接无密码的网络（设备热点）
     */
    public static boolean connectWifi(WifiManager wifiManager, String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in quotes, which is the reverse of what normalizeSsid
        // strips.
        config.SSID = "\"" + ssid + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // true means only that the system accepted the enable request. The method does not wait
        // for the connection to come up.
        return wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
    }

    /**
     * 连接WPA加密的网络（路由器）
     */
    public static void switchNetwork(Context context, WifiManager wifiManager, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // Unlike connectWifi, this discards the enable result and asks for reconnect explicitly.
        wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
        wifiManager.reconnect();
    }
}
