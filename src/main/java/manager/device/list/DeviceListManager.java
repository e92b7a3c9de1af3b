/*
 * Loads the device list from the server, and also sends the direct "4F" command and hands its
 * reply back unparsed. requestList calls DeviceApi.listDevices on PushManager's executor and posts
 * either the list or an error code; onMessage delivers these to the DeviceListCallback.
 * startDirect registers dataListener on BindManager, then sends through ControlManager. The first
 * reply containing "S7F" goes to the DirectDataCallback and unregisters the listener. Errors from
 * both paths (1000 or 1004) reach only the DeviceListCallback.
 */
package manager.device.list;

import android.os.Message;

import model.Device;

import cloud.ellazo.DeviceApi;

import java.util.List;

import manager.base.HandlerManager;
import manager.bind.BindManager;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;
import manager.push.PushManager;

import service.StatusListener;

import util.LogUtil2;

/**
 * 设备列表管理者
 */
public class DeviceListManager extends HandlerManager {

    private static volatile DeviceListManager instance = null;
    /**
     * List type sent with every list request.
     */
    private static String listType = "list";
    private DeviceListCallback listCallback;
    /**
     * Set by each startDirect call; a later call replaces the receiver of a reply that is still
     * pending.
     */
    private DirectDataCallback callback;

    private StatusListener dataListener = new StatusListener() {

        @Override
        public void onStatus(String result) {
            if (result != null) {
                String msg = result.toString();
                // Only messages containing "S7F" count as the reply; others are ignored and leave
                // the listener in place.
                if (msg.contains("S7F")) {
                    LogUtil2.log("DeviceListManager.class direct data update = " + msg);
                    onDirectData(msg);
                }
            }
        }
    };

    /**
     * 获取当前类的单例对象
     */
    public static DeviceListManager getInstance() {
        if (instance == null) {
            synchronized (DeviceListManager.class) {
                if (instance == null) {
                    instance = new DeviceListManager();
                }
            }
        }
        return instance;
    }

    private void notifyError(int code) {
        postMessage(0, Integer.valueOf(code));
    }

    private void notifyList(List<Device> list) {
        postMessage(1, list);
    }

    /**
     * 数据发送到达的回调
     *
     * @param msg
     */
    private void onDirectData(String msg) {
        // Unlike the list results, the reply is passed straight to the callback rather than posted
        // as a message.
        if (callback != null) {
            callback.onData(msg);
        }
        BindManager.getInstance().removeDirectListener(dataListener);// 移除设备列表返回的监听
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int errorCode = (Integer) msg.obj;
                if (listCallback != null)
                    listCallback.onError(errorCode);
                break;
            case 1:
                // Unchecked cast: what 1 is only posted by notifyList, which carries a
                // List<Device>.
                List<Device> list = (List<Device>) msg.obj;
                if (listCallback != null)
                    listCallback.onListLoaded(list);
                break;
            default:
                break;
        }
    }

    /**
     * 请求设备列表
     *
     * @param token
     */
    public void requestList(final String token) {
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<Device> list = DeviceApi.listDevices(token, listType);
                    // A null list is error 1004; an empty list is still delivered as loaded.
                    if (list != null) {
                        LogUtil2.info("DeviceListManager list = " + list);
                        notifyList(list);

                    } else {
                        notifyError(1004);
                        return;
                    }
                    for (Device device : list) {
                        LogUtil2.debug("====================================");
                        LogUtil2.debug("id = " + device.id);
                        LogUtil2.debug("title = " + device.title);
                        LogUtil2.debug("companyId = " + device.companyId);
                        LogUtil2.debug("type = " + device.type);
                        LogUtil2.debug("online = " + device.online);
                        LogUtil2.debug("status = " + device.status);
                        LogUtil2.debug("====================================");
                    }
                } catch (Exception e) {
                    // An exception thrown in this block is reported as 1000.
                    notifyError(1000);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送direct数据
     *
     * @param deviceId
     * @param callback
     */
    public void startDirect(String deviceId, DirectDataCallback callback) {
        this.callback = callback;
        // 先添加监听，接收设备返回的数据：快速的设备可能在发送结果处理之前就已返回
        BindManager.getInstance().addDirectListener(dataListener);
        // ControlManager.sendDirect posts success or failure through the handler, so setCallback
        // below runs before the result is handled.
        ControlManager.getInstance().sendDirect(deviceId, "4F", "1");
        // Replaces ControlManager's single callback; a successful send does nothing here because
        // the reply arrives through dataListener.
        ControlManager.getInstance().setCallback(new ControlCallback() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code) {
                // On a failed send, the listener is removed and the failure reaches the
                // DeviceListCallback as 1004, not the DirectDataCallback.
                BindManager.getInstance().removeDirectListener(dataListener);
                notifyError(1004);
            }
        });
    }

    /**
     * 设置设备列表的回调
     *
     * @param listCallback
     */
    public void setListCallback(DeviceListCallback listCallback) {
        this.listCallback = listCallback;
    }

}
