/*
 * Registration screen view: three text fields, a title label and a show-password checkbox are
 * bound by ButterKnife and exposed to a presenter through the DeviceDetailView methods.
 * getDeviceId, getDeviceModel and getDeviceStatus return the trimmed text of etEmail, etPassword
 * and etVerifyPssword in that order. showDetailLoading and refreshDetail switch both password
 * fields between readable and masked text. Checkbox changes and clicks on the back and register
 * buttons go to the presenter, and touches on the root layout hide the keyboard.
 */
package com.talvefen.saswell.ui.fragment.register;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.device.detail.DeviceDetailContract;
import com.talvefen.saswell.presenter.register.RegisterPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.BottonYelllowLineEditText;

public class RegisterFragment extends BaseFragment<DeviceDetailContract.DeviceDetailPresenter, DeviceDetailContract.DeviceDetailModel> implements DeviceDetailContract.DeviceDetailView {

    @BindView(R.id.et_email)
    BottonYelllowLineEditText etEmail;
    @BindView(R.id.et_password)
    BottonYelllowLineEditText etPassword;
    @BindView(R.id.et_verify_pssword)
    BottonYelllowLineEditText etVerifyPssword;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * No arguments are needed, so the fragment is created without a Bundle.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    @OnCheckedChanged
    public void OnCheckedChanged(boolean isChecked) {
        // The new checkbox state is passed straight to the presenter; this method changes no view
        // itself.
        presenter.setDetailVisible(isChecked);
    }

    @Override
    public MvpPresenter getPresenter() {
        return RegisterPresenter.create();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title is set in code from the register_title string resource each time the view is
        // created.
        tvTitle.setText(getString(R.string.register_title));
    }

    @Override
    public void showDetailLoading() {
        // HideReturnsTransformationMethod shows characters as typed, so both password fields
        // become readable together.
        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etVerifyPssword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public String getDeviceId() {
        // Trimmed before returning, so " a@b " becomes "a@b" and a blank field gives an empty
        // string.
        return this.etEmail.getText().toString().trim();
    }

    @Override
    public String getDeviceModel() {
        return this.etPassword.getText().toString().trim();
    }

    @Override
    public String getDeviceStatus() {
        return this.etVerifyPssword.getText().toString().trim();
    }

    @Override
    public void refreshDetail() {
        // PasswordTransformationMethod masks each character again; applying it to both fields
        // keeps them in the same mode.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etVerifyPssword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @OnClick
    public void onClick(View view) {
        // Only the back and register ids have a case; other ids do nothing.
        switch (view.getId()) {
            case R.id.btn_title_back:
                presenter.onDetailEnd();
                break;
            case R.id.btn_register:
                presenter.onDetailStart();
                break;
            default:
                break;
        }
    }

    @OnTouch
    public boolean onTouch(View view, MotionEvent event) {
        // 有焦点时先收起软键盘并消费该事件
        if (getActivity().getCurrentFocus() != null) {
            hideKeyboard();
            return true;
        }
        // With nothing focused, the activity's onTouchEvent decides whether the touch is consumed.
        return getActivity().onTouchEvent(event);
    }
}
