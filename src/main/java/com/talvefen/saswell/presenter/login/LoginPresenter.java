/*
 * Drives the login screen: onAttached fills the form from saved credentials, onStart validates the
 * two fields and sends them through the model, and a success opens the device list with the
 * returned token. The other lifecycle hooks here open other screens: onResume the direct-mode SSID
 * list, onPause registration for request code 101, and onStop the forgot-password screen. A
 * registration that ends with RESULT_OK comes back through onActivityResultHandled, which fills
 * the form with the new account.
 */
package com.talvefen.saswell.presenter.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.presenter.account.password.PasswordContract.PasswordPresenter;
import com.talvefen.saswell.model.domain.DeviceListInfo;
import com.talvefen.saswell.model.login.LoginModel;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;
import com.talvefen.saswell.ui.fragment.findpassword.ForgetPasswordFragment;
import com.talvefen.saswell.ui.fragment.register.RegisterFragment;

import java.util.ArrayList;

import manager.device.control.ControlManager;

public class LoginPresenter extends PasswordPresenter {

    public static LoginPresenter create() {
        return new LoginPresenter();
    }

    @Override
    public Object createModel() {
        return buildModel();
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Bundle args) {
        switch (requestCode) {
            // result of the account registration screen
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String userName = args.getString("intent_user_name");
                    String password = args.getString("intent_user_password");
                    if (view != null) {
                        // The field set through setPassword holds the user name, and the one set
                        // through setConfirmPassword holds the password, matching how onStart
                        // reads them back.
                        view.setPassword(userName);
                        view.setConfirmPassword(password);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttached() {
        if (PreferenceUtil.isRemembered()) {
            view.setPassword(PreferenceUtil.getSavedUserName());
            // getSavedPassword yields null when the stored password is missing or cannot be
            // decrypted.
            view.setConfirmPassword(PreferenceUtil.getSavedPassword());
            view.setPasswordVisible(true);
        } else {
            view.setPassword(PreferenceUtil.getSavedUserName());
            view.setPasswordVisible(false);
        }
        view.setHint(AppUtils.getString(R.string.app_version) + AppUtils.getVersionName());
    }

    @Override
    public void onStart() {
        final String userName = view.getPassword();
        final String password = view.getConfirmPassword();

        // The user name is checked first, so when both fields are empty only its message appears.
        if (TextUtils.isEmpty(userName)) {
            view.showMessage(AppUtils.getString(R.string.user_name_can_not_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showMessage(AppUtils.getString(R.string.user_password_can_not_empty));
            return;
        }

        view.showLoading();

        view.showToast(AppUtils.getString(R.string.content_submit_login));
        model.savePassword(userName, password, new LoginModel.LoginCallback2() {
            @Override
            public void onSuccess(String info) {
                // view can be null by the time the model calls back, so nothing on screen is
                // touched then.
                if (view != null) {
                    view.hideLoading();
                    model.updatePasswordState(userName, password, view.isPasswordValid());

                    // The new device list starts empty in WIFI_MODE; only the token, taken from
                    // the callback's info string, carries over from login.
                    DeviceListInfo deviceListInfo = new DeviceListInfo();
                    deviceListInfo.token = info;
                    deviceListInfo.networkMode = ControlManager.NetworkMode.WIFI_MODE;
                    deviceListInfo.deviceInfos = new ArrayList<>();

                    view.start(DeviceListFragment.newInstance(deviceListInfo));
                }
            }

            @Override
            public void onFailure(String errorInfo) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(errorInfo);
                }
            }
        });
    }

    @Override
    public void onResume() {
        view.start(SsidListFragement.newInstance(ControlManager.NetworkMode.DIRECT_MODE,null));

    }

    @Override
    public void onPause() {
        // 101 is the request code that onActivityResultHandled matches to copy the registered
        // account into the form.
        view.startForResult(RegisterFragment.newInstance(), 101);
    }

    @Override
    public void onStop() {

        view.start(ForgetPasswordFragment.newInstance());
    }

    public LoginModel buildModel() {
        return LoginModel.create();
    }

}
