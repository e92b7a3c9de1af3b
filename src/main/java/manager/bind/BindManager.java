/*
 * Keeps one process-wide holder for two bound Android services: the push service that relays
 * server messages and the direct service that talks to a local device. Each bind call creates a
 * ServiceConnection whose onServiceConnected stores the service instance and applies the observer,
 * listener and callback saved earlier. Calls that need pushService or directService before that
 * callback arrives are skipped. Unbinding closes or releases the service and clears both the
 * service and connection fields, as does the system's onServiceDisconnected.
 */
package manager.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.Observer;

import app.constants.ServerAddress;

import manager.base.HandlerManager;
import push.client.ConnectionManager.ConnectionListener;
import service.BindDirectService;
import service.BindDirectService.DeviceCallback;
import service.BindPushService;
import service.StatusListener;
import util.LogUtil2;

/**
 * 1~{@link BindPushService}服务：接收服务器返回信息。
 * 2~{@link BindDirectService}服务：本地设配返回信息。
 */
public class BindManager extends HandlerManager{

    private BindPushService pushService; // push服务
    private ServiceConnection pushConnection; // push连接器

    private BindDirectService directService; // 直连服务
    private ServiceConnection directConnection; // 直连连接器

    /**
     * Double-checked singleton; volatile so a thread that sees a non-null value also sees a fully
     * constructed manager.
     */
    private static volatile BindManager instance = null;  // 单例模式

    /**
     * Saved by bindPushService so PushConnection can register it once connected and unbindPush can
     * remove it.
     */
    private Observer observer; // push观察者

    /**
     * Held here so DirectConnection can apply it on connect even when it was set before the
     * service was bound.
     */
    private StatusListener directListener; // 本地设备状态监听。

    /**
     *  单例模式
     * @return 实例
     */
    public static BindManager getInstance() {
        if (instance == null)
            synchronized (BindManager.class) {
                if (instance == null)
                    instance = new BindManager();
            }
        return instance;
    }


    /**
     * 解绑全部服务
     * @param context
     */
    public void unbindAll(Context context) {
        unbindPush(context);
        unbindDirect(context);
    }

    /**
     * 设备观察者
     * @param observer
     */
    public void addObserver(Observer observer) {
        // Only reaches the service once PushConnection has stored it; earlier calls are dropped,
        // not queued.
        if (this.pushService != null)
            this.pushService.addObserver(observer);
    }


    public void setDirectListener(StatusListener directListener) {
        this.directListener = directListener;
        // Applied at once if the direct service is bound; otherwise DirectConnection picks up the
        // stored field when it connects.
        if (directService != null)
            directService.setStatusListener(this.directListener);
    }



