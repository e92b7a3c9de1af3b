/*
 * Holds one MQTT session for an account. run builds a Paho client, logs in with the account as
 * user name and the token as password, then subscribes to the account's topic at QoS 1. Each
 * payload that arrives is decoded as UTF-8 and handed to the PushCallback. run and stop are
 * synchronized on the instance and share the client field, so a stop issued during a connect waits
 * until run returns. state is volatile so getState can read it from any thread without taking the
 * lock.
 */
package push.client;

import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送客户端：用账号和token登录MQTT推送服务器，订阅以账号命名的主题。
 * {@link #run()}由{@link manager.push.PushManager}在后台线程执行；连接结果在主线程通知监听者。
 */
public class ConnectionManager implements Runnable {

    // 0 - 未连接，1 - 已连接，2 - 连接中，3 - 已断开或连接失败
    private volatile int state = 0;

    private final String serverUrl;
    private final String userId;
    private final String token;
    private final PushCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * setListeners stores the given list itself rather than a copy, so later changes the caller
     * makes to that list affect who is notified.
     */
    private List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();
    private MqttClient client;

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();

        void onConnectFailed(Throwable throwable);

        void onDisconnectFailed(Throwable throwable);
    }

    public ConnectionManager(String serverUrl, String userId, String token, PushCallback callback) {
        this.serverUrl = serverUrl;
        this.userId = userId;
        this.token = token;
        this.callback = callback;
    }

    public void setListeners(List<ConnectionListener> listeners) {
        this.listeners = listeners;
    }

    public int getState() {
        return state;
    }

    @Override
    public synchronized void run() {
        state = 2;
        try {
            // Appending System.nanoTime gives each connect its own client id under the same
            // account. MemoryPersistence keeps in-flight QoS state in memory only.
            client = new MqttClient(serverUrl, userId + "-" + System.nanoTime(), new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // A dropped connection reaches listeners as a plain onDisconnected, the same
                    // as a successful stop.
                    state = 3;
                    notifyListeners(false, null);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // The topic is not inspected. The payload bytes become the message text as
                    // UTF-8.
                    callback.onMessage(new PushMessage(new String(message.getPayload(), "UTF-8")));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(userId);
            options.setPassword(token.toCharArray());
            // connect and subscribe block this thread until the broker answers. A refused login or
            // a failed subscribe throws and lands in the catch below.
            client.connect(options);
            client.subscribe(userId, 1);
            // The state becomes connected only after the subscribe succeeds, so a failed subscribe
            // is reported as a connect failure.
            state = 1;
            notifyListeners(true, null);
        } catch (Exception e) {
            state = 3;
            // connect=true together with an error routes to onConnectFailed.
            notifyListeners(true, e);
        }
    }

    public synchronized void stop() {
        // Calling stop before run has made a client, or calling it a second time, does nothing and
        // notifies no one.
        if (client == null) {
            return;
        }
        try {
            client.disconnect();
            client.close();
            // Clearing the field only after close succeeds is what makes a repeated stop a no-op.
            client = null;
            state = 3;
            notifyListeners(false, null);
        } catch (MqttException e) {
            // If disconnect or close throws, the client and the state stay as they were, and
            // listeners get onDisconnectFailed.
            notifyListeners(false, e);
        }
    }

    // 在主线程通知连接（connect为true）或断开的结果，error不为空表示失败
    private void notifyListeners(final boolean connect, final Throwable error) {
        // Listeners run later, on the main thread after this method has returned, in the order the
        // events were posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterating over a copy lets a listener change the list during its callback
                // without disturbing this loop.
                for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
                    if (connect && error == null) {
                        listener.onConnected();
                    } else if (connect) {
                        listener.onConnectFailed(error);
                    } else if (error == null) {
                        listener.onDisconnected();
                    } else {
                        listener.onDisconnectFailed(error);
                    }
                }
            }
        });
    }
}
