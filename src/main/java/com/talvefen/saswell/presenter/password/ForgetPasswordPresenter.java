/*
 * Routes the forgot-password screen: onNameEditStart opens the find-password screen on top,
 * onNameEditEnd closes the current view, and onAttached does nothing. The model comes from
 * EmailModel.create() and is not called here.
 */
package com.talvefen.saswell.presenter.password;

import com.talvefen.saswell.presenter.device.name.DeviceNameViewContract;
import com.talvefen.saswell.presenter.device.name.DeviceNameViewContract.DeviceNameBasePresenter;
import com.talvefen.saswell.model.findpassword.EmailModel;
import com.talvefen.saswell.ui.fragment.findpassword.FindPasswordFragment;

public class ForgetPasswordPresenter extends DeviceNameBasePresenter {

    public static ForgetPasswordPresenter create() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public Object createModel() {
        return buildModel();
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void onNameEditStart() {
        view.start(FindPasswordFragment.newInstance());
    }

    @Override
    public void onNameEditEnd() {
        view.finishView();
    }

    public DeviceNameViewContract.DeviceNameBaseModel buildModel() {
        return EmailModel.create();
    }

}
