/*
 * Drives one device-setup run on an AsyncTask. doInBackground stores the device access point,
 * router name, password and saved network id, starts the first attempt and then blocks until
 * finish releases it. Each attempt scans for the router to learn its security type, then posts
 * handler message 1, which opens a UDP search client on buildPath(). TCP, UDP and internal results
 * all pass through the synchronized handleStateMessage as codes: 2xx codes are published, and 1xx
 * codes spend a retry after a pause. onProgressUpdate turns published codes into
 * ConfigDeviceCallback calls on the UI thread.
 */
package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvefen.sdk.config.BuildConfig;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.interfaces.WifiScanResultCallback;
import com.talvefen.sdk.protocol.UDPClient;
import com.talvefen.sdk.util.LogUtil;

import java.util.List;

/**
 * Acts as its own TCP and UDP client callback, so every client result re-enters handleStateMessage
 * under the task's lock.
 */
public class SmartWireDeviceTask extends TalvefenConfigDeviceTask implements TCPConnectDeviceClient.TCPConnectCallback, UDPClient.UDPClientCallback {

    /**
     * Error codes are 1xx and progress codes are 2xx, because handleStateMessage picks its branch
     * from value / 100: the hundreds digit decides whether a code is retried or published.
     */
    private static final int ERR_WIFI_CONNECT = 100;         // 连接wifi
    private static final int ERR_PING = 101;                 // ping通设备wifi
    private static final int ERR_TCP_CONNECT = 102;
    private static final int ERR_INTERRUPTED = 103;          // 中断
    private static final int ERR_SCAN = 104;
    private static final int ERR_UNKNOWN = 105;

    private static final int STATE_AP_CONNECTED = 200;       // wifi 连接上
    private static final int STATE_PING_OK = 201;            // ping通设备wifi
    private static final int STATE_TCP_CONNECTED = 202;
    private static final int STATE_CONFIG_DONE = 203;        // 设备配网
    /**
     * Its hundreds digit is 3, which matches neither branch of handleStateMessage;
     * onProgressUpdate maps it to onConnectWIFISSID.
     */
    private static final int STATE_SSID_CONNECTED = 300;

    /**
     * Security codes stored in securityType; scanForTargetAp picks among 0, 3, 4, 6, 7, 8 and 9
     * from the router's capability string.
     */
    byte secNone = 0;
    private byte secOther = 1;
    private byte secReserved = 2;
    byte secWpaEap = 3;
    byte secWpaPsk = 4;
    private byte secReserved5 = 5;
    byte secWpa2Eap = 6;
    byte secWpa2Psk = 7;
    byte secWpaWpa2Eap = 8;
    byte secWpaWpa2Psk = 9;

    Context context;
    private ConfigDeviceCallback callback;
    private TalvefenConnectDevice device;
    private WifiManager wifiManager;

    String apSsid;
    /**
     * -9 means there is no usable scan result; scanForTargetAp resets it before each scan and
     * returns false while it stays -9.
     */
    byte securityType = -9;
    String apPassword;
    private String apNetworkId;
    private String deviceSsid;
    private String resultInfo;
    /**
     * Holds the latest 1xx code, which is what gets published once the retries run out, so the
     * caller learns the final failure kind.
     */
    private volatile int lastErrorCode;
    /**
     * Decremented at the start of each scheduleNextAttempt, so 3 gives three attempts (at 2, 1 and
     * 0). The fourth call reaches -1, publishes lastErrorCode and finishes. The pauses between
     * attempts are 4000, 2000 and 0 ms.
     */
    private volatile int retriesLeft = 3;
    UDPClient udpClient;
    /** Whether the search goes on after the first device that answers, reporting each one. */
    boolean everyDevice;

    /**
     * waitLock parks the background thread until finish; scanLock, together with scanDone, parks
     * it until the scan callback runs.
     */
    private Object waitLock = new Object();
    private Object scanLock = new Object();
    private boolean scanDone;

