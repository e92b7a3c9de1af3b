/*
 * Deletes devices either by a server request or by a command sent to the device itself, and
 * reports the outcome to one DeviceDeleteCallback. requestDelete runs EditDeviceApi.editDevice on
 * PushManager's executor. startDelete registers a reply handler on BindManager, sends command "4D"
 * through ControlManager with its ip in sendDevice's token slot, and waits for the device to
 * answer "/S4D/1/OK" or "/S4D/1/NO". Every outcome goes through notifySuccess or notifyError.
 * These also unregister both reply handlers and post a message that onMessage turns into the
 * callback call.
 */
package manager.device.delete;

import android.os.Message;

import cloud.ellazo.EditDeviceApi;

import app.model.ApiResult;

import java.util.Observable;
import java.util.Observer;

import manager.base.HandlerManager;
import manager.bind.BindManager;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;
import manager.device.control.ControlManager.NetworkMode;
import manager.push.PushManager;

import service.StatusListener;

import util.LogUtil2;

/**
 * 设备删除管理者
 */
public class DeviceDeleteManager extends HandlerManager {

    private static volatile DeviceDeleteManager instance = null;
    /**
     * Operation name sent to editDevice with every delete request.
     */
    private static String deleteType = "del";
    private DeviceDeleteCallback callback;
    /**
     * Handles device replies in DIRECT_MODE: OK means success, and NO means the device refused,
     * which is reported as 1007. Other messages are ignored and leave the listener registered.
     */
    private StatusListener listener = new StatusListener() {

        @Override
        public void onStatus(String result) {
            if (result != null) {
                String msg = result.toString();
                // OK is checked first, so a message containing both markers counts as success.
                if (msg.contains("/S4D/1/OK")) {
                    notifySuccess();
                } else if (msg.contains("/S4D/1/NO")) {
                    notifyError(1007);
                }

            }
        }
    };
    /**
     * Applies the same reply check as the direct listener, for replies that arrive through
     * BindManager's observer outside DIRECT_MODE; a failure while reading the data is only
     * printed.
     */
    private Observer observer = new Observer() {

        @Override
        public void update(Observable observable, Object data) {
            if (data != null) {
                try {
                    String msg = data.toString();
                    if (msg.contains("/S4D/1/OK")) {
                        notifySuccess();
                    } else if (msg.contains("/S4D/1/NO")) {
                        notifyError(1007);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 获取当前类的单例对象
     */
    public static DeviceDeleteManager getInstance() {
        if (instance == null) {
            synchronized (DeviceDeleteManager.class) {
                if (instance == null) {
                    instance = new DeviceDeleteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both handlers are removed whichever one was added, so the first reply or send failure ends
     * the wait.
     */
    private void notifyError(int code) {
        BindManager.getInstance().removeObserver(observer);
        BindManager.getInstance().removeDirectListener(listener);
        postMessage(0, Integer.valueOf(code));
    }

    private void notifySuccess() {
        BindManager.getInstance().removeObserver(observer);
        BindManager.getInstance().removeDirectListener(listener);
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
     * @param userToken
     * @param deviceId
     */
    public void requestDelete(final String userToken, final String deviceId) {
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // An exception from the request or from reading its result, including a
                    // missing or non-numeric error code, is reported as 1000.
                    final ApiResult bean = EditDeviceApi.editDevice(userToken, deleteType, deviceId);
                    if (Boolean.valueOf(bean.getResult())) {
                        notifySuccess();
                    } else {
                        LogUtil2.log("error = " + bean.getError());
                        LogUtil2.log("error_code = " + bean.getErrorCode());
                        LogUtil2.log("error_description = " + bean.getErrorDescription());
                        int errorCode = Integer.valueOf(bean.getErrorCode());
                        notifyError(errorCode);
                    }
                } catch (Exception e) {
                    notifyError(1000);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param ip
     * @param deviceId
     * @param eventCategory
     * @param mode
     */
    public void startDelete(String ip, String deviceId, String eventCategory, final NetworkMode mode) {
        // The listener for the reply is registered before sending, because a device on a fast
        // link can answer before the send result is handled; the mode chooses the direct listener
        // or the observer. A failed send removes it again.
        if (mode == NetworkMode.DIRECT_MODE) {
            BindManager.getInstance().addDirectListener(listener);
        } else {
            BindManager.getInstance().addObserver(observer);
        }
        // The send result is posted through the handler, so setCallback below runs before the
        // result is handled.
        ControlManager.getInstance().sendDevice(ip, deviceId, "4D", eventCategory, mode);
        // The empty onSuccess means a successful send does not finish the delete; only the device
        // reply does. This call replaces any callback another manager set on the shared
        // ControlManager.
        ControlManager.getInstance().setCallback(new ControlCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code) {
                // A send that threw is passed on as 1000; any other send failure, such as 1002 or
                // 1003 from ControlManager, becomes 1006.
                if (code == 1000) {
                    notifyError(code);
                } else {
                    notifyError(1006);
                }
            }
        });
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(DeviceDeleteCallback callback) {
        this.callback = callback;
    }
}
