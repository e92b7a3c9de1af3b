/*
 * Gateway thermostat control screen that uses the fragment_device_control_new layout and a
 * presenter from GatewayThermostatPresenter.create(). newInstance puts the
 * ControlGatewayThermostatInfo in the arguments bundle, and onCreate copies it into the inherited
 * info field. The matching _ViewBinding class wires clicks on the history and program rows to
 * onClick. onClick lets the base class handle each click first and then asks the presenter to open
 * the matching page. The heating sub-setting row and the low-power icon change visibility through
 * overridden contract methods.
 */
package com.talvefen.saswell.ui.fragment.control.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatContract;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.presenter.gateway.GatewayThermostatPresenter;
import com.talvefen.saswell.ui.fragment.control.gateway.base.BaseGatewayThermostatControlFragment;

//智能恒温器
public class IntelligentGatewayThermostatControlFragment extends
        BaseGatewayThermostatControlFragment<ThermostatContract.ThermostatViewContract, ThermostatContract.ThermostatBasePresenter>
        implements ThermostatContract.ThermostatPresenterContract {



    /**
     * Info travels in the arguments bundle under "arg_gateway_thermostat_control" and is read back
     * in onCreate(Bundle); both spots must use the same key.
     */
    public static IntelligentGatewayThermostatControlFragment newInstance(ControlGatewayThermostatInfo info) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("arg_gateway_thermostat_control", info);

        IntelligentGatewayThermostatControlFragment fragment = new IntelligentGatewayThermostatControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_control_new;
    }

    @Override
    public MvpPresenter createPresenter() {
        return GatewayThermostatPresenter.create();
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // Thermostat info handed over by newInstance
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When there are no arguments, info keeps whatever the base class set; a bundle
            // without the key yields null, and the cast passes null through.
            info =
                    (ControlGatewayThermostatInfo) bundle.getSerializable("arg_gateway_thermostat_control");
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
        // Ids other than the two rows fall through with no action here, after super.onClick has
        // already handled the click.
        switch (v.getId()) {
            case R.id.rl_histroy:
                presenter.openHistory();
                break;
            case R.id.rl_program:
                presenter.openProgram();
                break;
        }
    }

    @Override
    public void showLowPowerWarning() {
        // The icon is searched from the root of the whole view tree, so it need not sit inside
        // llSubSettingHeating. llSubSettingHeating must still be bound, so call this only between
        // binding and unbind.
        llSubSettingHeating.getRootView().findViewById(R.id.iv_low_power_warning).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLowPowerWarning() {
        llSubSettingHeating.getRootView().findViewById(R.id.iv_low_power_warning).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}
