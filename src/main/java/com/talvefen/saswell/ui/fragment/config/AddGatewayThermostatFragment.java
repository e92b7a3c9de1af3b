/*
 * Screen that adds a thermostat or receiver to a gateway. The add button asks the presenter to
 * add; the presenter reads the device id and network mode back through the getters and drives the
 * button's ring through setProgress and the state callbacks. Arguments arrive as one AddInfo in
 * the bundle.
 */
package com.talvefen.saswell.ui.fragment.config;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.config.DeviceAddContract;
import com.talvefen.saswell.control.config.AddRoomPresenter;
import com.talvefen.saswell.model.domain.AddInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.ProgressButton;

import manager.device.control.ControlManager;

/**
 * 给网关添加温控器或接收器：按钮的圆环显示进度，成功后带RESULT_OK返回
 */
public class AddGatewayThermostatFragment extends BaseFragment<DeviceAddContract.DeviceControlBasePresenter, DeviceAddContract.DeviceAddView>
        implements DeviceAddContract.DeviceControlView {

    private AddInfo addInfo;
    private ProgressButton btnAdd;

    public static AddGatewayThermostatFragment newInstance(AddInfo info) {
        Bundle args = new Bundle();
        // readArguments reads this same key, so the fragment is meant to be created through this
        // method.
        args.putSerializable("arg_add_info", info);
        AddGatewayThermostatFragment fragment = new AddGatewayThermostatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments(Bundle arguments) {
        addInfo = (AddInfo) arguments.getSerializable("arg_add_info");
        // Copies the token into BaseFragment's field so getToken returns it.
        token = addInfo.token;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_gateway_thermostat;
    }

    @Override
    public MvpPresenter createPresenter() {
        return AddRoomPresenter.newInstance();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(addInfo.isReiver ? R.string.add_receiver : R.string.add_thermostat);
        btnAdd = (ProgressButton) view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addRoom();
            }
        });
        view.findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks the presenter to pause instead of closing the screen here.
                presenter.onPause();
            }
        });
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void setProgress(int progress) {
        btnAdd.setProgressNotInUiThread(progress, true);
    }

    @Override
    public void showProgressBar() {
        // Disabling the button blocks a second add while one runs; the ring restarts at 0.
        btnAdd.setEnabled(false);
        btnAdd.setProgressNotInUiThread(0, true);
    }

    @Override
    public void showFailedState() {
        // Re-enables the button so the user can retry, and resets the ring to 0.
        btnAdd.setEnabled(true);
        btnAdd.setProgressNotInUiThread(0, false);
    }

    @Override
    public void showSuccessState() {
        btnAdd.setProgressNotInUiThread(1000, true);
    }

    @Override
    public String getDeviceId() {
        return addInfo.deviceId;
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return addInfo.networkMode;
    }
}
