package com.talvefen.saswell.control.config;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.config.RouterPasswordContract;
import com.talvefen.saswell.model.wifi.RouterPasswordManager;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import util.TextUtil;

/**
 * Sends router credentials to the device and remembers the password on success.
 */
public class WifiConfigPresenter extends RouterPasswordContract.Presenter {

    public static WifiConfigPresenter newInstance() {
        return new WifiConfigPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mIView.showLoadingState();
        } else {
            mIView.hideLoadingState();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void connect() {
        mIView.hideSoftInput();
        // Both name and password must be non-empty before connecting; the name is checked first.
        if (TextUtil.isEmpty(mIView.getWifiName())) {
            mIView.showMessage(AppUtils.getString2(R.string.wifi_name_can_not_be_empty));
            return;
        } else if (TextUtil.isEmpty(mIView.getWifiPassword())) {
            mIView.showMessage(AppUtils.getString2(R.string.wifi_passwrod_can_not_be_empty));
            return;
        }

        mIView.showConnecting();
        mIModel.connect(mIView.getToken(), mIView.getWifiName(), mIView.getWifiPassword(), mIView.getDeviceSsid(), new RouterPasswordManager.ConnectCallback() {
            @Override
            public void onSuccess() {
                // The password is saved only after a successful connection, keyed by network name.
                if (mIView == null || mIModel == null) return;
                mIModel.savePassword(mIView.getWifiName(), mIView.getWifiPassword());
                mIView.showConnectSuccess();
                mIView.hideConnecting();
            }

            @Override
            public void onProgress(int process) {
                if (mIView == null) return;
                mIView.setConnectProgress(process);
            }

            @Override
            public void onFailure() {
                if (mIView == null) return;
                mIView.showConnectFailed();
                mIView.hideConnecting();
            }
        });
    }

    @Override
    public void goToDeviceList() {
        if (mIModel == null || mIView == null) return;
        ((RouterPasswordContract.View) mIView).navigateTo(DeviceListFragment.class, false);
    }

    @Override
    public void restoreFields() {
        if (mIView != null) {
            // Restores the saved password for the current network name.
            mIView.setWifiName(mIView.getWifiName());
            mIView.setWifiPassword(mIModel.getSavedPassword(mIView.getWifiName()));
        }
    }

    public RouterPasswordContract.RouterPasswordModel createModel() {
        return RouterPasswordManager.create();
    }
}
