/*
 * Binds the T13 fragment's sub-settings panel and sends taps on its energy and program rows to the
 * fragment's OnClick, after the base binding has attached the shared views. unbind clears the
 * field, detaches both listeners and then releases the base bindings; a second unbind throws.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;

public class T13FHLControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    private T13FHLControlFragment target;

    private View viewEnergy;

    private View viewProgram;

    public T13FHLControlFragment_ViewBinding(final T13FHLControlFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.llSubSettingT13 = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_t13, "field 'llSubSettingT13'", LinearLayout.class);
        // Bound for clicks only; the view is kept so unbind can remove its listener, and the
        // lookup fails if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.rl_energy_t13, "method 'OnClick'");
        viewEnergy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both rows share one handler, which tells them apart by view id.
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_program_t13, "method 'OnClick'");
        viewProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T13FHLControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llSubSettingT13 = null;
            viewEnergy.setOnClickListener(null);
            this.viewEnergy = null;
            viewProgram.setOnClickListener(null);
            this.viewProgram = null;
            // Called after the subclass field and listeners are cleared, the reverse of the
            // constructor order.
            super.unbind();
            return;
        }
    }
}
