/*
 * Title-only screen with two clickable targets. Tapping the email row calls
 * presenter.onNameEditStart, and the back button calls presenter.onNameEditEnd. The title is set
 * from a string resource in onViewCreated. The presenter is a ForgetPasswordPresenter created anew
 * on each getPresenter call.
 */
package com.talvefen.saswell.ui.fragment.findpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.device.name.DeviceNameViewContract;
import com.talvefen.saswell.presenter.password.ForgetPasswordPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

/**
 * 类描述：忘记密码 重置密码界面
 * <p>
 */

public class ForgetPasswordFragment extends BaseFragment<DeviceNameViewContract.DeviceNameBasePresenter, DeviceNameViewContract.DeviceNameBaseModel>
        implements DeviceNameViewContract.DeviceNameBaseView {

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * No arguments are set; the fragment needs only its layout and presenter.
     */
    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();

        return fragment;
    }


    @Override
    public MvpPresenter getPresenter() {
        return ForgetPasswordPresenter.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // tvTitle is bound before onViewCreated runs, so it is never null here while the bindings
        // are live.
        tvTitle.setText(getString(R.string.forget_password_title));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_password;
    }


    @OnClick({R.id.rl_find_passwd_email, R.id.btn_title_back})
    public void onClick(View view) {
        // The email row and the back button are the only handled ids; any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_find_passwd_email:
                presenter.onNameEditStart();
                break;
            case R.id.btn_title_back:
                presenter.onNameEditEnd();
                break;
            default:
                break;
        }
    }

}
