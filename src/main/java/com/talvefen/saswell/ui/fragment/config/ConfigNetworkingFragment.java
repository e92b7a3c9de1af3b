/*
 * Screen for joining the device to a router. It shows the router name from its arguments, lets the
 * presenter restore saved fields, and on Connect hands the work to the presenter, which reads the
 * SSIDs and password through the getters and reports through showConnecting, setConnectProgress
 * and the success or failure calls. After success the same button opens the device list instead.
 */
package com.talvefen.saswell.ui.fragment.config;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.config.RouterPasswordContract;
import com.talvefen.saswell.control.config.WifiConfigPresenter;
import com.talvefen.saswell.model.domain.ConfigNetwrokingInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;

import manager.device.control.ControlManager;

/**
 * 配网：输入路由器密码，把设备连到路由器并添加到账号
 */
public class ConfigNetworkingFragment extends BaseFragment<RouterPasswordContract.RouterPasswordPresenter, RouterPasswordContract.RouterPasswordView>
        implements RouterPasswordContract.RouterPasswordScreen {

    private ConfigNetwrokingInfo info;
    private EditText etWifiName;
    private EditText etWifiPassword;
    private Button btnConnect;
    private ProgressBar pbConnect;
    private TextView tvConnectState;

    public static ConfigNetworkingFragment newInstance(ConfigNetwrokingInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_config_networking", info);
        ConfigNetworkingFragment fragment = new ConfigNetworkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        info = (ConfigNetwrokingInfo) arguments.getSerializable("arg_config_networking");
        // Copies the token into BaseFragment's field so getToken returns it.
        token = info.token;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_config_networking;
    }

    @Override
    public MvpPresenter createPresenter() {
        return WifiConfigPresenter.newInstance();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.choose_wifi);
        etWifiName = (EditText) view.findViewById(R.id.et_wifi_name);
        etWifiPassword = (EditText) view.findViewById(R.id.et_wifi_password);
        btnConnect = (Button) view.findViewById(R.id.btn_connect);
        pbConnect = (ProgressBar) view.findViewById(R.id.pb_connect);
        tvConnectState = (TextView) view.findViewById(R.id.tv_connect_state);
        // Prefills the router name first; restoreFields runs after, so a name it sets through
        // setWifiName replaces this one.
        etWifiName.setText(info.routerSsid);
        presenter.restoreFields();
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.connect();
            }
        });
        view.findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen through BaseFragment's pop.
                finishView();
            }
        });
    }

    @Override
    public void showConnecting() {
        // Disables Connect so a second attempt cannot start, and resets the bar to 0 before
        // showing it.
        btnConnect.setEnabled(false);
        pbConnect.setProgress(0);
        pbConnect.setVisibility(View.VISIBLE);
        tvConnectState.setText(R.string.config_connecting);
    }

    @Override
    public void hideConnecting() {
        pbConnect.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setConnectProgress(final int progress) {
        // runOnUiThread lets the presenter report progress from any thread; progress is final so
        // the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pbConnect.setProgress(progress);
            }
        });
    }

    /**
     * 配网成功后，按钮回到设备列表
     */
    @Override
    public void showConnectSuccess() {
        tvConnectState.setText(R.string.config_success);
        btnConnect.setEnabled(true);
        btnConnect.setText(R.string.done);
        // Replaces the click listener, so after success the button no longer connects but opens
        // the device list.
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.goToDeviceList();
            }
        });
    }

    @Override
    public void showConnectFailed() {
        tvConnectState.setText(R.string.config_failed);
        // Re-enables the button with its connect listener so the user can retry; hiding the bar is
        // left to hideConnecting.
        btnConnect.setEnabled(true);
    }

    @Override
    public String getDeviceSsid() {
        return info.deviceSsid;
    }

    @Override
    public String getWifiName() {
        // Surrounding spaces are trimmed from the name, while the password is returned exactly as
        // typed.
        return etWifiName.getText().toString().trim();
    }

    @Override
    public void setWifiName(String ssid) {
        etWifiName.setText(ssid);
    }

    @Override
    public String getWifiPassword() {
        return etWifiPassword.getText().toString();
    }

    @Override
    public void setWifiPassword(String password) {
        etWifiPassword.setText(password);
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        // Always Wi-Fi mode, since this screen only links the device through a router.
        return ControlManager.NetworkMode.WIFI_MODE;
    }

    /**
     * 设备还没有添加，没有id
     */
    @Override
    public String getDeviceId() {
        return null;
    }
}
