/*
 * Runs device bind requests away from the caller and reports each outcome to one registered
 * BindCallback. bindWifi and bindDirect each hand a Runnable to the executor taken from
 * PushManager. The Runnable calls a remote API and posts the outcome through notifySuccess or
 * notifyError. Those post a message whose what is 1 for success or 0 for an error code, and
 * onMessage turns it back into a callback call. Whichever callback is set when the message is
 * handled receives it; if none is set, the result is dropped.
 */
package manager.device.bind;

import android.os.Message;

import app.api.DeviceApi;

import app.model.OperationResult;

import cloud.ellazo.RoomApi;

import manager.base.HandlerManager;
import manager.push.PushManager;

import util.LogUtil2;

/**
 * 设备绑定管理者
 */
public class DeviceBindManager extends HandlerManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance; the
     * lock is taken only while the field is still null.
     */
    private static volatile DeviceBindManager instance = null;
    /**
     * Only one callback is kept, and it is read when the message is handled, so a later
     * setCallback also redirects results of requests already running.
     */
    private BindCallback callback;

    /**
     * 获取当前类的单例对象
     */
    public static DeviceBindManager getInstance() {
        if (instance == null) {
            synchronized (DeviceBindManager.class) {
                if (instance == null) {
                    instance = new DeviceBindManager();
                }
            }
        }
        return instance;
    }

    private void notifyError(int code) {
        postMessage(0, Integer.valueOf(code));
    }

    private void notifySuccess() {
        postMessage(1, null);
    }

    @Override
    protected void onMessage(Message msg) {
        // Message codes: 0 carries an Integer error code, and 1 is success with no payload.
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
     * @param title
     */
    public void bindWifi(final String userToken, final String deviceId, final String title) {
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DeviceApi api = null;
                    final OperationResult bean = api.editDevice(deviceId, title, userToken, false);
                    if (Boolean.valueOf(bean.getSuccess())) {
                        notifySuccess();
                    } else {
                        LogUtil2.log("error_code = " + bean.getErrorCode());
                        LogUtil2.log("error_description = " + bean.getMessage());
                        LogUtil2.log("data = " + bean.getData());
                        // A non-numeric code throws and becomes 1000.
                        int errorCode = Integer.valueOf(bean.getErrorCode());
                        notifyError(errorCode);
                    }
                } catch (Exception e) {
                    // Any exception from the API call or from reading its result is reported as
                    // 1000.
                    notifyError(1000);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param userToken
     * @param title
     * @param companyId
     * @param groupId
     */
    public void bindDirect(final String userToken, final String title, final String companyId, final String groupId) {
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // saveRoom gets the fixed last argument "1"; a false return is reported as
                    // 1005 and an exception as 1000.
                    if (RoomApi.saveRoom(userToken, title, companyId, groupId, "1")) {
                        notifySuccess();
                    } else {
                        notifyError(1005);
                    }
                } catch (Exception e) {
                    notifyError(1000);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

}
