/*
 * Holds one push client at a time and passes its messages on to observers on the main thread.
 * connect builds the client with a callback that posts each payload to the handler, and the
 * handler passes it to the PushNotifier, whose observers get the payload string. Connection
 * listeners collected by addSubscription are handed to each client as it is built. onCreate must
 * run before addObserver or any message arrives, since it creates the notifier.
 */
package service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.constants.ServerAddress;
import push.client.ConnectionManager;
import push.client.PushCallback;
import push.client.PushMessage;
import manager.push.PushManager;
import util.LogUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BindPushService extends Service {

	private PushNotifier notifier;
	private String serverUrl = ServerAddress.pushServer;
	private String clientId = "";
	private String topic = "";
	private String topics[] = { topic };

	public BindPushService() {
	}

	private ConnectionManager client = null;
	private PushCallback callback = null;

	private List<ConnectionManager.ConnectionListener> subscriptions = new ArrayList<ConnectionManager.ConnectionListener>();

	/**
	 * The client is handed to PushManager to be released, but this service keeps its reference, so
	 * getState and close still reach it.
	 */
	public void disconnect() {
		if (client != null) {
			PushManager.getInstance().release(client);
		}
	}

	/**
	 * The listener list is always kept and handed to the client, now or when connect creates it.
	 */
	public void addSubscription(ConnectionManager.ConnectionListener listener) {
		subscriptions.add(listener);
		if (client != null) {
			client.setListeners(subscriptions);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	// Observers receive the payload's toString, on the thread that owns this handler.
        	notifier.notifyData((msg.obj).toString());
        };
    };
	
    /**
     * Each call replaces the client and callback, stopping the previous client first.
     */
    public void connect(String userID, String token) {
    	LogUtil2.info("BindPushService>>>>>>start" + new Date());
    	if (client != null) {
    		close();
    	}
    	callback = new PushCallback() {
			
			@Override
			public void onMessage(PushMessage pushMessage) {
				LogUtil2.info("BindPushService>>>>>>>>>>>data" + pushMessage.getPayload());
                // The payload is posted as what 0 so that observers are called on the handler's
                // thread, not on the client's.
                handler.sendMessage(handler.obtainMessage(0, pushMessage.getPayload()));   
			}
		};    	
    	client = new ConnectionManager(serverUrl, userID, token, callback);
    	// The same list object is shared, so a later addSubscription sets it on this client again.
    	client.setListeners(subscriptions);
    	
    }

	@Override
	public IBinder onBind(Intent arg0) {
		BindPushBinder binder = new BindPushBinder();
		return binder;
	}

	public final class BindPushBinder extends Binder {
		public BindPushService getService() {
			return BindPushService.this;
		}
	}

	public class PushNotifier extends Observable {
		public void notifyData(Object data) {
			// setChanged must come first, or Observable's notifyObservers sends nothing.
			this.setChanged();
			notifyObservers(data);
		}
	}

	public void addObserver(Observer observer) {
		notifier.addObserver(observer);
	}

	public void close() {
		try {
			// Errors from stop are only printed, and client stays set after close.
			client.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeObserver(Observer observer) {
		notifier.deleteObserver(observer);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = new PushNotifier();

	}

	@Override
	public void onDestroy() {
		// The push connection ends with the service, whether or not close was called first.
		if (client != null) {
			close();
		}
		super.onDestroy();
	}

	public int getState() {
		// Reports the state of the client built by the last connect, so connect must have run
		// first.
		return client.getState();
	}
}
