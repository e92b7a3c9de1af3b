/*
 * Adds a device to the user's account in stages, each run on the PushManager executor.
 * configureDevice starts a 240-second progress timer and makes sure the phone is on the device's
 * Wi-Fi. It then hands router credentials to the device over a socket: three spaced attempts on
 * API 23 and up, otherwise a single attempt after waiting for the device host to answer. An OK
 * reply moves the phone to the router network and addToCloud registers the device, retrying until
 * the timer flags a timeout. Results leave through notifySuccess or notifyError, which stop the
 * timer and post to the listener via the main-looper handler.
 */
package manager.device.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Observable;
import java.util.Observer;

import app.constants.ServerAddress;
import app.model.ApiResult;
import cloud.ellazo.DeviceApi;
import cloud.ellazo.EditDeviceApi;
import manager.base.HandlerManager;
import manager.bind.BindManager;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;
import manager.push.PushManager;
import service.StatusListener;
import util.LogUtil2;
import util.TextUtil;
import util.WifiUtil;

/**
 * 1~ 设备配置
 */

public class DeviceConfigManager extends HandlerManager{

    /**
     * Filled by sendConfigOverSocket from the device's reply and read by retryConfigure and
     * waitForDevice when they call addToCloud; startControl also overwrites deviceId.
     */
    private String deviceType;
    private String deviceId;

    /**
     * Volatile because the timer loop polls it while notifySuccess and notifyError set it from
     * other code paths.
     */
    private volatile boolean finished;// 完成否
    /**
     * Seconds elapsed in the timer loop; startProgressTimer resets it to 0.
     */
    private int progress = 0;// 进度
    /**
     * Set only when the timer runs its full length; addToCloud polls it at the top of each
     * attempt.
     */
    private volatile boolean addTimedOut;// 添加超时

    private DeviceConfigListener listener;// 设备配置监听

    /**
     * Lazily created singleton returned by initHandler.
     */
    private static volatile DeviceConfigManager instance = null;

    // 分离设备类型
    private int parseDeviceType(String deviceCode) {
        String result = String.valueOf(1);
        if (deviceCode.contains("type")) {
            String typeCheck = deviceCode.substring(deviceCode.length() - 1,
                    deviceCode.length());
            if (typeCheck.equals("/")) {
                result = String.valueOf(1);
            } else {
                int startIndex = deviceCode.lastIndexOf("/") + 1;
                result = deviceCode.substring(startIndex);
            }
        }
        return Integer.parseInt(result);
    }


    // 设备状态监听
    private StatusListener replyCallback = new StatusListener() {

        // Direct-channel reply to the command sent by startControl; the OK pattern is checked
        // first and any other status is ignored.
        @Override
        public void onStatus(String status) {
            if (status != null) {
                String DeviceStatus = status.toString();
                if (DeviceStatus.contains("/S4C/1/OK")) {
                    // 配置成功
                    notifySuccess();
                } else if (DeviceStatus.contains("/S4C/1/NO")) {
                    // 配置失败
                    notifyError(1007);
                }
            }
        }
    };


