/*
 * Energy consumption screen. newInstance packs an EnergyInfo into the arguments and onCreate
 * restores it, so the presenter can read the device id, token and network mode through the
 * getters. The presenter is started on every resume. Input flows into the presenter from radio
 * buttons that choose a day, week or month period, from chart taps that pass the selected x value,
 * and from the back button. Results come back through showTitle, showEnergyData and showChartData,
 * which only set text or chart data.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.energy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.gateway.control.GatewayControlContract;
import com.talvefen.saswell.model.domain.EnergyInfo;
import com.talvefen.saswell.energy.EnergyPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.EnergyChartView;

import manager.device.control.ControlManager;

public class EnergyConsumptionFragment extends BaseFragment<GatewayControlContract.GatewayControlPresenter, GatewayControlContract.GatewayControlModel>
        implements GatewayControlContract.GatewayControlView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_energy_data)
    TextView tvEnergyData;

    @BindView(R.id.energy_chart_view)
    EnergyChartView energyChartView;

    @BindView(R.id.rg_mode_select)
    RadioGroup rgModeSelect;

    private EnergyInfo energyInfo;

    public static EnergyConsumptionFragment newInstance(EnergyInfo info) {
        Bundle args = new Bundle();
        // Must match the key read in onCreate.
        args.putSerializable("arg_thermostat_energy_control", info);
        EnergyConsumptionFragment fragment = new EnergyConsumptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return EnergyPresenter.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // energyInfo is set only when arguments exist; getNetworkMode, getToken and getDeviceId
        // all read it and assume it was.
        if (args != null) {
            energyInfo = (EnergyInfo) args.getSerializable("arg_thermostat_energy_control");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rgModeSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three period buttons, such as -1 when the group's check is
                // cleared, fall to the default branch and are ignored.
                switch (checkedId) {
                    case R.id.rb_day:
                        presenter.onDaySelected();
                        break;
                    case R.id.rb_week:
                        presenter.onWeekSelected();
                        break;
                    case R.id.rb_month:
                        presenter.onMonthSelected();
                        break;
                    default:
                        break;
                }
            }
        });

        energyChartView.setOnEnergetDataListener(new EnergyChartView.EnergetDataListener() {
            @Override
            public void onDataSelected(String time_x) {
                // The chart's selected x-axis value is passed to the presenter unchanged as a
                // string.
                presenter.onEnergyDataSelected(time_x);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_energy_consumption;
    }

    // Lifecycle callback of the base fragment; lets the presenter start its work
    @Override
    public void onResume() {
        super.onResume();
        // start is called again each time the screen returns to the foreground, not only on first
        // display.
        presenter.start();
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return energyInfo.networkMode;
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showEnergyData(String data) {
        tvEnergyData.setText(data);
    }

    @Override
    public String getToken() {
        return energyInfo.token;
    }

    @Override
    public void showChartData(String data) {
        energyChartView.setData(data);
    }

    /**
     * The total shown before any data has been drawn.
     */
    @Override
    public String getSavedEnergy() {
        return "0";
    }

    @Override
    public String getDeviceId() {
        return energyInfo.deviceId;
    }

    @OnClick
    public void onClick(View view) {
        // The binding wires only the back button to this handler; other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_title_back:
                presenter.onBackClicked();
                break;
            default:
                break;
        }
    }
}
