/*
 * Binding for IntelligentGatewayThermostatControlFragment, layered on
 * BaseControlFragment_ViewBinding. The super constructor binds the shared views first. Then this
 * class binds the heating row and routes clicks on rl_histroy and rl_program through debouncing
 * listeners to the fragment's onClick. unbind() clears this class's bindings and then hands over
 * to super.unbind() for the rest.
 */
package com.talvefen.saswell.ui.fragment.control.gateway;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;

public class IntelligentGatewayThermostatControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    /**
     * This class's own reference to the fragment. Nulling it in unbind() makes a second call throw
     * here, before super.unbind() is reached again.
     */
    private IntelligentGatewayThermostatControlFragment target;

    private View historyView;
    private View programView;

    public IntelligentGatewayThermostatControlFragment_ViewBinding(final IntelligentGatewayThermostatControlFragment target, View source) {
        super(target, source);

        this.target = target;

        target.llSubSettingHeating = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_heating, "field 'llSubSettingHeating'", LinearLayout.class);

        // Only a listener is attached here: the description string names the method, and the
        // fragment has no field for this view or the next one.
        View view1 = Utils.findRequiredView(source, R.id.rl_histroy, "method 'onClick'");
        historyView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.rl_program, "method 'onClick'");
        programView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IntelligentGatewayThermostatControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Own bindings are cleared and own listeners removed before super.unbind(), which releases
        // the views bound by the superclass.
        target.llSubSettingHeating = null;

        historyView.setOnClickListener(null);
        historyView = null;
        programView.setOnClickListener(null);
        programView = null;

        super.unbind();
    }
}
