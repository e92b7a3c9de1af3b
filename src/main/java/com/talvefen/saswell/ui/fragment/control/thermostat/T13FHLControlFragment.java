/*
 * Thermostat control screen for T13 devices. newInstance stores the control info in the arguments,
 * and onCreate restores it into the inherited info field. OnClick forwards program and energy row
 * taps to the energy-capable presenter. showSubSetting reveals the T13 sub-settings panel when the
 * presenter asks.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract2;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatEnergyController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

public class T13FHLControlFragment extends
        BaseThermostatControlFragment<ThermostatContract2.ThermostatPresenter, ThermostatContract2.ThermostatModel>
        implements ThermostatContract2.ThermostatView {


    @BindView(R.id.ll_sub_setting_t13)
    LinearLayout llSubSettingT13;

    public static T13FHLControlFragment newInstance(ControlThermostatInfo info) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate; arguments survive fragment
        // re-creation, unlike constructor parameters.
        args.putSerializable("arg_thermostat_control", info);
        T13FHLControlFragment fragment = new T13FHLControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    public void OnClick(View view) {
        // The base handler runs first so shared controls still respond; only the two T13 rows are
        // handled here, and any other id gets no further handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_program_t13:
                presenter.openProgram();
                break;
            case R.id.rl_energy_t13:
                presenter.openEnergy();
                break;
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        // The energy-capable controller is what makes openEnergy available to the energy row.
        return ThermostatEnergyController.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // info is set only when arguments exist; getDeviceId in the base class reads it and
        // assumes it was.
        if (args != null) {
            info = (ControlThermostatInfo) args.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_control_old;
    }

    @Override
    public void showSubSetting() {
        llSubSettingT13.setVisibility(View.VISIBLE);
    }

}
