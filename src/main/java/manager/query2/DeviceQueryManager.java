/*
 * Queries a device through RegisterApi.register on PushManager's executor and reports a user token
 * and device id, or an error code, to one QueryCallback. The result is posted as message 1 with an
 * InfoBean or message 0 with an Integer, and onMessage turns it into the callback call.
 */
package manager.query2;

import android.os.Message;

import app.api.RegisterApi;

import app.model.RegisterResult;

import entity.InfoBean;

import manager.base.HandlerManager;
import manager.push.PushManager;

import util.LogUtil2;
import util.TextUtil;

/**
 * 设备查询管理者
 */
public class DeviceQueryManager extends HandlerManager {

    private static volatile DeviceQueryManager instance = null;
    private QueryCallback callback;

    /**
     * 获取当前类的单例对象
     */
    public static DeviceQueryManager getInstance() {
        if (instance == null) {
            synchronized (DeviceQueryManager.class) {
                if (instance == null) {
                    instance = new DeviceQueryManager();
                }
            }
        }
        return instance;
    }

    private void notifyError(int code) {
        postMessage(0, Integer.valueOf(code));
    }

    private void notifyInfo(InfoBean info) {
        postMessage(1, info);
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
                InfoBean bean = (InfoBean) msg.obj;
                String userToken = bean.userDigit;
                String deviceId = bean.deviceId;
                // With an empty token, nothing is reported at all, not even an error.
                if (!TextUtil.isEmpty(userToken)) {
                    if (callback != null) {
                        callback.onResult(userToken, deviceId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param userToken
     * @param deviceId
     */
    public void queryDevice(final String userToken, final String deviceId) {
        // A new InfoBean is made for each call, filled by the Runnable and then posted.
        final InfoBean info = new InfoBean();
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    RegisterApi api = null;
                    RegisterResult bean = api.register(userToken, deviceId);
                    // The caller's token wins; only an empty one is replaced by the user digit
                    // from the result. Example: queryDevice("", "D1") with userDigit "U9" and no
                    // error code gives onResult("U9", "D1").
                    if (TextUtil.isEmpty(userToken)) {
                        info.userDigit = bean.getUserDigit();
                    } else {
                        info.userDigit = userToken;
                    }
                    info.deviceId = deviceId;
                    // Any non-null error code counts as an error and its number goes to onError; a
                    // non-numeric code throws and becomes 1000.
                    if (bean.getErrorCode() != null) {
                        LogUtil2.log("bean.getError()：" + bean.getError());
                        LogUtil2.log("bean.getError_code()：" + bean.getErrorCode());
                        LogUtil2.log("bean.getError_description()：" + bean.getErrorDescription());
                        int code = Integer.valueOf(bean.getErrorCode());
                        notifyError(code);
                    } else {
                        notifyInfo(info);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(1000);
                }
            }
        });
    }

    /**
     * Only one callback is kept; a later call replaces it.
     */
    public void setCallback(QueryCallback callback) {
        this.callback = callback;
    }
}
