/*
 * Drives AP-mode device setup on an AsyncTask background thread. It joins the device's open access
 * point, waits until the phone reports that SSID, pings the device's fixed address, then opens a
 * TCP connection whose client reports back through the TCPConnectCallback methods. Every step
 * result is an int code sent to onInnerMessage, which publishes progress, retries the whole chain
 * on failure and ends the task on success or when the retry budget is spent. doInBackground blocks
 * on waitLock until finish notifies it, and finish rejoins the user's access point before
 * cancelling.
 */
package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.talvefen.sdk.config.BuildConfig;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.WifiAutoConnectManager;

import java.util.List;

@Deprecated
public class ConfigDeviceTask extends TalvefenConfigDeviceTask implements
        TCPConnectDeviceClient.TCPConnectCallback {

    /**
     * Codes in the 100s are failures and codes in the 200s are progress, because onInnerMessage
     * branches on code / 100; ERROR_WIFI_CONNECT is 100 and ERROR_INTERRUPTED is 103.
     */
    private static final int ERROR_WIFI_CONNECT = 100;
    private static final int ERROR_PING = ERROR_WIFI_CONNECT + 1;
    private static final int ERROR_TCP_CONNECT = ERROR_PING + 1;
    private static final int ERROR_INTERRUPTED = ERROR_TCP_CONNECT + 1;

    /**
     * These run from 200 to 203; each is published to onProgressUpdate, and reaching 203 ends the
     * task.
     */
    private static final int STATUS_AP_CONNECTED = ERROR_WIFI_CONNECT + 100;
    private static final int STATUS_PING_SUCCESS = STATUS_AP_CONNECTED + 1;
    private static final int STATUS_TCP_CONNECTED = STATUS_PING_SUCCESS + 1;
    private static final int STATUS_TCP_CONFIG_SUCCESS = STATUS_TCP_CONNECTED + 1;

    /**
     * 300 lands in the default branch of onInnerMessage, so only connectApWifi publishes it,
     * directly.
     */
    private static final int STATUS_WIFI_SSID_CONNECTING = STATUS_AP_CONNECTED + 100;

    private Context appContext;
    private ConfigDeviceCallback callback;

    /**
     * Counts whole-chain attempts. The first retryTask call takes it to 2, so the chain runs three
     * times, and the failure after the attempt at 0 drops it to -1 and ends the task.
     */
    private volatile int leftRetryTimes = 3;
    private volatile int resultCode;
    private String deviceSsid;
    String apSsid;
    String apPassword;
    private String apNetworkId;
    private WifiManager wifiManager;
    private String tcpConfigResult;

    /**
     * doInBackground waits on this lock and finish notifies it.
     */
    private Object waitLock = new Object();

    TalvefenConnectDevice device;

    public ConfigDeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        this.device = device;
    }

    private void waitForFinish() {
        synchronized (waitLock) {
            try {
                waitLock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    private synchronized void onInnerMessage(int msg) {
        // Once the task is cancelled or finished, late messages from the TCP client or from a
        // pending check are dropped.
        if (isCancelled() || getStatus().equals(Status.FINISHED)) {
            LogUtil.d("##############task isCancelled is  " + isCancelled()
                    + " ,task status is " + getStatus().toString());
            return;
        }

        LogUtil.d("##############receive progress inner message and value is " + msg);
        LogUtil.d("##############and now task mLeftRetryTimes is " + leftRetryTimes);

        switch (msg / 100) {
            case 2:// success
                publishProgress(String.valueOf(msg));
                if (msg == STATUS_TCP_CONFIG_SUCCESS) {
                    finish();
                }
                break;

            case 1:// failed
                resultCode = msg;
                if (leftRetryTimes < 0) {
                    publishProgress(String.valueOf(resultCode));
                    finish();
                } else {
                    // Backs off by the remaining budget before the next attempt: with 2 left it
                    // waits 4 s, with 1 left 2 s, and with 0 left it does not wait, and that
                    // retryTask then drops to -1 and finishes.
                    sleep(leftRetryTimes * 2000);
                    // Drops any open TCP session so the next attempt starts from a fresh
                    // connection.
                    tcpClient.disconnectTCP();
                    retryTask();
                }
                break;
            default:
                break;
        }
    }

    private void sleep(long millis) {
        try {
            Thread.currentThread().sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt counts as a failure and goes through the same retry path.
            onInnerMessage(ERROR_INTERRUPTED);
        }
    }

    private boolean checkApConnected(int... leftRetryTimeses) {
        if (isCancelled()) return false;

        // Called without an argument it starts at 6, and each call decrements first. So the SSID
        // is checked six times, with waits of 10, 8, 6, 4, 2 and 0 seconds, before
        // ERROR_WIFI_CONNECT.
        int leftRetryTime = leftRetryTimeses == null || leftRetryTimeses.length <= 0 ? 6 : leftRetryTimeses[0];
        leftRetryTime = leftRetryTime - 1;
        LogUtil.d("leftRetryTimes is " + leftRetryTime);

        if (leftRetryTime < 0) {
            onInnerMessage(ERROR_WIFI_CONNECT);
            return false;
        }

        // contains is used rather than equals because getSSID normally returns the name wrapped in
        // double quotes.
        if (!wifiManager.getConnectionInfo().getSSID().contains(deviceSsid)) {
            sleep(2000 * leftRetryTime);
            return checkApConnected(leftRetryTime);
        } else {
            onInnerMessage(STATUS_AP_CONNECTED);
            return true;
        }
    }

    private synchronized void retryTask() {
        leftRetryTimes = leftRetryTimes - 1;
        LogUtil.d("******************ConfigDeviceTask's left retry is " + leftRetryTimes);
        if (leftRetryTimes < 0) {
            publishProgress(String.valueOf(resultCode));
            finish();
            return;
        }

        // The steps run in order and stop at the first false, so a TCP connect starts only after
        // the device has answered a ping.
        boolean prepareSuccess = connectApNetwork() && checkApConnected() && pingDevice();
        if (prepareSuccess) {
            startTcpConnect();
        }
    }

    /**
     * Uses the same six-step countdown as checkApConnected, with one ping per call to the device's
     * AP address; an exit status of 0 counts as success.
     */
    private boolean pingDevice(int... leftRetryTimes) {
        if (isCancelled()) return false;

        int leftRetryTime = leftRetryTimes == null || leftRetryTimes.length <= 0 ? 6 : leftRetryTimes[0];
        leftRetryTime = leftRetryTime - 1;
        LogUtil.d("leftRetryTimes is " + leftRetryTime);

        if (leftRetryTime < 0) {
            onInnerMessage(ERROR_PING);
            return false;
        }

        try {
            if (Runtime.getRuntime().exec("ping -c 1 " + BuildConfig.DEVICE_AP_HOST).waitFor() != 0) {
                sleep(2000 * leftRetryTime);
                return pingDevice(leftRetryTime);
            } else {
                onInnerMessage(STATUS_PING_SUCCESS);
                return true;
            }
        } catch (Exception e) {
            // If ping cannot be run, the error is reported at once with no further tries.
            onInnerMessage(ERROR_PING);
        }

        return false;
    }

    /**
     * Built when the task is constructed, so it uses the DEVICE_AP_HOST value set at that time,
     * with this task as its callback.
     */
    TCPConnectDeviceClient tcpClient = new TCPConnectDeviceClient(BuildConfig.DEVICE_AP_HOST, 2000, this);

    private void startTcpConnect() {
        LogUtil.d(">>>>>>>>>>>>>>>>>>>>>>>>>");
        tcpClient.connectTCP();
    }

    private boolean connectApNetwork() {
        //连接到设备
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, and KeyMgmt.NONE makes this an
        // open-network entry.
        wifiConfiguration.SSID = "\"" + deviceSsid + "\"";
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // Disabling every saved network keeps the phone from switching back to a known access
        // point while it is on the device's AP.
        if (wifiManager.setWifiEnabled(true)) { //disable all saved networks
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            // The list is null while Wi-Fi is still being switched on.
            if (list != null) {
                for (WifiConfiguration w : list) {
                    wifiManager.disableNetwork(w.networkId);
                }
            }
        }
        int netId = wifiManager.addNetwork(wifiConfiguration);
        // addNetwork returns -1 when the entry cannot be added.
        if (netId != -1) {
            return wifiManager.enableNetwork(netId, true) && wifiManager.reconnect();
        } else {
            onInnerMessage(ERROR_WIFI_CONNECT);
        }
        return false;
    }

    private void connectApWifi() {
        // Puts the phone back on the user's access point as WPA, using the SSID and password from
        // the task parameters.
        WifiAutoConnectManager wac = new WifiAutoConnectManager(wifiManager);
        wac.connect(apSsid, apPassword, WifiAutoConnectManager.WifiCipherType.WIFICIPHER_WPA);

        publishProgress(String.valueOf(STATUS_WIFI_SSID_CONNECTING));
    }

    private void restoreWifi() {
        LogUtil.d("===========config finish reset");
        wifiManager.enableNetwork(Integer.valueOf(apNetworkId), true);
        wifiManager.reconnect();
    }

    @Override
    public Void doInBackground(String... params) {
        // The wake lock is held across the whole blocking wait and released after finish wakes
        // this thread.
        ConnectWakeLock.acquireWakeLock(appContext);

        // The parameters come in this order: device AP SSID, user AP SSID, its password and a
        // saved network id, and all four must be present.
        deviceSsid = params[0];
        apSsid = params[1];
        apPassword = params[2];
        apNetworkId = params[3];

        LogUtil.d("params is mDeviceSSID=" + deviceSsid + ",mAPSSID=" + apSsid
                + ",mAPPasswd=***" + ",mAPNetworkId=" + apNetworkId);

        // retryTask runs the first attempt. Later attempts start from failures in onInnerMessage,
        // so this thread may recurse through several attempts before it reaches the wait.
        retryTask();
        waitForFinish();

        ConnectWakeLock.releaseWakeLock();
        return null;
    }

    public synchronized void finish() {
        LogUtil.d("begin to finish the task================");
        // Rejoins the user's network first, then cancels and wakes the waiting background thread.
        // finish is reached both from the retry path and from the TCP success callback.
        connectApWifi();
        cancel(true);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    @Override
    public void onProgressUpdate(String... values) {
        // Runs on the main thread. Codes arrive as strings from publishProgress, and all four
        // error codes are reported through onTCPConfigFail.
        if (this.getStatus().equals(Status.RUNNING)) {
            switch (Integer.valueOf(values[0])) {
                case STATUS_AP_CONNECTED:
                    callback.onConnectAPSuccess();
                    break;
                case STATUS_PING_SUCCESS:
                    callback.onPingDeviceSuccess();
                    break;
                case STATUS_TCP_CONNECTED:
                    callback.onTCPConnectSuccess();
                    break;
                case STATUS_TCP_CONFIG_SUCCESS:
                    callback.onTCPConfigSuccess(tcpConfigResult);
                    break;
                case STATUS_WIFI_SSID_CONNECTING:
                    callback.onConnectWIFISSID(apSsid);
                    break;
                case ERROR_WIFI_CONNECT:
                case ERROR_PING:
                case ERROR_TCP_CONNECT:
                case ERROR_INTERRUPTED:
                    callback.onTCPConfigFail();
                default:
                    break;
            }
        }
    }

    @Override
    public void onTCPConfigEnd(String result) {
        LogUtil.d("onTCPConfigEnd " + result);
        // The result is stored before the success code is posted, so onProgressUpdate can hand it
        // to the callback.
        tcpConfigResult = result;
        onInnerMessage(STATUS_TCP_CONFIG_SUCCESS);
    }

    @Override
    public void onTCPConnectError() {
        LogUtil.d("onTCPConnectError");
        onInnerMessage(ERROR_TCP_CONNECT);
    }

    @Override
    public void onTCPConnected() {
        LogUtil.d("onTCPConnected");
        onInnerMessage(STATUS_TCP_CONNECTED);
    }
}
