/*
 * Login screen view: ButterKnife binds two text fields, a checkbox and a label, and this class
 * exposes them to the presenter through the PasswordView getters and setters. Clicks on four views
 * and touches on the root layout become presenter calls or hide the keyboard. The presenter comes
 * from getPresenter and is used through the presenter field inherited from BaseFragment.
 * onActivityResult only forwards its arguments to that presenter. Both text reads trim whitespace,
 * so the presenter never sees leading or trailing spaces.
 */
package com.talvefen.saswell.ui.fragment.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.account.password.PasswordContract;
import com.talvefen.saswell.presenter.login.LoginPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

public class LoginFragment extends BaseFragment<PasswordContract.PasswordPresenter, PasswordContract.PasswordModel> implements PasswordContract.PasswordView {

    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.cb_login)
    CheckBox cbLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Takes no arguments, so no Bundle is attached to the fragment.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public MvpPresenter getPresenter() {
        return LoginPresenter.create();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle extras) {
        // Passes the request code, result code and extras on unchanged; all handling of the result
        // lives in the presenter.
        presenter.onActivityResultHandled(requestCode, resultCode, extras);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void setPasswordVisible(boolean isVisible) {

        // Only stores the flag in the checkbox; isPasswordValid later reads the same checkbox, so
        // the two form a round trip.
        cbLogin.setChecked(isVisible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onLoad() {
        // Base handling runs first, then the loading indicator is hidden, so it is cleared after
        // the base load step.
        super.onLoad();
        hideLoading();
    }


    @Override
    public String getPassword() {
        // Trims the text, so "  abc " becomes "abc"; an empty field gives an empty string, not
        // null.
        return this.etUserName.getText().toString().trim();
    }

    @Override
    public void setPassword(String password) {
        this.etUserName.setText(password);
    }

    @Override
    public void setConfirmPassword(String pwd) {
        this.etPassword.setText(pwd);

    }

    @Override
    public String getConfirmPassword() {
        // Reads etPassword with the same trimming, so a field holding only spaces reads as empty.
        return this.etPassword.getText().toString().trim();
    }

    @Override
    public void setHint(String hint) {
        // The hint replaces whatever the label bound as tvVersion was showing.
        tvVersion.setText(hint);
    }

    @Override
    public boolean isPasswordValid() {
        return cbLogin.isChecked();
    }


    @OnClick
    public void onClick(View v) {
        // Each of the four bound ids maps to one presenter callback; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tv_register:
                presenter.onPause();
                break;
            case R.id.tv_forget:
                presenter.onStop();
                break;
            case R.id.btn_login:
                presenter.onStart();
                break;
            case R.id.tv_direct:
                presenter.onResume();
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
        // With nothing focused, the event goes to the activity's own onTouchEvent, and its result
        // decides whether the touch counts as consumed.
        return getActivity().onTouchEvent(event);
    }
}
