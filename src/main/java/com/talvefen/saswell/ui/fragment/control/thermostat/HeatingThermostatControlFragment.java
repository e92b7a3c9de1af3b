/*
 * Thermostat control screen for heating devices, built on the shared thermostat base fragment with
 * the schedule controller as presenter. It adds a current-temperature row and a sub-setting panel
 * and routes history and program clicks to the presenter.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.thermostat.PanelBasePresenter;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatScheduleController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

/**
 * Heating 控制的fragment
 */
public class HeatingThermostatControlFragment extends BaseThermostatControlFragment<PanelBasePresenter.PanelPresenter, PanelBasePresenter.PanelModel>
        implements PanelBasePresenter.PanelView {


    @BindView(R.id.ll_sub_setting_heating)
    LinearLayout llSubSettingHeating;
    @BindView(R.id.ll_current_temp)
    LinearLayout llCurrentTemp;

    /**
     * Stores info under arg_thermostat_control, the key onCreate reads back; fragment arguments
     * are restored when the system re-creates the fragment, unlike constructor parameters.
     */
    public static HeatingThermostatControlFragment newInstance(ControlThermostatInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_thermostat_control", info);
        HeatingThermostatControlFragment fragment = new HeatingThermostatControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The current temperature row is shown only while control is enabled, and is hidden again in
     * hideControls.
     */
    @Override
    public void showControls() {
        super.showControls();
        llCurrentTemp.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        llCurrentTemp.setVisibility(View.GONE);
    }


    @Override
    public MvpPresenter createPresenter() {
        // Supplies the schedule controller as this fragment's presenter.
        return ThermostatScheduleController.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // If no arguments were set, info is not assigned here.
        if (bundle != null) {
            info = (ControlThermostatInfo) bundle.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the PST50 fragment, so ids such as ll_current_temp resolve in
        // both.
        return R.layout.fragment_device_control_new;
    }

    @Override
    @OnClick({R.id.rl_histroy, R.id.rl_program})
    public void onClick(View view) {
        // The base handler sees every click first; ids not listed below fall through the switch
        // without further action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_histroy:
                presenter.openHistory();
                break;
            case R.id.rl_program:
                presenter.openProgram();
                break;
        }
    }

    @Override
    public void showSubSetting() {
        // Only shows the panel; nothing in this class hides it again.
        llSubSettingHeating.setVisibility(View.VISIBLE);
    }
}
