/*
 * Validates the router name and password entered for a device, then hands them to the model
 * together with the token and the device SSID. The model reports progress, success and failure
 * through ConnectCallback, and the presenter turns these into view updates. A successful
 * connection saves the password under the router name, and restoreFields later reads it back for
 * whatever name the view holds.
 */
package com.talvefen.saswell.control.config;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.config.RouterPasswordContract;
import com.talvefen.saswell.model.wifi.RouterPasswordManager;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import util.TextUtil;

public class WifiConfigPresenter extends RouterPasswordContract.RouterPasswordPresenter {

    public static WifiConfigPresenter newInstance() {
        return new WifiConfigPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void connect() {
        view.hideSoftInput();
        // The name is checked before the password, so when both are empty only the name message
        // appears.
        if (TextUtil.isEmpty(view.getWifiName())) {
            view.showMessage(AppUtils.getString(R.string.wifi_name_can_not_be_empty));
            return;
        } else if (TextUtil.isEmpty(view.getWifiPassword())) {
            view.showMessage(AppUtils.getString(R.string.wifi_passwrod_can_not_be_empty));
            return;
        }

        // The connecting state is shown only after both fields pass validation. Each of the two
        // final callbacks hides it.
        view.showConnecting();
        model.connectDevice(view.getToken(), view.getWifiName(), view.getWifiPassword(), view.getDeviceSsid(), new RouterPasswordManager.ConnectCallback() {
            @Override
            public void onSuccess() {
                if (view == null || model == null) return;
                // The password is saved only on success and keyed by the router name, so
                // restoreFields recalls only passwords that have connected.
                model.saveRouterPassword(view.getWifiName(), view.getWifiPassword());
                view.showConnectSuccess();
                view.hideConnecting();
            }

            @Override
            public void onProgress(int process) {
                if (view == null) return;
                // The model's progress value is passed to the view unchanged.
                view.setConnectProgress(process);
            }

            @Override
            public void onFailure() {
                if (view == null) return;
                view.showConnectFailed();
                view.hideConnecting();
            }
        });
    }

    @Override
    public void goToDeviceList() {
        if (model == null || view == null) return;
        ((RouterPasswordContract.RouterPasswordScreen) view).navigateTo(DeviceListFragment.class, false);
    }

    @Override
    public void restoreFields() {
        if (view != null) {
            // The name is written back as it already is. The password is looked up by that name,
            // so a name that connected before gets its saved password filled in.
            view.setWifiName(view.getWifiName());
            view.setWifiPassword(model.getRouterPassword(view.getWifiName()));
        }
    }

    public RouterPasswordContract.RouterPasswordView createModel() {
        return RouterPasswordManager.create();
    }
}
