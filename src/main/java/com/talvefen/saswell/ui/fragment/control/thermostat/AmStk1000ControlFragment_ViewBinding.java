/*
 * Wires the views of AmStk1000ControlFragment for ButterKnife. The constructor finds each view by
 * id in the inflated layout, stores the typed views in the fragment's fields and installs click
 * listeners that forward to the fragment's onClick. Clickable views without a field are kept in
 * private fields here, only so unbind can detach their listeners. unbind reverses all of this and
 * then lets the base binding release its own part, and it can succeed only once per binding.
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

public class AmStk1000ControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
  /**
   * Null after unbind, which is what makes a second unbind fail.
   */
  private AmStk1000ControlFragment target;

  /**
   * Each of the nine View fields keeps a clickable view only so unbind can remove its listener.
   */
  private View fanEditAutoView;

  private View fanEditOnView;

  private View modeEditOffView;

  private View modeEditHeatView;

  private View modeEditCoolView;

  private View modeEditAutoView;

  private View modeView;

  private View fanView;

  private View programView;

  public AmStk1000ControlFragment_ViewBinding(final AmStk1000ControlFragment target,
      View source) {
    // The base binding runs first, so its fields are set before this class binds the panel's own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the message, if the id is missing from
    // the layout or the view has another type, so the layout and these fields must stay in step.
    target.llSubSettingAm1000 = Utils.findRequiredViewAsType(source, R.id.ll_sub_setting_am_1000, "field 'llSubSettingAm1000'", LinearLayout.class);
    target.ivModeAm1000 = Utils.findRequiredViewAsType(source, R.id.iv_mode_am_1000, "field 'ivModeAm1000'", ImageView.class);
    target.ivProgramAm1000 = Utils.findRequiredViewAsType(source, R.id.iv_program_am_1000, "field 'ivProgramAm1000'", ImageView.class);
    target.tvProgramAm1000 = Utils.findRequiredViewAsType(source, R.id.tv_program_am_1000, "field 'tvProgramAm1000'", TextView.class);
    target.llModeEditAm1000 = Utils.findRequiredViewAsType(source, R.id.ll_mode_edit_am_1000, "field 'llModeEditAm1000'", LinearLayout.class);
    target.llFanEditAm1000 = Utils.findRequiredViewAsType(source, R.id.ll_fan_edit_am_1000, "field 'llFanEditAm1000'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_fan_edit_auto_am_1000, "field 'tvFanAutoAm1000' and method 'onClick'");
    target.tvFanAutoAm1000 = Utils.castView(view, R.id.tv_fan_edit_auto_am_1000, "field 'tvFanAutoAm1000'", TextView.class);
    fanEditAutoView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view until
    // the current click has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan_edit_on_am_1000, "field 'tvFanOnAm1000' and method 'onClick'");
    target.tvFanOnAm1000 = Utils.castView(view, R.id.tv_fan_edit_on_am_1000, "field 'tvFanOnAm1000'", TextView.class);
    fanEditOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_edit_off_am_1000, "field 'tvModeEditOffAm1000' and method 'onClick'");
    target.tvModeEditOffAm1000 = Utils.castView(view, R.id.tv_mode_edit_off_am_1000, "field 'tvModeEditOffAm1000'", TextView.class);
    modeEditOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_edit_heat_am_1000, "field 'tvModeEditHeatAm1000' and method 'onClick'");
    target.tvModeEditHeatAm1000 = Utils.castView(view, R.id.tv_mode_edit_heat_am_1000, "field 'tvModeEditHeatAm1000'", TextView.class);
    modeEditHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_edit_cool_am_1000, "field 'tvModeEditCoolAm1000' and method 'onClick'");
    target.tvModeEditCoolAm1000 = Utils.castView(view, R.id.tv_mode_edit_cool_am_1000, "field 'tvModeEditCoolAm1000'", TextView.class);
    modeEditCoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_edit_auto_am_1000, "field 'tvModeEditAutoAm1000' and method 'onClick'");
    target.tvModeEditAutoAm1000 = Utils.castView(view, R.id.tv_mode_edit_auto_am_1000, "field 'tvModeEditAutoAm1000'", TextView.class);
    modeEditAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRunMode = Utils.findRequiredViewAsType(source, R.id.tv_run_mode, "field 'tvRunMode'", TextView.class);
    target.slideSwitchView = Utils.findRequiredViewAsType(source, R.id.slide_switch_view, "field 'slideSwitchView'", SlideSwitchView.class);
    // These three rows have no field in the fragment; they are bound only to route their clicks
    // into onClick.
    view = Utils.findRequiredView(source, R.id.ll_mode_am_1000, "method 'onClick'");
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fan_am_1000, "method 'onClick'");
    fanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_program_am_1000, "method 'onClick'");
    programView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AmStk1000ControlFragment target = this.target;
    // A second call fails fast here instead of writing to a fragment that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the guard above still rejects a repeat call if a
    // later step throws.
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree, and after this any of
    // the fragment's view methods would throw.
    target.llSubSettingAm1000 = null;
    target.ivModeAm1000 = null;
    target.ivProgramAm1000 = null;
    target.tvProgramAm1000 = null;
    target.llModeEditAm1000 = null;
    target.llFanEditAm1000 = null;
    target.tvFanAutoAm1000 = null;
    target.tvFanOnAm1000 = null;
    target.tvModeEditOffAm1000 = null;
    target.tvModeEditHeatAm1000 = null;
    target.tvModeEditCoolAm1000 = null;
    target.tvModeEditAutoAm1000 = null;
    target.tvRunMode = null;
    target.slideSwitchView = null;

    // Removing each listener means the views no longer hold the anonymous listeners, which capture
    // target.
    fanEditAutoView.setOnClickListener(null);
    fanEditAutoView = null;
    fanEditOnView.setOnClickListener(null);
    fanEditOnView = null;
    modeEditOffView.setOnClickListener(null);
    modeEditOffView = null;
    modeEditHeatView.setOnClickListener(null);
    modeEditHeatView = null;
    modeEditCoolView.setOnClickListener(null);
    modeEditCoolView = null;
    modeEditAutoView.setOnClickListener(null);
    modeEditAutoView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    fanView.setOnClickListener(null);
    fanView = null;
    programView.setOnClickListener(null);
    programView = null;

    // The base binding is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
