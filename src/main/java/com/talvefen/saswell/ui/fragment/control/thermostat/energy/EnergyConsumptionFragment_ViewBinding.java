/*
 * Binds the energy screen's title, total, chart and period selector into the fragment's fields and
 * sends back-button taps to its onClick. It implements Unbinder directly rather than extending a
 * base binding, so neither the constructor nor unbind makes a super call. unbind clears the four
 * fields and the back listener, and throws if called a second time.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.energy;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.EnergyChartView;

public class EnergyConsumptionFragment_ViewBinding implements Unbinder {
    private EnergyConsumptionFragment target;

    private View viewTitleBack;

    public EnergyConsumptionFragment_ViewBinding(final EnergyConsumptionFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if the id is missing or has
        // another type, so construction stops at the first such view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvEnergyData = Utils.findRequiredViewAsType(source, R.id.tv_energy_data, "field 'tvEnergyData'", TextView.class);
        target.energyChartView = Utils.findRequiredViewAsType(source, R.id.energy_chart_view, "field 'energyChartView'",
                EnergyChartView.class);
        target.rgModeSelect = Utils.findRequiredViewAsType(source, R.id.rg_mode_select, "field 'rgModeSelect'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EnergyConsumptionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.tvEnergyData = null;
            target.energyChartView = null;
            target.rgModeSelect = null;
            // Removing the listener drops the button's reference to the fragment.
            viewTitleBack.setOnClickListener(null);
            this.viewTitleBack = null;
        }
    }
}
