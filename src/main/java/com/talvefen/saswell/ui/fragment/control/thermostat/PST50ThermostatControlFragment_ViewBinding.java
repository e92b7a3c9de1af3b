/*
 * Binds the PST50 thermostat control screen's views into its fragment's fields and sends clicks on
 * three mode-edit views, the program row and the mode row to the fragment's onClick. The
 * constructor lets the base binding attach the shared views first, then looks up each PST50 view
 * by id. unbind undoes this: it nulls the fragment fields, detaches the five listeners and then
 * calls the base unbind. Views that carry listeners are also kept in this class's own fields so
 * unbind can reach them, including the mode row, which has no field on the fragment.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseControlFragment_ViewBinding;
import com.talvefen.saswell.ui.view.SlideSwitchView;

public class PST50ThermostatControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind treats null here as proof that it
     * already ran.
     */
    private PST50ThermostatControlFragment target;

    /**
     * Kept only so unbind can remove the click listener; the same holds for the other View fields
     * below.
     */
    private View viewComfortableMode;

    private View viewAutomaticMode;

    private View viewDayAndNightMode;

    private View viewProgram;

    private View viewMode;

    public PST50ThermostatControlFragment_ViewBinding(final PST50ThermostatControlFragment target, View source) {
        // Runs first so the base class binds the views common to all control screens before the
        // PST50-specific ones.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // from the layout or has another view type, so the layout must contain every id used here.
        target.llCurrentTemp = Utils.findRequiredViewAsType(source, R.id.ll_current_temp, "field 'llCurrentTemp'", LinearLayout.class);
        target.slideSwitchView = Utils.findRequiredViewAsType(source, R.id.slide_switch_view, "field 'slideSwitchView'", SlideSwitchView.class);
        target.ivModePst50 = Utils.findRequiredViewAsType(source, R.id.iv_mode_pst50, "field 'ivModePst50'", ImageView.class);
        target.llSubSettingPst50 = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_pst50, "field 'llSubSettingPst50'", LinearLayout.class);
        // The view is looked up once and then cast, because the same instance serves both as the
        // typed field and as the click source; the quoted text appears in the error if the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_comfortable_pst50,
                "field 'tvModeEditComfortablePst50' and method 'onClick'");
        target.tvModeEditComfortablePst50 = Utils.castView(view, R.id.tv_mode_edit_comfortable_pst50,
                "field 'tvModeEditComfortablePst50'", TextView.class);
        viewComfortableMode = view;
        // The debouncing listener drops a further click that arrives before its re-enable step
        // runs on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_automatic_pst50,
                "field 'tvModeEditAutomaticPst50' and method 'onClick'");
        target.tvModeEditAutomaticPst50 = Utils.castView(view, R.id.tv_mode_edit_automatic_pst50,
                "field 'tvModeEditAutomaticPst50'", TextView.class);
        viewAutomaticMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_edit_day_and_night_pst50,
                "field 'tvModeEditDayAndNightPst50' and method 'onClick'");
        target.tvModeEditDayAndNightPst50 = Utils.castView(view, R.id.tv_mode_edit_day_and_night_pst50,
                "field 'tvModeEditDayAndNightPst50'", TextView.class);
        viewDayAndNightMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llModeEditPst50 = Utils.findRequiredViewAsType(source, R.id.ll_mode_edit_pst50, "field 'llModeEditPst50'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_program_pst50, "field 'rlProgramPst50' and method 'onClick'");
        target.rlProgramPst50 = Utils.castView(view, R.id.rl_program_pst50, "field 'rlProgramPst50'", RelativeLayout.class);
        viewProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The mode row is bound only for clicks; the fragment has no field for it, so nothing is
        // cast.
        view = Utils.findRequiredView(source, R.id.rl_mode_pst50, "method 'onClick'");
        viewMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PST50ThermostatControlFragment target = this.target;
        if (target == null) {
            // A second unbind fails here because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.llCurrentTemp = null;
            target.slideSwitchView = null;
            target.ivModePst50 = null;
            target.llSubSettingPst50 = null;
            target.tvModeEditComfortablePst50 = null;
            target.tvModeEditAutomaticPst50 = null;
            target.tvModeEditDayAndNightPst50 = null;
            target.llModeEditPst50 = null;
            target.rlProgramPst50 = null;
            // Detaching each listener drops the anonymous class's reference to the fragment, so
            // the views no longer keep it reachable.
            viewComfortableMode.setOnClickListener(null);
            this.viewComfortableMode = null;
            viewAutomaticMode.setOnClickListener(null);
            this.viewAutomaticMode = null;
            viewDayAndNightMode.setOnClickListener(null);
            this.viewDayAndNightMode = null;
            viewProgram.setOnClickListener(null);
            this.viewProgram = null;
            viewMode.setOnClickListener(null);
            this.viewMode = null;
            // Base fields are released last, the reverse of the constructor, which bound them
            // first.
            super.unbind();
            return;
        }
    }
}
