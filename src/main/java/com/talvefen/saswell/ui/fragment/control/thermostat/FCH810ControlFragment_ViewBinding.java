/*
 * Binds the views of the 810 FCH thermostat control layout into FCH810ControlFragment's fields and
 * routes clicks on eleven views to the fragment's single onClick handler, on top of what the base
 * binding already wires. The constructor looks up each required view by id through ButterKnife's
 * Utils, which throws with the quoted field or method description when a view is missing or has
 * the wrong type. Each clickable view is also kept in a field of this class. unbind undoes this:
 * it clears the fragment's fields, detaches every listener it set, then calls the base unbind, and
 * it may run only once per binding.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;

public class FCH810ControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    /**
     * Fragment being bound; set back to null by unbind, which is how a second unbind is detected.
     */
    private FCH810ControlFragment target;

    /**
     * Clickable views are held here apart from the fragment's fields so unbind can still remove
     * their listeners. viewMode, viewFan and viewProgram have no matching fragment field at all.
     */
    private View viewModeEditHeat;

    private View viewModeEditCool;

    private View viewModeEditWaterHeat;

    private View viewModeEditHybridHeat;

    private View viewFanEditAuto;

    private View viewFanEditHigh;

    private View viewFanEditMiddle;

    private View viewFanEditLow;

    private View viewFan;

    private View viewProgram;

    private View viewMode;

    public FCH810ControlFragment_ViewBinding(final FCH810ControlFragment target, View source) {
        // The base binding wires the shared views first; this constructor then adds only the 810
        // FCH views.
        super(target, source);

        this.target = target;

        // Scratch reference reused for each clickable lookup. findRequiredView followed by
        // castView splits the lookup from the type check, so the same untyped View can also
        // receive the listener.
        View view;
        target.llSubSetting810FCH = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_810_fch, "field 'llSubSetting810FCH'", LinearLayout.class);
        target.llModeEdit810FCH = Utils.findRequiredViewAsType(source, R.id.ll_mode_edit_810_fch, "field 'llModeEdit810FCH'", LinearLayout.class);
        target.llFanEdit810FCH = Utils.findRequiredViewAsType(source, R.id.ll_fan_edit_810_fch, "field 'llFanEdit810FCH'", LinearLayout.class);
        target.ivProgram810FCH = Utils.findRequiredViewAsType(source, R.id.iv_program_810_fch, "field 'ivProgram810FCH'", ImageView.class);
        target.tvProgram810FCH = Utils.findRequiredViewAsType(source, R.id.tv_program_810_fch, "field 'tvProgram810FCH'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_heat_810_fch, "field 'tvModeEditHeat810FCH' and method 'onClick'");
        target.tvModeEditHeat810FCH = Utils.castView(view, R.id.tv_mode_edit_heat_810_fch, "field 'tvModeEditHeat810FCH'", TextView.class);
        viewModeEditHeat = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable is posted back
        // to the main thread, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same target.onClick, so the fragment must tell the
                // views apart by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_cool_810_fch, "field 'tvModeEditCool810FCH' and method 'onClick'");
        target.tvModeEditCool810FCH = Utils.castView(view, R.id.tv_mode_edit_cool_810_fch, "field 'tvModeEditCool810FCH'", TextView.class);
        viewModeEditCool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_water_heat_810_fch, "field 'tvModeEditWaterHeat810FCH' and method 'onClick'");
        target.tvModeEditWaterHeat810FCH = Utils.castView(view, R.id.tv_mode_edit_water_heat_810_fch, "field 'tvModeEditWaterHeat810FCH'", TextView.class);
        viewModeEditWaterHeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_hybrid_heat_810_fch, "field 'tvModeEditHybridHeat810FCH' and method 'onClick'");
        target.tvModeEditHybridHeat810FCH = Utils.castView(view, R.id.tv_mode_edit_hybrid_heat_810_fch, "field 'tvModeEditHybridHeat810FCH'", TextView.class);
        viewModeEditHybridHeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan_edit_auto_810_fch, "field 'tvFanEditAuto810FCH' and method 'onClick'");
        target.tvFanEditAuto810FCH = Utils.castView(view, R.id.tv_fan_edit_auto_810_fch, "field 'tvFanEditAuto810FCH'", TextView.class);
        viewFanEditAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan_edit_high_810_fch, "field 'tvFanEditHigh810FCH' and method 'onClick'");
        target.tvFanEditHigh810FCH = Utils.castView(view, R.id.tv_fan_edit_high_810_fch, "field 'tvFanEditHigh810FCH'", TextView.class);
        viewFanEditHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan_edit_middle_810_fch, "field 'tvFanEditMiddle810FCH' and method 'onClick'");
        target.tvFanEditMiddle810FCH = Utils.castView(view, R.id.tv_fan_edit_middle_810_fch, "field 'tvFanEditMiddle810FCH'", TextView.class);
        viewFanEditMiddle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan_edit_low_810_fch, "field 'tvFanEditLow810FCH' and method 'onClick'");
        target.tvFanEditLow810FCH = Utils.castView(view, R.id.tv_fan_edit_low_810_fch, "field 'tvFanEditLow810FCH'", TextView.class);
        viewFanEditLow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views: they get no listener, so unbind only nulls their fields.
        target.ivMode810FCH = Utils.findRequiredViewAsType(source, R.id.iv_mode_810_fch, "field 'ivMode810FCH'", ImageView.class);
        target.tvMode810FCH = Utils.findRequiredViewAsType(source, R.id.tv_mode_810_fch, "field 'tvMode810FCH'", TextView.class);
        target.ivFan810FCH = Utils.findRequiredViewAsType(source, R.id.iv_fan_mode_810_fch, "field 'ivFan810FCH'", ImageView.class);
        target.tvFan810FCH = Utils.findRequiredViewAsType(source, R.id.tv_fan_mode_810_fch, "field 'tvFan810FCH'", TextView.class);
        // Containers looked up only for their click. The description names just the method, and no
        // fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.ll_mode_810_fch, "method 'onClick'");
        viewMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fan_810_fch, "method 'onClick'");
        viewFan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_program_810_fch, "method 'onClick'");
        viewProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FCH810ControlFragment target = this.target;
        // A second unbind throws here instead of silently calling setOnClickListener on views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks the binding as cleared before anything else runs, so even a failure partway
        // through cannot lead to a second full unbind.
        this.target = null;

        // Drops the fragment's references to the view hierarchy so the fragment does not keep
        // those views alive after unbind.
        target.llSubSetting810FCH = null;
        target.llModeEdit810FCH = null;
        target.llFanEdit810FCH = null;
        target.ivProgram810FCH = null;
        target.tvProgram810FCH = null;
        target.tvModeEditHeat810FCH = null;
        target.tvModeEditCool810FCH = null;
        target.tvModeEditWaterHeat810FCH = null;
        target.tvModeEditHybridHeat810FCH = null;
        target.tvFanEditAuto810FCH = null;
        target.tvFanEditHigh810FCH = null;
        target.tvFanEditMiddle810FCH = null;
        target.tvFanEditLow810FCH = null;
        target.ivMode810FCH = null;
        target.tvMode810FCH = null;
        target.ivFan810FCH = null;
        target.tvFan810FCH = null;

        // Each anonymous listener captured target, so removing the listeners also drops the views'
        // references back to the fragment.
        viewModeEditHeat.setOnClickListener(null);
        viewModeEditHeat = null;
        viewModeEditCool.setOnClickListener(null);
        viewModeEditCool = null;
        viewModeEditWaterHeat.setOnClickListener(null);
        viewModeEditWaterHeat = null;
        viewModeEditHybridHeat.setOnClickListener(null);
        viewModeEditHybridHeat = null;
        viewFanEditAuto.setOnClickListener(null);
        viewFanEditAuto = null;
        viewFanEditHigh.setOnClickListener(null);
        viewFanEditHigh = null;
        viewFanEditMiddle.setOnClickListener(null);
        viewFanEditMiddle = null;
        viewFanEditLow.setOnClickListener(null);
        viewFanEditLow = null;
        viewMode.setOnClickListener(null);
        viewMode = null;
        viewFan.setOnClickListener(null);
        viewFan = null;
        viewProgram.setOnClickListener(null);
        viewProgram = null;

        // The base unbind runs last, after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
