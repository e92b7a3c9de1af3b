/*
 * Connects a HeatingThermostatControlFragment to its layout after the base binding has attached
 * the shared views. Two layouts go into fragment fields, and the history and program rows get
 * debouncing listeners that forward to the fragment's onClick. unbind undoes both and then calls
 * the base unbind; a second call throws.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;

/**
 * Heating 控制的视图
 */
public class HeatingThermostatControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    private HeatingThermostatControlFragment target;

    private View viewHistory;
    private View viewProgram;

    /**
     * Missing ids or mismatched view types make these required lookups throw during construction.
     */
    public HeatingThermostatControlFragment_ViewBinding(final HeatingThermostatControlFragment target, View source) {
        super(target, source);

        this.target = target;

        target.llCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_current_temp, "field 'llCurrentTemp'", LinearLayout.class);
        target.llSubSettingHeating = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_heating, "field 'llSubSettingHeating'", LinearLayout.class);

        // The history row is not stored on the fragment; this binding's field is its only
        // reference, kept so unbind can detach the listener.
        View rlHistroy = Utils.findRequiredView(source, R.id.rl_histroy, "method 'onClick'");
        viewHistory = rlHistroy;
        rlHistroy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rlProgram = Utils.findRequiredView(source, R.id.rl_program, "method 'onClick'");
        viewProgram = rlProgram;
        rlProgram.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The target check makes unbind single-use; fields are released before listeners, and the base
     * binding is released last.
     */
    @Override
    public void unbind() {
        HeatingThermostatControlFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCurrentTemp = null;
        target.llSubSettingHeating = null;

        // Detaching the listener drops the view's link to the fragment through the anonymous
        // listener.
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewProgram.setOnClickListener(null);
        viewProgram = null;

        super.unbind();
    }
}