    /**
     * 连接push服务器
     * @param context
     * @param observer
     * @param accountId
     * @param accountToken
     * @param listener
     */
    public void bindPushService(Context context, Observer observer, String accountId, String accountToken, ConnectionListener listener) {
        this.observer = observer;
        try {
            // A second bind first tears down the previous binding, which removes the observer and
            // closes the old service.
            if (pushService != null) {
                unbindPush(context);
                LogUtil2.info("\u63a8\u9001\u670d\u52a1\u5df2\u7ecf\u7ed1\u5b9a\uff0c\u89e3\u7ed1\u5df2\u7ed1\u5b9a\u7684\u670d\u52a1\uff0c\u91cd\u65b0\u7ed1\u5b9a\u65b0\u7684\u63a8\u9001\u670d\u52a1\u3002");
            }
            pushConnection = new PushConnection(accountId, accountToken, listener);
            // A false return from bindService becomes an exception that the catch below only
            // prints, so the caller gets no failure signal; the observer is already stored at that
            // point.
            if (!context.bindService(new Intent(context, BindPushService.class),
                    pushConnection,
                    Context.BIND_AUTO_CREATE)) {
                throw new IllegalStateException("bind push service failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 取消绑定本地设备的状态
     * @param context
     */
    public void unbindDirect(Context context) {
        // unbindService is called only once the service has connected; the fields are cleared
        // either way.
        if (directConnection != null && directService != null)
            context.unbindService(directConnection);
        directService = null;
        directConnection = null;
    }



    //绑定本地设备的状态
    public void bindDirectService(Context context, DeviceCallback deviceCallback) {
        if (directService != null) {
            LogUtil2.info("\u76f4\u8fde\u670d\u52a1\u5df2\u7ecf\u7ed1\u5b9a\uff0c\u89e3\u7ed1\u5df2\u7ed1\u5b9a\u7684\u670d\u52a1\uff0c\u91cd\u65b0\u7ed1\u5b9a\u65b0\u7684\u76f4\u8fde\u670d\u52a1\u3002");
            unbindDirect(context);
        }
        directConnection = new DirectConnection(deviceCallback);
        context.bindService(new Intent(context, BindDirectService.class),
                directConnection,
                Context.BIND_AUTO_CREATE);
    }

    public void removeObserver(Observer observer) {
        if (pushService != null) {
            pushService.removeObserver(observer);
        }
    }

    /**
     * The fallback values 4 here and 0 in getDirectStatus are what callers see while the matching
     * service is not connected.
     */
    public int getPushStatus() {
        if (pushService != null) return pushService.getState();
        return 4;
    }


    public int getDirectStatus() {
        if (directService != null) return directService.getConnectState();
        return 0;
    }


    public void unbindPush(Context context) {
        if (pushService != null) {
            // The observer is removed and the service closed before unbinding, because both steps
            // need the service reference that is cleared at the end.
            pushService.removeObserver(observer);
            pushService.close();
        }
        if (pushConnection != null && pushService != null)
            context.unbindService(pushConnection);
        pushService = null;
        pushConnection = null;
    }

    public void addDirectListener(StatusListener listener) {
        if (directService != null)
            directService.addStatusListener(listener);
    }

    public void removeDirectListener(StatusListener listener) {
        if (directService != null)
            directService.removeStatusListener(listener);
    }

    @Override
    protected void onMessage(Message msg) {

    }

    /**
     * 远程服务绑定；
     */
    private class PushConnection implements ServiceConnection {

        /**
         * Credentials and listener are captured at bind time and used only when the service
         * connects.
         */
        ConnectionListener listener;
        String userId;
        String token;

        public PushConnection(String userId, String token, ConnectionListener listener) {
            this.userId = userId;
            this.token = token;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil2.info("push service has been connected.");
            // From here on the other methods see a live pushService; the cast relies on the binder
            // coming from BindPushService.
            pushService = ((BindPushService.BindPushBinder) iBinder).getService();
            // Registration order: the observer saved by bindPushService, then connect with the
            // saved credentials, then the caller's listener, then a listener that only logs
            // failures.
            pushService.addObserver(observer);
            pushService.connect(userId, token);
            pushService.addSubscription(listener);
            pushService.addSubscription(new ConnectionListener() {
                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }

                @Override
                public void onConnectFailed(Throwable throwable) {
                    LogUtil2.debug("BindManager ==> onConnectFailed.");
                    LogUtil2.error(throwable);
                }

                @Override
                public void onDisconnectFailed(Throwable throwable) {
                    LogUtil2.debug("BindManager ==> onDisconnectFailed.");
                    LogUtil2.error(throwable);
                }
            });
            pushService.disconnect();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil2.info("push service has been dissconnected.");

            // Clearing both fields makes a later unbindPush skip unbindService and lets
            // bindPushService start fresh.
            pushService = null;
            pushConnection = null;
        }
    }


    /**
     * 绑定本地设备回调。
     */
    private class DirectConnection implements ServiceConnection {

        private DeviceCallback callback;

        private DirectConnection(DeviceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil2.info("direct service has been connected.");
            // The cast relies on the binder coming from BindDirectService.
            BindDirectService.BindDirectBinder binder = (BindDirectService.BindDirectBinder) iBinder;
            directService = binder.getService();

            // Connects to the fixed device host, then applies the callback passed to
            // bindDirectService and whichever status listener is stored at this moment, which may
            // be null.
            directService.connect(ServerAddress.deviceHost);

            directService.setDeviceCallback(callback);
            directService.setStatusListener(directListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing both fields makes later listener calls no-ops and unbindDirect skip
            // unbindService.
            directService = null;
            directConnection = null;
        }
    }

}
