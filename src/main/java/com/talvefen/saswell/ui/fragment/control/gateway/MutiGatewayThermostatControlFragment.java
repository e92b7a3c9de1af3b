/*
 * Gateway thermostat control screen for the fragment_device_control_old layout, driven by a
 * presenter from ThermostatPresenter.create(). It is built through newInstance, which stores the
 * ControlGatewayThermostatInfo in the arguments. onCreate then copies that object into the
 * inherited info field. All other behaviour comes from BaseGatewayThermostatControlFragment.
 */
package com.talvefen.saswell.ui.fragment.control.gateway;

import android.os.Bundle;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatPresenterBase;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.presenter.gateway.ThermostatPresenter;
import com.talvefen.saswell.ui.fragment.control.gateway.base.BaseGatewayThermostatControlFragment;

public class MutiGatewayThermostatControlFragment extends
    BaseGatewayThermostatControlFragment<ThermostatPresenterBase.BasePresenter, ThermostatPresenterBase.ThermostatControlView>
    implements ThermostatPresenterBase.ThermostatPageView {

  public static MutiGatewayThermostatControlFragment newInstance(ControlGatewayThermostatInfo info) {
    Bundle bundle = new Bundle();

    // Key must match the one read back in onCreate(Bundle).
    bundle.putSerializable("arg_gateway_thermostat_control", info);

    MutiGatewayThermostatControlFragment fragment = new MutiGatewayThermostatControlFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_device_control_old;
  }

  @Override
  public MvpPresenter createPresenter() {
    return ThermostatPresenter.create();
  }

  @Override
  public void onCreate(Bundle arguments) {
    super.onCreate(arguments);
    // Thermostat info handed over by newInstance
    Bundle bundle = getArguments();
    // Without arguments, info keeps the base class value; a bundle lacking the key yields null,
    // which the cast passes through.
    if (bundle != null) {
      info = (ControlGatewayThermostatInfo) bundle.getSerializable("arg_gateway_thermostat_control");
    }
  }

}
