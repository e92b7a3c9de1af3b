/*
 * Minimal thermostat control screen that uses the shared base fragment with the minimal controller
 * as presenter and the older control layout. It binds no extra views and handles no clicks of its
 * own. Its only state is info, read back from the creation arguments.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.thermostat.PanelFragmentContract;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatMinimalController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

/**
 * 简单的控制fragment
 */
public class NormalThermostatControlFragment extends BaseThermostatControlFragment<PanelFragmentContract.PanelFragmentPresenter, PanelFragmentContract.PanelFragmentModel>
        implements PanelFragmentContract.PanelFragmentView {

    /**
     * The key must match the one read in onCreate, or info would stay unset.
     */
    public static NormalThermostatControlFragment newInstance(ControlThermostatInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_thermostat_control", info);
        NormalThermostatControlFragment fragment = new NormalThermostatControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Presenter for this screen; unlike the heating and PST50 fragments, no extra presenter
        // calls are made from this class.
        return ThermostatMinimalController.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (ControlThermostatInfo) bundle.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the old layout, while the heating and PST50 fragments use the new one.
        return R.layout.fragment_device_control_old;
    }

}
