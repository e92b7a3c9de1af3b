/*
 * Submits a password-recovery request for the email typed into the view's name field, and rejects
 * an empty entry before anything is sent. On success it reports the result and navigates to the
 * login screen; on failure it shows the model's error text. goBack simply closes the view.
 */
package com.talvefen.saswell.presenter.password;

import android.text.TextUtils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.name.DeviceNameContract;
import com.talvefen.saswell.presenter.device.name.DeviceNameContract.DeviceNamePresenter;
import com.talvefen.saswell.model.findpassword.FindPasswordModel;
import com.talvefen.saswell.ui.fragment.login.LoginFragment;

public class FindPasswordPresenter extends DeviceNamePresenter {

    public static FindPasswordPresenter create() {
        return new FindPasswordPresenter();
    }

    @Override
    public Object createModel() {
        return buildModel();
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void goBack() {
        view.finishView();
    }

    @Override
    public void submitFindPassword() {
        String userName = view.getDeviceNameText();

        if (TextUtils.isEmpty(userName)) {
            view.showMessage(AppUtils.getString(R.string.email_can_not_empty));
            return;
        }

        view.showToast(AppUtils.getString(R.string.content_submit_find_password));
        // Only the email reaches the model, and the toast is shown before the request goes out.
        model.saveName(userName, new FindPasswordModel.FindPasswordCallback() {
            @Override
            public void onSuccess() {
                // view can be null when the model answers, so the screen is updated only while it
                // is attached; navigateTo is reached through a cast, so the attached view must
                // implement DeviceNameContract.DeviceNameView or a ClassCastException follows.
                if (view != null) {
                    view.showLoading();
                    view.showMessage(AppUtils.getString(R.string.find_password_success));
                    view.hideLoading();
                    ((DeviceNameContract.DeviceNameView) view).navigateTo(LoginFragment.class, false);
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

    public DeviceNameContract.DeviceNameModel buildModel() {
        return FindPasswordModel.create();
    }

}
