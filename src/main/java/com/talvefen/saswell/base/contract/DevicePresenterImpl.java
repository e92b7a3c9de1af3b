/*
 * Adapts the shared DataManager's service calls to the app's callback interfaces. Each method
 * forwards to the manager inherited from BasePresenter, using the AppUtils context where one is
 * needed, and wraps the given callback in the listener type the manager expects. Every wrapper
 * checks the callback for null, so a null callback just drops events.
 */
package com.talvefen.saswell.base.contract;

import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.common.AppUtils;

import java.util.Observable;
import java.util.Observer;

import push.client.ConnectionManager;
import service.BindDirectService;
import service.StatusListener;

public class DevicePresenterImpl extends BasePresenter implements DeviceContract.DevicePresenter {

    @Override
    public void unbindServices() {
        this.manager.disconnect(AppUtils.getContext());
    }

    @Override
    public void bindDirectService(final TextCallback callback) {
        this.manager.connectDevice(AppUtils.getContext(), new BindDirectService.DeviceCallback() {
            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }

            @Override
            public void onDeviceReported(String deviceId, String deviceType) {
                if (callback != null) {
                    callback.onMessagePair(deviceId, deviceType);
                }
            }
        });
    }

    @Override
    public void setMessageCallback(final MessageCallback callback) {
        // The Observer and the StatusListener both forward to the same callback's onMessage, so a
        // status reported through either path reaches it; Observer data is turned into text with
        // toString.
        this.manager.observeStatus(new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if (callback != null) {
                    callback.onMessage(data.toString());
                }
            }
        });

        this.manager.setStatusListener(new StatusListener() {
            @Override
            public void onStatus(String message) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }
        });
    }

    @Override
    public void bindPushService(String commend, final CompletionCallback callback) {
        // The command string is the user's token, with which the push service signs in; the
        // connection events are forwarded to the callback.
        this.manager.addConnectionListener(AppUtils.getContext(), commend, new ConnectionManager.ConnectionListener() {
            // Connection events map one to one: connected to onSuccess, connect failure to
            // onError, disconnected to onFinish and disconnect failure to onFinishError.
            @Override
            public void onConnected() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onConnectFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onDisconnected() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onDisconnectFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFinishError(throwable);
                }
            }
        });
    }

    @Override
    public int getDirectServiceState() {
        // Returns the manager's thermostat count, not a connection state value.
        return manager.getThermostatCount();
    }

    @Override
    public int getPushServiceState() {
        // Likewise returns the manager's gateway count.
        return manager.getGatewayCount();
    }
}
