/*
 * Binding for SimpleGatewayThermostatControlFragment, built on BaseControlFragment_ViewBinding.
 * The super constructor binds the shared views. Then this class fills llCurrentTemp and
 * llSubSettingHeating and gives rl_histroy and rl_program debouncing listeners that call the
 * fragment's onClick. unbind() throws if called twice, clears these fields and listeners, and
 * calls super.unbind() last.
 */
package com.talvefen.saswell.ui.fragment.control.gateway;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;

public class SimpleGatewayThermostatControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    private SimpleGatewayThermostatControlFragment target;

    private View historyView;
    private View programView;

    public SimpleGatewayThermostatControlFragment_ViewBinding(final SimpleGatewayThermostatControlFragment target, View source) {
        super(target, source);

        this.target = target;

        // Both rows are required, so the layout passed in must contain these ids or construction
        // throws.
        target.llCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_current_temp, "field 'llCurrentTemp'", LinearLayout.class);
        target.llSubSettingHeating = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_heating, "field 'llSubSettingHeating'", LinearLayout.class);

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
        SimpleGatewayThermostatControlFragment target = this.target;
        // A null target means unbind() already ran; this throws before any view or super.unbind()
        // is touched a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llCurrentTemp = null;
        target.llSubSettingHeating = null;

        // Listeners are removed through the kept views because the fragment has no fields for
        // these two rows.
        historyView.setOnClickListener(null);
        historyView = null;
        programView.setOnClickListener(null);
        programView = null;

        super.unbind();
    }
}
