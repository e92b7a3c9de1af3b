/*
 * Validates a new account's password pair, submits the registration through the model, and then
 * hands the account back to the screen that opened registration. The user name, password and
 * confirmation are read from the view's getDeviceId, getDeviceModel and getDeviceStatus. A success
 * packs email and password under the keys LoginPresenter reads for request code 101, reports
 * RESULT_OK and closes the view.
 */
package com.talvefen.saswell.presenter.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.detail.DeviceDetailContract;
import com.talvefen.saswell.presenter.device.detail.DeviceDetailContract.DeviceDetailPresenter;
import com.talvefen.saswell.model.register.RegisterModel;

public class RegisterPresenter extends DeviceDetailPresenter {

    public static RegisterPresenter create() {
        return new RegisterPresenter();
    }

    @Override
    public Object createModel() {
        return buildModel();
    }

    @Override
    public void setDetailVisible(boolean visible) {
        if (visible) {
            view.showDetailLoading();
        } else {
            view.refreshDetail();
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetailStart() {
        String userName = view.getDeviceId();
        String password = view.getDeviceModel();
        String confirmPassword = view.getDeviceStatus();

        // Checks run in a fixed order and stop at the first failure: empty password, length
        // outside 6 to 16, empty confirmation, mismatch. A 5-character password is rejected, 6 and
        // 16 pass, and 17 is rejected; the user name itself is not validated here.
        if (TextUtils.isEmpty(password)) {
            view.showMessage(AppUtils.getString(R.string.password_can_not_null));
            return;
        }

        if (password.length() < 6) {
            view.showMessage(AppUtils.getString(R.string.password_length_must_not_be_less_than_six));
            return;
        }

        if (password.length() > 16) {
            view.showMessage(AppUtils.getString(R.string.password_length_can_not_be_greater_than_16));
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            view.showMessage(AppUtils.getString(R.string.password_can_not_null));
            return;
        }

        // Compared exactly with equals, so case and surrounding spaces count.
        if (!password.equals(confirmPassword)) {
            view.showMessage(AppUtils.getString(R.string.two_password_not_match));
            return;
        }

        view.showToast(AppUtils.getString(R.string.content_submit_register));
        view.showLoading();
        model.saveDetail(userName, password, new RegisterModel.RegisterCallback(){

            @Override
            public void onFailure(String errorInfo) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(errorInfo);
                }
            }

            @Override
            public void onSuccess(String email, String password) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(AppUtils.getString(R.string.register_success));
                    // The email and password come from the callback, not from the form, and these
                    // key names must match the ones LoginPresenter reads.
                    Bundle args = new Bundle();
                    args.putString("intent_user_name", email);
                    args.putString("intent_user_password", password);
                    // startFragmentById receives RESULT_OK and the bundle, and the view is closed
                    // only afterwards.
                    view.startFragmentById(Activity.RESULT_OK, args);
                    view.finishView();
                }
            }
        });
    }

    @Override
    public void onDetailEnd() {
        view.finishView();
    }

    public DeviceDetailContract.DeviceDetailModel buildModel() {
        return RegisterModel.create();
    }

}
