/*
 * Screen where the user types an email address and submits it. The presenter reads the typed text
 * through getDeviceNameText. The submit and back buttons call presenter.submitFindPassword and
 * presenter.goBack. Touching the root layout while a view holds focus hides the soft keyboard. The
 * title comes from a string resource once the view exists.
 */
package com.talvefen.saswell.ui.fragment.findpassword;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.device.name.DeviceNameContract;
import com.talvefen.saswell.presenter.password.FindPasswordPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

/**
 * 类描述：忘记密码 重置密码界面
 * <p>
 */

public class FindPasswordFragment extends BaseFragment<DeviceNameContract.DeviceNamePresenter, DeviceNameContract.DeviceNameModel>
        implements DeviceNameContract.DeviceNameView {

    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    public static FindPasswordFragment newInstance() {
        return new FindPasswordFragment();
    }


    @Override
    public MvpPresenter getPresenter() {
        // Each call creates a new presenter instance.
        return FindPasswordPresenter.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.forget_password_title));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_password;
    }


    @Override
    public String getDeviceNameText() {
        return etEmail.getText().toString().trim();
    }


    @OnClick({R.id.btn_find_passwd_email, R.id.btn_title_back})
    public void onClick(View view) {
        // Any other id is ignored.
        switch (view.getId()) {
            case R.id.btn_find_passwd_email:
                presenter.submitFindPassword();
                break;
            case R.id.btn_title_back:
                presenter.goBack();
                break;
            default:
                break;
        }
    }

    @OnTouch(R.id.ll_find_password)
    public boolean onTouch(View view, MotionEvent event) {
        // With a focused view the touch only hides the keyboard and is consumed; with none it goes
        // to the activity's onTouchEvent, whose result is returned.
        if (getActivity().getCurrentFocus() != null) {
            hideSoftInput();
            return true;
        }

        return getActivity().onTouchEvent(event);

    }
}
