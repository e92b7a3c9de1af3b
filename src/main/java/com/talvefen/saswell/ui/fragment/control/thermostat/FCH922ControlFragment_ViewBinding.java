/*
 * Connects an FCH922ControlFragment to the views of its inflated layout and routes their clicks
 * back to it. The constructor first lets the base binding attach the shared views. It then stores
 * the looked-up views straight into the fragment's fields and gives each clickable view a
 * debouncing listener that forwards to the fragment's single onClick, which must tell the views
 * apart by id. References to the clickable views are kept here so that unbind can detach their
 * listeners before handing off to the base class. A binding is single-use: once unbind has run, a
 * second call throws.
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

/**
 * Fch922 控制的视图
 */
public class FCH922ControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    /**
     * Fragment whose fields are filled in; set to null by unbind, and that null is how a repeated
     * unbind is detected.
     */
    private FCH922ControlFragment target;

    /**
     * The thirteen view fields below hold every view given a click listener, whether or not the
     * fragment also keeps it in a field, so unbind can remove each listener later.
     */
    private View viewMode;
    private View viewModeEditCool;
    private View viewFanEditAuto;
    private View viewFanEditHigh;
    private View viewFanEditLow;
    private View viewFanEditMiddle;
    private View viewFan;
    private View viewModeEditHeat;
    private View viewModeEditWaterHeat;
    private View viewModeEditHybridHeat;
    private View viewProgramEdit;
    private View viewHistoryEdit;
    private View viewMore;

    /**
     * The fragment's own onClick must be ready to receive clicks from any of the thirteen views
     * wired here, because each listener forwards to that one method.
     */
    public FCH922ControlFragment_ViewBinding(final FCH922ControlFragment target, View source) {
        // The base binding runs first, so views it binds for the shared control layout are already
        // in place before the FCH922-specific ones below.
        super(target, source);

        this.target = target;

        // Required lookups throw if the id is absent from source or the view has another type; the
        // quoted text names the field in that error.
        target.llSubSetting922FCH = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_922_fch, "field 'llSubSetting922FCH'", LinearLayout.class);
        target.llModeEdit922FCH = Utils.findRequiredViewAsType(source, R.id.ll_mode_edit_922_fch, "field 'llModeEdit922FCH'", LinearLayout.class);
        target.llFanEdit922FCH = Utils.findRequiredViewAsType(source, R.id.ll_fan_edit_922_fch, "field 'llFanEdit922FCH'", LinearLayout.class);
        target.llMoreEdit922FCH = Utils.findRequiredViewAsType(source, R.id.ll_more_edit_922_fch, "field 'llMoreEdit922FCH'", LinearLayout.class);
        target.ivMore922FCH = Utils.findRequiredViewAsType(source, R.id.iv_more_922_fch, "field 'ivMore922FCH'", ImageView.class);
        target.tvMore922FCH = Utils.findRequiredViewAsType(source, R.id.tv_more_922_fch, "field 'tvMore922FCH'", TextView.class);

        // Views that are both a fragment field and a click target are looked up untyped first,
        // then cast, so the same reference can be kept for unbind.
        View tvModeEditHeat922FCH = Utils.findRequiredView(source, R.id.tv_mode_edit_heat_922_fch,
                "field 'tvModeEditHeat922FCH' and method 'onClick'");
        target.tvModeEditHeat922FCH = Utils.castView(tvModeEditHeat922FCH, R.id.tv_mode_edit_heat_922_fch,
                "field 'tvModeEditHeat922FCH'", TextView.class);
        // Kept so unbind can clear this view's listener after the fragment field has already been
        // set to null.
        viewModeEditHeat = tvModeEditHeat922FCH;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap reaches onClick once.
        tvModeEditHeat922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this binding forwards to the same onClick; the fragment
                // distinguishes heat, cool, fan speeds and the other controls by v.getId().
                target.onClick(v);
            }
        });

        View tvModeEditCool922FCH = Utils.findRequiredView(source, R.id.tv_mode_edit_cool_922_fch,
                "field 'tvModeEditCool922FCH' and method 'onClick'");
        target.tvModeEditCool922FCH = Utils.castView(tvModeEditCool922FCH, R.id.tv_mode_edit_cool_922_fch,
                "field 'tvModeEditCool922FCH'", TextView.class);
        viewModeEditCool = tvModeEditCool922FCH;
        tvModeEditCool922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvModeEditWaterHeat922FCH = Utils.findRequiredView(source, R.id.tv_mode_edit_water_heat_922_fch,
                "field 'tvModeEditWaterHeat922FCH' and method 'onClick'");
        target.tvModeEditWaterHeat922FCH = Utils.castView(tvModeEditWaterHeat922FCH, R.id.tv_mode_edit_water_heat_922_fch,
                "field 'tvModeEditWaterHeat922FCH'", TextView.class);
        viewModeEditWaterHeat = tvModeEditWaterHeat922FCH;
        tvModeEditWaterHeat922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvModeEditHybridHeat922FCH = Utils.findRequiredView(source, R.id.tv_mode_edit_hybrid_heat_922_fch,
                "field 'tvModeEditHybridHeat922FCH' and method 'onClick'");
        target.tvModeEditHybridHeat922FCH = Utils.castView(tvModeEditHybridHeat922FCH, R.id.tv_mode_edit_hybrid_heat_922_fch,
                "field 'tvModeEditHybridHeat922FCH'", TextView.class);
        viewModeEditHybridHeat = tvModeEditHybridHeat922FCH;
        tvModeEditHybridHeat922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvFanEditAuto922FCH = Utils.findRequiredView(source, R.id.tv_fan_edit_auto_922_fch,
                "field 'tvFanEditAuto922FCH' and method 'onClick'");
        target.tvFanEditAuto922FCH = Utils.castView(tvFanEditAuto922FCH, R.id.tv_fan_edit_auto_922_fch,
                "field 'tvFanEditAuto922FCH'", TextView.class);
        viewFanEditAuto = tvFanEditAuto922FCH;
        tvFanEditAuto922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvFanEditHigh922FCH = Utils.findRequiredView(source, R.id.tv_fan_edit_high_922_fch,
                "field 'tvFanEditHigh922FCH' and method 'onClick'");
        target.tvFanEditHigh922FCH = Utils.castView(tvFanEditHigh922FCH, R.id.tv_fan_edit_high_922_fch,
                "field 'tvFanEditHigh922FCH'", TextView.class);
        viewFanEditHigh = tvFanEditHigh922FCH;
        tvFanEditHigh922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvFanEditMiddle922FCH = Utils.findRequiredView(source, R.id.tv_fan_edit_middle_922_fch,
                "field 'tvFanEditMiddle922FCH' and method 'onClick'");
        target.tvFanEditMiddle922FCH = Utils.castView(tvFanEditMiddle922FCH, R.id.tv_fan_edit_middle_922_fch,
                "field 'tvFanEditMiddle922FCH'", TextView.class);
        viewFanEditMiddle = tvFanEditMiddle922FCH;
        tvFanEditMiddle922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View tvFanEditLow922FCH = Utils.findRequiredView(source, R.id.tv_fan_edit_low_922_fch,
                "field 'tvFanEditLow922FCH' and method 'onClick'");
        target.tvFanEditLow922FCH = Utils.castView(tvFanEditLow922FCH, R.id.tv_fan_edit_low_922_fch,
                "field 'tvFanEditLow922FCH'", TextView.class);
        viewFanEditLow = tvFanEditLow922FCH;
        tvFanEditLow922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Display-only views: these get fields on the fragment but no listener, so unbind only has
        // to null them.
        target.ivMode922FCH = Utils.findRequiredViewAsType(source, R.id.iv_mode_922_fch, "field 'ivMode922FCH'", ImageView.class);
        target.tvMode922FCH = Utils.findRequiredViewAsType(source, R.id.tv_mode_922_fch, "field 'tvMode922FCH'", TextView.class);
        target.ivFan922FCH = Utils.findRequiredViewAsType(source, R.id.iv_fan_mode_922_fch, "field 'ivFan922FCH'", ImageView.class);
        target.tvFan922FCH = Utils.findRequiredViewAsType(source, R.id.tv_fan_mode_922_fch, "field 'tvFan922FCH'", TextView.class);
        target.llCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_current_temp, "field 'llCurrentTemp'", LinearLayout.class);
        // Looked up as required like the others, so the layout given to this binding must also
        // contain this id or construction fails.
        target.llSubSettingPst50 = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_pst50, "field 'llSubSettingPst50'", LinearLayout.class);


        // The more row is both stored on the fragment and made clickable, so it appears in both
        // halves of unbind.
        View llMore922FCH = Utils.findRequiredView(source, R.id.ll_more_922_fch, "field 'llMore922FCH' and method 'onClick'");
        target.llMore922FCH = Utils.castView(llMore922FCH, R.id.ll_more_922_fch, "field 'llMore922FCH'", LinearLayout.class);
        viewMore = llMore922FCH;
        llMore922FCH.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Mode, fan, history and program rows are click targets only; the fragment never holds
        // them, so these binding fields are their sole references.
        viewMode = Utils.findRequiredView(source, R.id.ll_mode_922_fch, "method 'onClick'");
        viewMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Same pattern as the mode row: a listener only, with the reference kept solely for
        // unbind.
        viewFan = Utils.findRequiredView(source, R.id.ll_fan_922_fch, "method 'onClick'");
        viewFan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // History editing reaches the fragment through onClick by id, like every other click here.
        viewHistoryEdit = Utils.findRequiredView(source, R.id.tv_history_edit_922_fch, "method 'onClick'");
        viewHistoryEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Last listener attached; the constructor has no further steps.
        viewProgramEdit = Utils.findRequiredView(source, R.id.tv_program_edit_922_fch, "method 'onClick'");
        viewProgramEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the fragment's view fields and detaches every listener this binding set, then lets
     * the base class release its own bindings.
     */
    @Override
    public void unbind() {
        FCH922ControlFragment target = this.target;
        // A null target means unbind already ran; throwing here stops the listener fields, now
        // null, from causing a NullPointerException below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the per-view work so that the binding no longer refers to the fragment
        // even if a later step fails.
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be released while the fragment
        // object stays alive.
        target.llSubSetting922FCH = null;
        target.llModeEdit922FCH = null;
        target.llFanEdit922FCH = null;
        target.llMoreEdit922FCH = null;
        target.ivMore922FCH = null;
        target.tvMore922FCH = null;
        target.tvModeEditHeat922FCH = null;
        target.tvModeEditCool922FCH = null;
        target.tvModeEditWaterHeat922FCH = null;
        target.tvModeEditHybridHeat922FCH = null;
        target.tvFanEditAuto922FCH = null;
        target.tvFanEditHigh922FCH = null;
        target.tvFanEditMiddle922FCH = null;
        target.tvFanEditLow922FCH = null;
        target.ivMode922FCH = null;
        target.tvMode922FCH = null;
        target.ivFan922FCH = null;
        target.tvFan922FCH = null;
        target.llCurrentTemp = null;
        target.llSubSettingPst50 = null;
        target.llMore922FCH = null;

        // Removing the listener matters because it holds a reference to the fragment; without
        // this, a view outliving the binding would keep the fragment reachable.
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
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewMode.setOnClickListener(null);
        viewMode = null;
        viewFan.setOnClickListener(null);
        viewFan = null;
        viewHistoryEdit.setOnClickListener(null);
        viewHistoryEdit = null;
        viewProgramEdit.setOnClickListener(null);
        viewProgramEdit = null;


        // Runs last so the base class clears its bindings only after this subclass has released
        // its own.
        super.unbind();
    }
}
