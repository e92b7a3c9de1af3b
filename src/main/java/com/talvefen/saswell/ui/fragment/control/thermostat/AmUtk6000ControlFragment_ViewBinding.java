/*
 * Wires an AmUtk6000ControlFragment to its inflated layout: the constructor looks up each required
 * view inside source, stores most of them in the fragment's fields, and attaches a debouncing
 * click listener to ten of them that forwards every click to the fragment's single onClick(View)
 * method. The clickable views are also kept in this object's own fields so that unbind can detach
 * their listeners later. unbind reverses the work, clearing the fragment's fields and the
 * listeners, then hands off to the base binding. Construct once per view hierarchy and unbind
 * once; a second unbind throws.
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
import com.talvefen.saswell.ui.view.SlideSwitchView;

public class AmUtk6000ControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    /**
     * Holds the bound fragment until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private AmUtk6000ControlFragment target;

    /**
     * Clickable views are kept here, apart from the fragment's fields, because unbind must remove
     * the listeners it set on them.
     */
    private View tvModeAutoView;
    private View tvModeCoolView;
    private View tvModeOffView;
    private View tvModeHeatView;
    private View tvModeEmerView;

    private View tvFanAutoView;
    private View tvFanOnView;

    /**
     * These three containers are bound only for their click handling; the fragment gets no field
     * for them.
     */
    private View llModeView;
    private View llFanView;
    private View llProgramView;

    /**
     * Calls the base binding first so shared views are bound before this fragment's own. Any
     * lookup below that finds no view with the given id, or a view of the wrong class, fails here;
     * the quoted text names the field or method in that error.
     */
    public AmUtk6000ControlFragment_ViewBinding(AmUtk6000ControlFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Views that only need a field are found and type-checked in one call; clickable ones
        // below use findRequiredView plus castView so the untyped View can be kept for its
        // listener.
        target.ivModeAmAhuUtk6000 = Utils.findRequiredViewAsType(source, R.id.iv_mode_am_ahu_utk_6000,               "field 'ivModeAmAhuUtk6000'", ImageView.class);
        target.ivProgramAmAhuUtk6000 = Utils.findRequiredViewAsType(source, R.id.iv_program_am_ahu_utk_6000,        "field 'ivProgramAmAhuUtk6000'", ImageView.class);
        target.tvProgramAmAhuUtk6000 = Utils.findRequiredViewAsType(source, R.id.tv_program_am_ahu_utk_6000,        "field 'tvProgramAmAhuUtk6000'", TextView.class);

        target.llSubSettingAmUtk6000 = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_am_utk_6000,        "field 'llSubSettingAmUtk6000'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_mode_auto_am_ahu_utk_6000, "field 'tvModeAutoAmAhuUtk6000' and method 'onClick'");
        target.tvModeAutoAmAhuUtk6000 = Utils.castView(view, R.id.tv_mode_auto_am_ahu_utk_6000,  "field 'tvModeAutoAmAhuUtk6000'", TextView.class);
        tvModeAutoView = view;
        // The anonymous listener uses the constructor's target parameter, not this.target, so
        // clearing the field in unbind does not detach it; only the setOnClickListener(null) calls
        // there do.
        tvModeAutoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_cool_am_ahu_utk_6000, "field 'tvModeCoolAmAhuUtk6000' and method 'onClick'");
        target.tvModeCoolAmAhuUtk6000 = Utils.castView(view, R.id.tv_mode_cool_am_ahu_utk_6000,             "field 'tvModeCoolAmAhuUtk6000'", TextView.class);
        tvModeCoolView = view;
        tvModeCoolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_off_am_ahu_utk_6000, "field 'tvModeOffAmAhuUtk6000' and method 'onClick'");
        target.tvModeOffAmAhuUtk6000 = Utils.castView(view, R.id.tv_mode_off_am_ahu_utk_6000,             "field 'tvModeOffAmAhuUtk6000'", TextView.class);
        tvModeOffView = view;
        tvModeOffView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_heat_am_ahu_utk_6000, "field 'tvModeHeatAmAhuUtk6000' and method 'onClick'");
        target.tvModeHeatAmAhuUtk6000 = Utils.castView(view, R.id.tv_mode_heat_am_ahu_utk_6000,           "field 'tvModeHeatAmAhuUtk6000'", TextView.class);
        tvModeHeatView = view;
        tvModeHeatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_emer_am_ahu_utk_6000, "field 'tvModeEmerAmAhuUtk6000' and method 'onClick'");
        target.tvModeEmerAmAhuUtk6000 = Utils.castView(view, R.id.tv_mode_emer_am_ahu_utk_6000,            "field 'tvModeEmerAmAhuUtk6000'", TextView.class);
        tvModeEmerView = view;
        tvModeEmerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These two panels and the text views after them are plain field bindings with no
        // listener.
        target.llModeEditAmAhuUtk6000 = Utils.findRequiredViewAsType(source, R.id.ll_mode_edit_am_ahu_utk_6000,    "field 'llModeEditAmAhuUtk6000'", LinearLayout.class);
        target.llFanEditAmAhuUtk6000 = Utils.findRequiredViewAsType(source, R.id.ll_fan_edit_am_ahu_utk_6000,      "field 'llFanEditAmAhuUtk6000'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_fan_auto_am_ahu_utk_6000, "field 'tvFanAutoAmAhuUtk6000' and method 'onClick'");
        target.tvFanAutoAmAhuUtk6000 = Utils.castView(view, R.id.tv_fan_auto_am_ahu_utk_6000,       "field 'tvFanAutoAmAhuUtk6000'", TextView.class);
        tvFanAutoView = view;
        tvFanAutoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fan_on_am_ahu_utk_6000, "field 'tvFanOnAmAhuUtk6000' and method 'onClick'");
        target.tvFanOnAmAhuUtk6000 = Utils.castView(view, R.id.tv_fan_on_am_ahu_utk_6000,       "field 'tvFanOnAmAhuUtk6000'", TextView.class);
        tvFanOnView = view;
        tvFanOnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvRunMode = Utils.findRequiredViewAsType(source, R.id.tv_run_mode,                                      "field 'tvRunMode'", TextView.class);
        target.slideSwitchView = Utils.findRequiredViewAsType(source, R.id.slide_switch_view,                          "field 'slideSwitchView'", SlideSwitchView.class);

        // Clicks on the mode, fan and program rows go to the same onClick as the mode and fan
        // options; the fragment tells them apart by the view id.
        llModeView = Utils.findRequiredView(source, R.id.ll_mode_am_ahu_utk_6000, "method 'onClick'");
        llModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        llFanView = Utils.findRequiredView(source, R.id.ll_fan_am_ahu_utk_6000, "method 'onClick'");
        llFanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        llProgramView = Utils.findRequiredView(source, R.id.ll_program_am_ahu_utk_6000, "method 'onClick'");
        llProgramView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the rest of the method still has the
        // fragment while the field already reads null.
        AmUtk6000ControlFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first makes a second call fail at the null check instead of touching
        // the views again.
        this.target = null;

        // Dropping these references keeps the fragment from holding the old view hierarchy after
        // its views are destroyed.
        target.ivModeAmAhuUtk6000 = null;
        target.ivProgramAmAhuUtk6000 = null;
        target.tvProgramAmAhuUtk6000 = null;

        target.llSubSettingAmUtk6000 = null;
        target.tvModeAutoAmAhuUtk6000 = null;
        target.tvModeCoolAmAhuUtk6000 = null;
        target.tvModeOffAmAhuUtk6000 = null;
        target.tvModeHeatAmAhuUtk6000 = null;
        target.tvModeEmerAmAhuUtk6000 = null;

        target.llModeEditAmAhuUtk6000 = null;
        target.llFanEditAmAhuUtk6000 = null;
        target.tvFanAutoAmAhuUtk6000 = null;
        target.tvFanOnAmAhuUtk6000 = null;

        target.tvRunMode = null;
        target.slideSwitchView = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // a listener that still points at the fragment.
        tvModeAutoView.setOnClickListener(null);
        tvModeAutoView = null;
        tvModeCoolView.setOnClickListener(null);
        tvModeCoolView = null;
        tvModeOffView.setOnClickListener(null);
        tvModeOffView = null;
        tvModeHeatView.setOnClickListener(null);
        tvModeHeatView = null;
        tvModeEmerView.setOnClickListener(null);
        tvModeEmerView = null;

        tvFanAutoView.setOnClickListener(null);
        tvFanAutoView = null;
        tvFanOnView.setOnClickListener(null);
        tvFanOnView = null;

        llModeView.setOnClickListener(null);
        llModeView = null;
        llFanView.setOnClickListener(null);
        llFanView = null;
        llProgramView.setOnClickListener(null);
        llProgramView = null;

        // The base binding is released last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}
