package com.talvefen.saswell.base.contract;

import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.common.AppUtils;

import java.util.Observable;

import network.connection.ConnectionManager;
import service.BindDirectService;
import service.StatusListener;
import service.StatusObserver;

public class DevicePresenterImpl extends BasePresenter implements DeviceContract.DevicePresenter {

    @Override
    public void disconnect() {
        this.manager.disconnect(AppUtils.getContext());
    }

    @Override
    public void connectDevice(final TextCallback callback) {
        // Every handler checks the callback for null, so passing null connects without
        // notifications.
        this.manager.connectDevice(AppUtils.getContext(), new BindDirectService.DeviceCallback() {
            @Override
            public void onMessage(String message) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }

            @Override
            public void onMessagePair(String key, String value) {
                if (callback != null) {
                    callback.onMessagePair(key, value);
                }
            }
        });
    }

    @Override
    public void observeStatus(final MessageCallback callback) {
        // Status arrives from two sources, an observer and a listener, and both go to the same
        // callback, so one status change may be reported twice.
        this.manager.observeStatus(new StatusObserver() {
            @Override
            public void update(Observable observable, Object data) {
                if (callback != null) {
                    // The observer's payload is turned into text with toString, so a null payload
                    // throws here.
                    callback.onMessage(data.toString());
                }
            }
        });

        this.manager.addStatusListener(new StatusListener() {
            @Override
            public void onMessage(String message) {
                if (callback != null) {
                    callback.onMessage(message);
                }
            }
        });
    }

    @Override
    public void sendCommand(String commend, final CompletionCallback callback) {
        // The command string is not passed on; only a connection listener is registered, whose
        // events are forwarded to the callback.
        this.manager.addConnectionListener(AppUtils.getContext(), new ConnectionManager.ConnectionListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFinishError(Throwable throwable) {
                if (callback != null) {
                    callback.onFinishError(throwable);
                }
            }
        });
    }

    @Override
    public int getThermostatCount() {
        return manager.getThermostatCount();
    }

    @Override
    public int getGatewayCount() {
        return manager.getGatewayCount();
    }
}