    public SmartWireDeviceTask(Context context, ConfigDeviceCallback callback) {
        this(context, null, callback);
    }

    /**
     * Keeps the application context rather than the caller's. A null device makes buildPath return
     * "/type/1".
     */
    public SmartWireDeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.device = device;

    }

    /**
     * Synchronized and reentrant, so the retry chain scheduleNextAttempt → handleStateMessage →
     * scheduleNextAttempt can recurse on one thread while callbacks from other threads wait their
     * turn.
     */
    private synchronized void handleStateMessage(int value) {
        // Once finish has cancelled the task, late client callbacks and interrupted pauses land
        // here and are dropped.
        if (isCancelled() || getStatus().equals(AsyncTask.Status.FINISHED)) {                     // 任务取消或者已经finished
            LogUtil.d("##############task isCancelled is  " + isCancelled() + " ,task status is " + getStatus().toString());
            return;
        }
        LogUtil.d("##############receive progress inner message and value is "
                + value);
        LogUtil.d("##############and now task mLeftRetryTimes is "
                + retriesLeft);

        switch (value / 100) {
            case 2:                                // progress
                // Published before finish because finish cancels the task, and AsyncTask does not
                // deliver progress published after cancellation.
                publishProgress(String.valueOf(value), resultInfo);
                // With everyDevice set, the task keeps running after a result so that each further
                // answer is also reported.
                if (value == STATE_CONFIG_DONE && !everyDevice) {
                    finish();
                }
                break;
            case 1:                                // error
                lastErrorCode = value;
                // This is true only if an error arrives after the retries are already used up.
                // Otherwise the wait grows with the retries left; for example, 2 left gives 4000
                // ms before the next attempt.
                if (retriesLeft < 0) {                // 达到最大重连次数
                    publishProgress(String.valueOf(lastErrorCode));
                    finish();
                } else {                            // 重复连接
                    pause(2000 * retriesLeft);
                    scheduleNextAttempt();
                }
                break;
        }
    }

    /**
     * Blocks the calling thread. An interrupt becomes ERR_INTERRUPTED, which is retried like any
     * error unless the task is already cancelled.
     */
    private void pause(long pauseTime) {
        try {
            Thread.currentThread().sleep(pauseTime);
        } catch (InterruptedException e) {
            handleStateMessage(ERR_INTERRUPTED);
        }
    }

    /**
     * Counts down from 6 by default: the first call checks with 5 left, and each miss pauses 2000
     * ms times what is left (10 s, 8 s … 0 s) and recurses, so six misses end in ERR_WIFI_CONNECT.
     * The SSID is matched by substring because getSSID wraps names in quotes.
     */
    private boolean checkWifiConnected(int... leftRetryTimes) {             // 检测是否连接成功
        if (isCancelled()) {
            return false;
        }

        int tryAgain = 6;
        if (leftRetryTimes != null && leftRetryTimes.length > 0) {
            tryAgain = leftRetryTimes[0];
        }
        tryAgain--;
        LogUtil.d("leftRetryTimes is " + tryAgain);

        if (tryAgain < 0) {
            handleStateMessage(ERR_WIFI_CONNECT);
            return false;
        }
        // 如果连接不上，则重连
        if (!wifiManager.getConnectionInfo().getSSID().contains(deviceSsid)) {
            pause(2000 * tryAgain);
            return checkWifiConnected(tryAgain);
        }

        handleStateMessage(STATE_AP_CONNECTED);
        return true;
    }

    /**
     * Returns when finish notifies waitLock, or when the thread is interrupted, which cancel(true)
     * in finish also does.
     */
    private void waitForCompletion() {
        synchronized (waitLock) {
            try {
                waitLock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Uses the same countdown as checkWifiConnected: up to six single pings to the device host,
     * with pauses from 10 s down to 0 s. An exception from exec or waitFor reports ERR_PING at
     * once, with no further local tries.
     */
    private boolean checkDevicePing(int... leftTryTimes) {
        if (isCancelled()) {
            return false;
        }

        int tryAgain = 6;
        if (leftTryTimes != null && leftTryTimes.length > 0) {
            tryAgain = leftTryTimes[0];
        }
        tryAgain--;

        LogUtil.d("leftRetryTimes is " + tryAgain);

        if (tryAgain < 0) {
            handleStateMessage(ERR_PING);
            return false;
        }

        try {
            Process pingProcess = Runtime.getRuntime().exec("ping -c 1 " + BuildConfig.DEVICE_AP_HOST);
            // ping exits with 0 only when a reply came back.
            if (pingProcess.waitFor() != 0) {
                pause(2000 * tryAgain);
                return checkDevicePing(tryAgain);
            }
            handleStateMessage(STATE_PING_OK);
            return true;
        } catch (Exception e) {
            handleStateMessage(ERR_PING);
            return false;
        }
    }

    /**
     * Every attempt, including the first one from doInBackground, passes through here and spends
     * one retry before doing any work.
     */
    private synchronized void scheduleNextAttempt() {
        retriesLeft--;
        LogUtil.d("******************SmartMediatek7681DeviceTask's left retry is " + retriesLeft);
        if (retriesLeft < 0) {
            publishProgress(String.valueOf(lastErrorCode));
            finish();
            return;
        }

        // scanForTargetAp blocks until the scan callback fires, so this runs only after
        // securityType has been set for this attempt. A failed scan, or one without the router,
        // is an error on this thread, which retries or ends the task.
        if (scanForTargetAp()) {
            LogUtil.d("===begin to StartSmartConnection");
            startSmartConnection();
            // A delay of 0 queues the UDP client creation on the handler's thread instead of
            // running it here.
            handler.sendEmptyMessageDelayed(1, 0);
        } else {
            handleStateMessage(ERR_SCAN);
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the task, so the UDP
     * client is created and connected on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    udpClient = new UDPClient(context, buildPath(), "SMNT");
                    udpClient.setCallback(SmartWireDeviceTask.this);
                    // everyDevice is passed on so the client reports each answer rather than only
                    // the first.
                    udpClient.setEveryAnswer(everyDevice);
                    udpClient.connect();
                    break;

            }
        }
    };

    /**
     * Hands the router's name and password to the device before the search; a wired device needs
     * none, so this sends nothing.
     */
    void startSmartConnection() {
    }

    /**
     * Built once per task with this task as its callback, so its connect result comes back through
     * onTCPConnected or onTCPConnectError.
     */
    TCPConnectDeviceClient tcpClient = new TCPConnectDeviceClient(BuildConfig.DEVICE_AP_HOST, 2000, this);

    private void startTcpConnect() {
        LogUtil.d(">>>>>>>>>>>>>>>>>>>>>>>>>");
        tcpClient.connectTCP();
    }

    /**
     * Sets the flag under scanLock before notifying, so a wait that starts after this call still
     * sees scanDone and returns.
     */
    final void onScanFinished() {
        synchronized (scanLock) {
            scanDone = true;
            scanLock.notifyAll();
        }
    }

    /**
     * Returns true only when the scan succeeded and found apSsid; -9 marks failure or a scan
     * without it.
     */
    private boolean scanForTargetAp() {
        // Both resets must come before startScan, because the callback may run synchronously
        // inside it and its result would otherwise be overwritten.
        scanDone = false;
        securityType = -9;
        WifiScanAgent.getInstance(context).startScan(new WifiScanResultCallback() {

            @Override
            public void onSuccess(List<ScanResult> allResult, List<ScanResult> filterResult) {
                LogUtil.d("=====getCurrentAPMeta finish ok");
                // The first matching entry that reaches a branch with break decides the result. An
                // open network falls through to secNone without a break, so a later entry with the
                // same SSID can still change it.
                for (ScanResult scanResult : allResult) {
                    if (scanResult.SSID.equals(apSsid)) {
                        boolean hasWpaPsk = scanResult.capabilities.contains("WPA-PSK");
                        boolean hasWpa2Psk = scanResult.capabilities.contains("WPA2-PSK");
                        boolean hasWpaEap = scanResult.capabilities.contains("WPA-EAP");
                        boolean hasWpa2Eap = scanResult.capabilities.contains("WPA2-EAP");

                        // WEP is checked first and mapped to secNone, the same code as an open
                        // network.
                        if (scanResult.capabilities.contains("WEP")) {
                            securityType = secNone;
                            break;
                        }

                        // Example: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" contains both tokens and gives
                        // 9. "[WPA2-PSK-CCMP]" alone gives 7, because "WPA2-PSK" does not contain
                        // "WPA-PSK".
                        if (hasWpaPsk && hasWpa2Psk) {
                            securityType = secWpaWpa2Psk;
                            break;
                        }

                        if (hasWpa2Psk) {
                            securityType = secWpa2Psk;
                            break;
                        }

                        if (hasWpaPsk) {
                            securityType = secWpaPsk;
                            break;
                        }

                        if (hasWpaEap && hasWpa2Eap) {
                            securityType = secWpaWpa2Eap;
                            break;
                        }

                        if (hasWpa2Eap) {
                            securityType = secWpa2Eap;
                            break;
                        }

                        if (hasWpaEap) {
                            securityType = secWpaEap;
                            break;
                        }
                        securityType = secNone;
                    }
                }
                onScanFinished();
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.d("=====getCurrentAPMeta fail");
                // Only wakes the waiting thread, which reports the error itself: this callback
                // may run on another thread while that one holds the task's lock.
                securityType = -9;
                onScanFinished();
            }

        });
        // Waits for onScanFinished, which may also have run already inside startScan.
        synchronized (scanLock) {
            try {
                while (!scanDone) scanLock.wait();
            } catch (InterruptedException ignored) {
            }
        }
        // A router absent from the scan also leaves -9, so it counts as a failure just like
        // onFail.
        return securityType != -9;
    }

    /**
     * Joins the device's open access point: quoted SSID and no key management. It first disables
     * every saved network, then enables the new one with disableOthers and reconnects. Returns
     * true only if both enable and reconnect succeed.
     */
    private boolean configureNetwork() {
        WifiConfiguration apConfig = new WifiConfiguration();
        apConfig.SSID = "\"" + deviceSsid + "\"";

        apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // 关闭所有热点
        if (wifiManager.setWifiEnabled(true) && wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration config : wifiManager
                    .getConfiguredNetworks()) {
                wifiManager.disableNetwork(config.networkId);
            }
        }

        // addNetwork returns -1 when the configuration is rejected, which is reported as
        // ERR_WIFI_CONNECT.
        int apNetworkId = wifiManager.addNetwork(apConfig);
        boolean connected = false;

        if (apNetworkId != -1) {
            connected = wifiManager.enableNetwork(apNetworkId, true);
            connected = connected && wifiManager.reconnect();
        } else {
            handleStateMessage(ERR_WIFI_CONNECT);
        }
        return connected;

    }

    /**
     * Example: company id "c1" gives "/c1"; a null device or an empty id gives "/type/1".
     */
    String buildPath() {
        if (device != null && !TextUtils.isEmpty(device
                .getCompanyId())) {
            return "/" + device.getCompanyId();
        } else {
            return "/type/1";
        }
    }

    private void cleanup() {
    }

    /**
     * params must hold at least four strings, in the order device SSID, router SSID, router
     * password, router network id. The wake lock stays held until finish releases
     * waitForCompletion.
     */
    @Override
    public Void doInBackground(String... params) {
        ConnectWakeLock.acquireWakeLock(context);
        deviceSsid = params[0];
        apSsid = params[1];
        apPassword = params[2];
        apNetworkId = params[3];

        LogUtil.d("params is mDeviceSSID=" + deviceSsid + ",mAPSSID=" + apSsid
                + ",mAPPasswd=******" + ",mAPNetworkId=" + apNetworkId
                + ",CompanyID="
                + (device == null ? "null" : device.getCompanyId())
        );

        // Runs the first attempt on this thread. Scans and retries triggered from here also run
        // synchronously, before the wait begins.
        scheduleNextAttempt();
        waitForCompletion();
        ConnectWakeLock.releaseWakeLock();
        return null;
    }

    /**
     * Synchronized with handleStateMessage, so a result or a retry cannot interleave with
     * teardown. cancel(true) also interrupts the background thread, and notifyAll releases
     * waitForCompletion.
     */
    @Override
    public synchronized void finish() {
        LogUtil.d("begin to finish the task================");

        if (udpClient != null) {
            udpClient.disconnect();
        }

        cleanup();
        cancel(true);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        LogUtil.d("#######onProgressUpdate" + getStatus());
        // Drops updates delivered after the task has left RUNNING. Every 1xx code maps to
        // onTCPConfigFail, and only STATE_CONFIG_DONE reads progress[1], which is resultInfo.
        if (getStatus().equals(AsyncTask.Status.RUNNING)) {
            switch (Integer.valueOf(progress[0])) {
                case ERR_WIFI_CONNECT:
                    callback.onTCPConfigFail();
                    break;
                case ERR_PING:
                    callback.onTCPConfigFail();
                    break;
                case ERR_TCP_CONNECT:
                    callback.onTCPConfigFail();
                    break;
                case ERR_INTERRUPTED:
                    callback.onTCPConfigFail();
                    break;
                case STATE_AP_CONNECTED:
                    callback.onConnectAPSuccess();
                    break;
                case STATE_PING_OK:
                    callback.onPingDeviceSuccess();
                    break;
                case STATE_TCP_CONNECTED:
                    callback.onTCPConnectSuccess();
                    break;
                case STATE_CONFIG_DONE:
                    callback.onTCPConfigSuccess(progress[1]);
                    break;
                case STATE_SSID_CONNECTED:
                    callback.onConnectWIFISSID(apSsid);
                    break;
                case ERR_SCAN:
                    callback.onTCPConfigFail();
                    break;
                case ERR_UNKNOWN:
                    callback.onTCPConfigFail();
                    break;
            }
        }
    }

    @Override
    public void onTCPConfigEnd(String msg) {
        LogUtil.d("onTCPConfigEnd " + msg);
        resultInfo = msg;
        handleStateMessage(STATE_CONFIG_DONE);
    }

    /**
     * apNetworkId must be a decimal integer string; anything else makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void resetNetwork() {
        LogUtil.d("===========config finish reset");
        wifiManager.enableNetwork(Integer.valueOf(apNetworkId), true);
        wifiManager.reconnect();
    }

    @Override
    public void onTCPConnectError() {
        LogUtil.d("onTCPConnectError");
        handleStateMessage(ERR_TCP_CONNECT);
    }

    @Override
    public void onTCPConnected() {
        LogUtil.d("onTCPConnected");
        handleStateMessage(STATE_TCP_CONNECTED);
    }

    @Override
    public void onUDPError() {
        handleStateMessage(ERR_UNKNOWN);
    }

    /**
     * Example: "x,/c1/d7" gives companyId "c1" (the second comma field split on '/', index 1) and
     * deviceId "d7" (the text after the last '/'), so resultInfo is "c1,d7". A trailing '/' leaves
     * deviceId empty, and "1" is used instead. A message without a comma throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void onUDPEnd(String msg) {
        String companyId = msg.split(",")[1].split("/")[1];
        String deviceId = msg.substring(msg.lastIndexOf("/") + 1);
        LogUtil.d("===onUDPEnd receive data=====" + msg);
        resultInfo = companyId + "," + (TextUtils.isEmpty(deviceId) ? "1" : deviceId.trim());
        handleStateMessage(STATE_CONFIG_DONE);
    }
}
