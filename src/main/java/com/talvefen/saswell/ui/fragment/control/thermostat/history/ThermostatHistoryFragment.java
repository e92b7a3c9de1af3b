/*
 * Shows the stored history for one thermostat. A HistoryInfo passed to newInstance travels through
 * the arguments bundle and is restored into the inherited info field in onCreate. The base history
 * fragment renders it with the fragment_history layout and the presenter returned by
 * createPresenter.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.history;

import android.os.Bundle;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.presenter.thermostat.setting.ThermostatSettingContract;
import com.talvefen.saswell.model.domain.HistoryInfo;
import com.talvefen.saswell.history.HistoryPresenter;
import com.talvefen.saswell.ui.fragment.control.base.BaseHistoryFragment;

public class ThermostatHistoryFragment
        extends BaseHistoryFragment<
        ThermostatSettingContract.ThermostatSettingPresenter,
        ThermostatSettingContract.ThermostatSettingModel,
        HistoryInfo> implements ThermostatSettingContract.ThermostatSettingView {

    /**
     * The argument key must match the one read back in onCreate; info reaches the fragment only through
     * the arguments bundle, not a constructor.
     */
    public static ThermostatHistoryFragment newInstance(HistoryInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_thermostat_history_control", info);
        ThermostatHistoryFragment fragment = new ThermostatHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return HistoryPresenter.refreshIfReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment built without newInstance has no arguments, so getArguments returns null and
        // info keeps whatever value the base class gave it.
        Bundle args = getArguments();
        if (args != null) {
            // The cast succeeds because newInstance always stores a HistoryInfo under this same
            // key.
            info = (HistoryInfo) args.getSerializable("arg_thermostat_history_control");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }
}
