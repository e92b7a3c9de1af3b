/*
 * Shows the history screen for one gateway thermostat. newInstance stores a GatewayHistoryInfo in
 * the fragment arguments, onCreate reads it back into the base class's info field, and the
 * presenter built by createPresenter then asks for the thermostat id through getThermostatId.
 */
package com.talvefen.saswell.ui.fragment.control.gateway.history;

import android.os.Bundle;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract.HistoryCallback;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract.HistoryPresenter;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract.HistoryView;
import com.talvefen.saswell.model.domain.GatewayHistoryInfo;
import com.talvefen.saswell.presenter.gateway.history.GatewayHistoryPresenter;
import com.talvefen.saswell.ui.fragment.control.base.BaseHistoryFragment;

import com.talvefen.saswell.base.MvpPresenter;

public class GaterwayHistoryFragment extends BaseHistoryFragment<HistoryPresenter, HistoryView, GatewayHistoryInfo> implements HistoryCallback {

    /**
     * Passing the info through arguments rather than a field lets the platform restore it when it
     * recreates the fragment; the key must match the one read in onCreate.
     */
    public static GaterwayHistoryFragment newInstance(GatewayHistoryInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_gateway_history_control", info);
        GaterwayHistoryFragment fragment = new GaterwayHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return GatewayHistoryPresenter.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, info stays unset and getThermostatId will throw when it is
            // called.
            info = (GatewayHistoryInfo) args.getSerializable("arg_gateway_history_control");
        }
    }

    @Override
    public String getThermostatId() {
        // Reads the field that onCreate filled, so it only works after onCreate has run on an
        // instance made by newInstance.
        return info.thermostatId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }
}