    // 观察者监听
    private Observer replyObserver = new Observer() {

        // Push-channel twin of replyCallback with the same matching; exceptions are printed so a
        // bad payload does not break the observer chain.
        @Override
        public void update(Observable observable, Object data) {
            if (data != null) {
                try {
                    String DeviceStatus = data.toString();
                    if (DeviceStatus.contains("/S4C/1/OK")) {
                        // 配置成功
                        notifySuccess();
                    } else if (DeviceStatus.contains("/S4C/1/NO")) {
                        // 配置失败
                        notifyError(1007);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };



    /**
     * Double-checked creation under the class lock; the volatile field keeps the second check from
     * seeing a half-built object.
     */
    public static DeviceConfigManager initHandler() {
        if (instance == null) {
            synchronized (DeviceConfigManager.class) {
                if (instance == null) {
                    instance = new DeviceConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * 设备配置成功
     */
    private void notifySuccess() {
        // Setting finished ends the progress loop. Both reply listeners are removed whichever one
        // was registered; BindManager skips removal while the service is not bound.
        finished = true;
        BindManager.getInstance().removeObserver(replyObserver);
        BindManager.getInstance().removeDirectListener(replyCallback);
        postMessage(1, null);
    }

    /**
     * 设备配置错误
     *
     * @param errorId
     */
    private void notifyError(int errorId) {
        // errorId is boxed into msg.obj and unboxed in onMessage case 0.
        finished = true;
        BindManager.getInstance().removeObserver(replyObserver);
        BindManager.getInstance().removeDirectListener(replyCallback);
        postMessage(0, errorId);
    }

    /**
     * 配置设备信息,1 主要 设置开始线程, 更新配置信息。
     */
    public void configureDevice(final Context context, final String userId, final String ssid, final String routerSsid, final String routerPassword) {
        // The timer starts before the worker so progress is reported during the Wi-Fi check and
        // socket exchange too.
        startProgressTimer(240);
        PushManager.getInstance().execute(
                new Runnable() {

                    @Override
                    public void run() {
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        // 当前网络与目标网络一致时开始配置
                        if (isSameNetwork(ssid, wifiManager)) {
                            // Android6.0及以上重试三次
                            if (Build.VERSION.SDK_INT >= 23) {
                                retryConfigure(context, userId, ssid, routerSsid, routerPassword, wifiManager);
                            } else {
                                waitForDevice(context, userId, ssid,
                                        routerSsid, routerPassword, wifiManager);
                            }
                        } else {
                            // wifi not match, post error
                            notifyError(1007);
                        }
                    }
                });
    }

    /**
     * 重试 尝试给设备添加下发，异常会循环对设备进行重试。
     *
     * @param context
     * @param userId
     * @param ssid
     * @param routerSsid
     * @param routerPassword
     * @param wifiManager
     */
    private void retryConfigure(Context context, String userId, String ssid, String routerSsid, String routerPassword, WifiManager wifiManager) {
        LogUtil2.debug("\u624b\u673a\u7cfb\u7edf>=Android6.0");
        // Each attempt sleeps 3 s, and sendConfigOverSocket sleeps 2 s more, so attempts start at
        // least 5 s apart. A thrown exception still reaches the i >= 2 check, so the third failure
        // of either kind posts error 1007.
        for (int i = 0; i < 3; i++) {
            Logger.info("\u7b2c" + i + "\u6b21\u53d1\u9001\u914d\u7f6e\u547d\u4ee4\u3002");
            try {
                Thread.sleep(3000);
                boolean status = sendConfigOverSocket(context, routerSsid, routerPassword, wifiManager);
                if (status) {
                    // add device to server
                    addToCloud(userId, deviceId, ssid, deviceType);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i >= 2) {
                // 配置设备失败。
                notifyError(1007);
                return;
            }
        }
    }

    /**
     * Probes the device host up to 30 times, 2 s apart (about 60 s), before giving up with 1007;
     * once the host answers it waits another 2 s and sends the configuration once.
     */
    private void waitForDevice(Context context, String userId, String ssid, String routerSsid, String routerPassword, WifiManager wifiManager) {
        // wait for the device to revoke.
        for (int i = 0; i < 30; i++) {
            try {
                boolean connected = WifiUtil.isReachable(ServerAddress.deviceHost);
                if (!connected) {
                    Thread.sleep(2000);
                    if (i >= 29) {
                        // wifi not match, post error
                        notifyError(1007);
                        return;
                    }
                    continue;// 重试
                }
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            break;
        }
        boolean status = sendConfigOverSocket(context, routerSsid, routerPassword, wifiManager);
        if (status) {
            // add device to server
            addToCloud(userId, deviceId, ssid, deviceType);
        } else {
            // show msg: configure failed, reset device and try again.
            notifyError(1007);
        }
    }

    /**
     * 网络是否一致
     *
     * @param ssid         目标网络
     * @param wifiManager  网络管理器
     * @return 网络是否一致
     */
    private boolean isSameNetwork(String ssid, WifiManager wifiManager) {
        boolean result = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // If the normalized current SSID matches the target, no connect attempt is made; otherwise
        // the result of connectWifi decides.
        String currentSSID = WifiUtil.normalizeSsid(WifiUtil.normalizeSsid(wifiInfo.getSSID()));
        if (ssid.equals(currentSSID)) {
            result = true;
        } else {
            result = WifiUtil.connectWifi(wifiManager, ssid);
        }
        return result;
    }

    /**
     * 配置设备添加网络
     */
    private boolean sendConfigOverSocket(Context context, String routerSsid, String routerPassword, WifiManager wifiManager) {
        // Every path below reassigns status, so the initial true is never what gets returned.
        boolean status = true;
        Socket socket = null;
        try {
            Thread.sleep(2000);
            String ip = ServerAddress.deviceHost;
            socket = new Socket(ip, ServerAddress.devicePort);
            // With a 30 s read timeout, readLine throws instead of blocking forever; the catch
            // turns that into false.
            socket.setSoTimeout(30000);
            BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);

            String requestIdData = "/SCINANIOT/DEVICE_REQUEST"; // 请求IDcode
            out.println(requestIdData);
            LogUtil2.debug("\u53d1\u9001\u6570\u636e---requestIdData----" + requestIdData);

            // A null line makes the split throw, which is caught as a failed attempt.
            String requestIdResult = br.readLine();
            LogUtil2.debug("requestIdResult==>" + requestIdResult);

            String requestIdResultStr[] = requestIdResult.split("/");
            for (int i = 0; i < requestIdResultStr.length; i++) {
                LogUtil2.debug("requestIdResultStr[" + i + "] = " + requestIdResultStr[i]);
            }
            // The reply starts with "/", so element 0 is empty: "/10380001/type/3" splits into "",
            // "10380001", "type", "3", giving deviceId "10380001".
            deviceId = requestIdResultStr[1];
            deviceType = String.valueOf(parseDeviceType(requestIdResult));
            LogUtil2.debug("deviceId==>" + deviceId);
            LogUtil2.debug("deviceType==>" + deviceType);

            StringBuffer s = new StringBuffer();
            // 设备ID前四位为厂商ID
            String sdkID = deviceId.substring(0, 4);
            LogUtil2.debug("\u5382\u5546ID\u4e3a----\u300b\u300b\u300b\u300b" + sdkID);
            // 配置网关
            if (sdkID.equals("1015")) {
                LogUtil2.debug("deviceType === >" + deviceType);
                LogUtil2.debug("\u914d\u7f6e\u7f51\u5173\u8bbe\u5907------>>>>>>>");
                s.append("/");
                s.append(deviceId);
                s.append("/");
                s.append("S99");
                s.append("/");
                s.append("1");
                s.append("/");
                s.append(routerSsid);
                s.append(",");
                s.append(routerPassword);
            }
            // 配置温控器
            else if (sdkID.equals("1038")) {
                LogUtil2.debug("\u914d\u7f6e\u6e29\u63a7\u5668\u8bbe\u5907------>>>>>>>");
                s.append("/");
                s.append(deviceId);
                s.append("/");
                s.append("S99");
                s.append("/");
                s.append("1");
                s.append("/");
                s.append(routerSsid);
                s.append(",");
                s.append(routerPassword);
                s.append("!");
            }

            String configWifiData = s.toString();
            LogUtil2.debug("configWifiData prepared for device " + deviceId);
            out.println(configWifiData); // 开始配置
            LogUtil2.debug("configWifiData send successed.");
            String result = br.readLine();
            // Success needs "/S99/1/OK" somewhere in the second reply line; the phone is then
            // switched to the router network so the later cloud call can go out.
            if (result.contains("/S99/1/OK")) {
                // 配置成功，手机切换到配置的网络
                LogUtil2.log(result + "\u624b\u673a\u5207\u6362\u5230\u76f8\u540c\u7684\u7f51\u7edc.");
                WifiUtil.switchNetwork(context, wifiManager, routerSsid,
                        routerPassword);
                status = true;
            } else {
                status = false;
            }
            socket.close();
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
            // A failed attempt still releases the device connection.
            if (socket != null) {
                try {
                    // A close failure here is ignored because status is already false.
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
        return status;
    }


    /**
     * Resets progress, finished and addTimedOut, then ticks once a second until finished is set or
     * timeOut ticks pass. With timeOut 240, tick 120 reports 120 * 100 / 240 = 50. Only running
     * the full length sets addTimedOut.
     */
    private void startProgressTimer(final int timeOut) {
        progress = 0;
        finished = false;
        addTimedOut = false;
        PushManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                Logger.info("\u5f00\u59cb\u914d\u7f6e\u8fdb\u5ea6\u53d8\u5316\uff0c\u6dfb\u52a0\u8bbe\u5907\u4e0a\u9650\u65f6\u95f4" + timeOut + "\u79d2\uff01");
                while (progress < timeOut && !finished) {
                    if (listener != null) {
                        // onProgress is called straight from the executor runnable, not through
                        // the handler, so it is not routed to the main thread.
                        listener.onProgress(progress * 100 / timeOut);
                    }
                    progress++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // if no response for time out.
                if (progress >= timeOut) {
                    LogUtil2.debug("\u6dfb\u52a0\u6e29\u63a7\u5668\u8d85\u65f6\uff01");
                    addTimedOut = true;
                }
                Logger.info("Add arogress finished.");
            }
        });
    }

    /**
     * 接口返回信息
     *
     * @param msg {@link Message}
     */
    @Override
    protected void onMessage(Message msg) {
        // Case 0 unboxes the Integer posted by notifyError; case 1 carries no payload.
        switch (msg.what) {
            case 0:
                if (listener != null) {
                    listener.onError((int) msg.obj);
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onComplete();
                }
                break;

        }
    }

    // 用户添加，设备到服务器
    public void addToCloud(final String userId, final String deviceId, final String title, final String deviceType) {
        // send configure request to cloud.
        int addCount = 0;
        // The loop runs 121 times (addCount 0 through 120) with a 2 s pause after each, so it
        // blocks the caller for about 242 s plus call time unless success or addTimedOut ends it
        // sooner.
        final int timeOutTimes = 120;//超时时间设置
        while (addCount <= timeOutTimes) {
            if (addTimedOut) {
                notifyError(1007);
                return;
            }
            addCount++;
            try {
                LogUtil2.debug("\u6dfb\u52a0\u6b21\u6570\u4e3a  addCount--->>" + addCount);
                ApiResult resultBean = EditDeviceApi.updateDevice(userId,
                        "add", deviceId, title, deviceType);
                LogUtil2.verbose("resultBean===>" + resultBean.toString());
                LogUtil2.verbose("add result is===>" + resultBean.getResult());
                // Success when the result string parses as true; any other value falls through to
                // the error-code check.
                if (Boolean.parseBoolean(resultBean.getResult())) {
                    // update success
                    notifySuccess();
                    requestStatus(userId, deviceId);
                    return;
                }
                // For error code 20002 the device's status is queried, and a reply of "1" is
                // treated like a successful add. A missing or non-numeric code throws, and the
                // catch leads to the next retry.
                if (Integer.parseInt(resultBean.getErrorCode()) == 20002) {
                    LogUtil2.verbose("\u8bbe\u5907\u5df2\u5b58\u5728");
                    String res = DeviceApi.queryDeviceStatus(userId, deviceId);
                    if (res.equals("1")) {
                        // deivce is online
                        notifySuccess();
                        requestStatus(userId, deviceId);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        notifyError(1007);
    }


    /**
     * 请求状态
     *
     */
    private void requestStatus(String userId, String deviceId) {
        // Only ids with prefix 1038 get the follow-up "00" command with "-1", always over
        // WIFI_MODE.
        if (!TextUtil.isEmpty(deviceId) && deviceId.startsWith("1038")) {
            LogUtil2.debug("\u6e29\u63a7\u5668\u8bbe\u5907\uff1a" + deviceId + " \u914d\u7f6e\u6210\u529f\uff0c\u8bf7\u6c42\u6e29\u63a7\u5668\u5168\u72b6\u6001.");
            ControlManager.getInstance().sendDevice(userId, deviceId, "00", "-1", ControlManager.NetworkMode.WIFI_MODE);
        }
    }


    /**
     * 开始设备配置
     *
     * @param userId  用户Id
     * @param deviceId 设备
     * @param mode    发送设备
     */
    public void startControl(String userId, String deviceId, final ControlManager.NetworkMode mode) {
        // Overwrites the id that sendConfigOverSocket may have stored.
        this.deviceId = deviceId;
        // 先开始监听设备反馈：快速的设备可能在发送结果处理之前就已返回，发送失败时再移除
        if (mode == ControlManager.NetworkMode.DIRECT_MODE) {
            BindManager.getInstance().addDirectListener(replyCallback);
        } else {
            BindManager.getInstance().addObserver(replyObserver);
        }
        // Sends command "4C" with "1"; the reply listeners registered above wait for "/S4C/1/OK"
        // or "/S4C/1/NO".
        ControlManager.getInstance().sendDevice(userId, deviceId, "4C", "1", mode);
        ControlManager.getInstance().setCallback(new ControlCallback() {

            @Override
            public void onSuccess() {
                //设备控制成功
            }

            @Override
            public void onError(int errorCode) {
                // Error code 1000 is passed through unchanged; every other control error is
                // reported as 1007.
                if (errorCode == 1000) {
                    notifyError(errorCode);
                } else {
                    //设备控制失败
                    notifyError(1007);
                }
            }

        });
    }



    /**
     * The listener is read both by the timer runnable and by onMessage on the handler's thread.
     */
    public void setListener(DeviceConfigListener listener) {
        this.listener = listener;
    }
}
