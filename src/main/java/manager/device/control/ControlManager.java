package manager.device.control;

import android.os.Message;

import cloud.ellazo.DeviceControlApi;
import cloud.ellazo.OutletControlApi;

import com.orhanobut.logger.Logger;

import java.io.Serializable;

import manager.base.HandlerManager;
import manager.push.PushManager;

import service.BindDirectService;

import util.LogUtil2;

/**
 * 设备控制管理者
 */
public class ControlManager extends HandlerManager {
    /**
     * Single shared instance. callback is a single slot, so concurrent users overwrite each
     * other's callback.
     */
    private static volatile ControlManager instance = null;
    private ControlCallback callback;
    /**
     * Reset on every send; nothing shown increments it.
     */
    private int retryCount = 0;

    /**
     * 获取当前类的单例对象
     */
    public static ControlManager getInstance() {
        if (instance == null) {
            synchronized (ControlManager.class) {
                if (instance == null) {
                    instance = new ControlManager();
                }
            }
        }
        return instance;
    }

    private void notifyResult(int resultCode) {
        postMessage(0, Integer.valueOf(resultCode));
    }

    /**
     * 发送指令
     *
     * @param token
     * @param deviceId
     * @param sensorId
     * @param sensorType
     * @param controlData
     */
    private void sendCommand(final String token, final String deviceId, final String sensorId, final String sensorType, final String controlData) {
        // Each call replaces the shared executor field and runs the HTTP send on it.
        retryCount = 0;
        executor = PushManager.getInstance();
        executor.execute(new Runnable() { //子线程发送

            @Override
            public void run() {
                String companyId = null;
                try {
                    // The first four characters of deviceId select the API; a null or shorter
                    // deviceId throws and the send ends with no callback at all.
                    companyId = deviceId.substring(0, 4);
                } catch (Exception e) {
                    Logger.debug("get companyId failed, deviceId is null.");
                    e.printStackTrace();
                    return;
                }
                try {
                    // Prefix "1015" goes to the outlet API; any other prefix goes to the sensor
                    // API.
                    if (companyId.equals("1015")) {
                        if (OutletControlApi.controlOutlet(token, deviceId, sensorId, sensorType, controlData)) {
                            LogUtil2.log("网关联网发送指令：" + token + "/" + deviceId + "/" + sensorId + "/" + sensorType + "/" + controlData);
                            notifySuccess();
                        } else {
                            notifyResult(1003);
                        }
                    } else {
                        if (DeviceControlApi.controlSensor(token, deviceId, sensorId, sensorType, controlData)) {
                            LogUtil2.log("温控器联网发送数据：/" + deviceId + "/" + sensorId + "/" + sensorType + "/" + controlData);
                            notifySuccess();

                            // After success is reported, the same command is sent a second time
                            // half a second later; the result of that resend, failure included,
                            // is ignored.
                            try {
                                Thread.sleep(500);

                                DeviceControlApi.controlSensor(token, deviceId, sensorId, sensorType, controlData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            notifyResult(1003);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers the API calls before any result was posted.
                    notifyResult(1000);
                }
            }
        });
    }

    private void notifySuccess() {
        postMessage(1, null);
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int errorCode = (Integer) msg.obj;
                if (callback != null)
                    callback.onError(errorCode);
                break;
            case 1:
                if (callback != null)
                    callback.onSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * @param deviceId
     * @param commId
     * @param data
     */
    public void sendDirect(String deviceId, String commId, String data) {
        try {
            BindDirectService.sendLanData(deviceId, commId, data);
            // Runs on the caller's thread; sendLanData is called synchronously, then the result is
            // posted to the handler.
            notifySuccess(); //直连不必判断服务器返回内容，因此发送成功即提示成功
        } catch (Exception e) {
            // Only exceptions count as failure in direct mode, and they are reported as 1002.
            notifyResult(1002);
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param token
     * @param deviceId
     * @param commId
     * @param data
     * @param mode
     */
    public void sendDevice(String token, String deviceId, String commId, String data, NetworkMode mode) {
        // data is passed as controlData and the literal "1" takes the sensorType slot; a null mode
        // sends nothing and posts no result.
        if (mode == NetworkMode.WIFI_MODE) {
            sendCommand(token, deviceId, commId, "1", data);
        } else if (mode == NetworkMode.DIRECT_MODE) {
            sendDirect(deviceId, commId, data);
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(ControlCallback callback) {
        this.callback = callback;
    }

    /**
     * Serializable so that it can be put in Intent or Bundle extras.
     */
    public static enum NetworkMode implements Serializable {
        WIFI_MODE, DIRECT_MODE
    }
}
