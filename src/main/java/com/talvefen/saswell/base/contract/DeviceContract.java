/*
 * Groups the device screen's contract: a DeviceView that adds network mode and device id to
 * BaseView, a DevicePresenter interface for service binding and callbacks, and an empty
 * BaseDevicePresenter. In BaseDevicePresenter the DevicePresenter type fills the model slot of
 * MvpPresenter, and DeviceView fills the view slot.
 */
package com.talvefen.saswell.base.contract;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;

import manager.device.control.ControlManager;

public interface DeviceContract {
    interface DeviceView extends BaseView {
        ControlManager.NetworkMode getNetworkMode();

        String getDeviceId();
    }

    interface DevicePresenter extends ViewTag {

        void unbindServices();

        void bindDirectService(TextCallback callback);

        void setMessageCallback(MessageCallback callback);

        void bindPushService(String commend, CompletionCallback callback);

        int getDirectServiceState();

        int getPushServiceState();
    }

    abstract class BaseDevicePresenter<M extends DevicePresenter, V extends DeviceView> extends MvpPresenter<M, V> {

    }
}
