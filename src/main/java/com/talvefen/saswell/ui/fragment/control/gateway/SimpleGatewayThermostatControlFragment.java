/*
 * Gateway thermostat control screen on the fragment_device_control_new layout, backed by a
 * presenter from GatewayProgramPresenter.create(). The thermostat info goes in through newInstance
 * and comes back out in onCreate, as in the sibling fragments. The screen adds an llCurrentTemp
 * row that is shown and hidden together with the base controls. It reveals the heating sub-setting
 * row on request. Clicks on the history and program rows go to the presenter after the base
 * onClick runs.
 */
package com.talvefen.saswell.ui.fragment.control.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatViewBase;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.presenter.gateway.GatewayProgramPresenter;
import com.talvefen.saswell.ui.fragment.control.gateway.base.BaseGatewayThermostatControlFragment;

public class SimpleGatewayThermostatControlFragment extends BaseGatewayThermostatControlFragment<ThermostatViewBase.BasePresenter, ThermostatViewBase.ThermostatBaseControlView>
    implements ThermostatViewBase.ThermostatBaseView {

  @BindView(R.id.ll_current_temp)
  LinearLayout llCurrentTemp;

  public static SimpleGatewayThermostatControlFragment newInstance(ControlGatewayThermostatInfo info) {
    Bundle bundle = new Bundle();

    // Key must match the one read back in onCreate(Bundle).
    bundle.putSerializable("arg_gateway_thermostat_control", info);

    SimpleGatewayThermostatControlFragment fragment = new SimpleGatewayThermostatControlFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void showControls() {
    // super runs first, so the base controls change before llCurrentTemp; together, both overrides
    // keep the row in step with the base controls.
    super.showControls();
    llCurrentTemp.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideControls() {
    super.hideControls();
    llCurrentTemp.setVisibility(View.GONE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_device_control_new;
  }

  @Override
  public MvpPresenter createPresenter() {
    return GatewayProgramPresenter.create();
  }

  @Override
  public void onCreate(Bundle arguments) {
    super.onCreate(arguments);
    // Thermostat info handed over by newInstance
    Bundle bundle = getArguments();
    if (bundle != null) {
      // If there are no arguments, info keeps the base value; a missing key yields null.
      info = (ControlGatewayThermostatInfo) bundle.getSerializable("arg_gateway_thermostat_control");
    }
  }

  @BindView(R.id.ll_sub_setting_heating)
  LinearLayout llSubSettingHeating;

  @Override
  public void showSubSettingHeating() {
    llSubSettingHeating.setVisibility(View.VISIBLE);
  }

  @Override
  @OnClick
  public void onClick(View v) {
    super.onClick(v);
    // Other ids need no branch here, since super.onClick has already handled the click.
    switch (v.getId()) {
      case R.id.rl_histroy:
        presenter.openHistory();
        break;
      case R.id.rl_program:
        presenter.openProgram();
        break;
    }
  }
}
