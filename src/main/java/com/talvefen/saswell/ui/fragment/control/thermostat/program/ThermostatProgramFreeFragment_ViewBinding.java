/*
 * Connects ThermostatProgramFreeFragment's fields to the views of its inflated layout and wires
 * the heat and cold buttons to its onClick. This happens after BaseProgramFragment_ViewBinding has
 * bound the inherited fields. Every lookup is required, so a layout missing any of these ids fails
 * during binding rather than later. unbind reverses the work: it nulls each field, detaches both
 * click listeners through the kept view references, and then lets the superclass clear its own
 * part.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.program;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseProgramFragment_ViewBinding;

public class ThermostatProgramFreeFragment_ViewBinding extends BaseProgramFragment_ViewBinding {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private ThermostatProgramFreeFragment target;

  /**
   * The fragment's own field is nulled separately, so this reference is what unbind uses to detach
   * the click listener.
   */
  private View viewProgramHeat;

  private View viewProgramCold;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ThermostatProgramFreeFragment_ViewBinding(final ThermostatProgramFreeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Reused for the two buttons that need both a field and a click listener.
    View view;
    // Each description string names the field, so a missing or mistyped view is reported by its
    // field name.
    target.ivTime1 = Utils.findRequiredViewAsType(source, R.id.iv_time_1, "field 'ivTime1'", ImageView.class);
    target.ivTime2 = Utils.findRequiredViewAsType(source, R.id.iv_time_2, "field 'ivTime2'", ImageView.class);
    target.ivTime3 = Utils.findRequiredViewAsType(source, R.id.iv_time_3, "field 'ivTime3'", ImageView.class);
    target.ivTime4 = Utils.findRequiredViewAsType(source, R.id.iv_time_4, "field 'ivTime4'", ImageView.class);
    target.ivTime5 = Utils.findRequiredViewAsType(source, R.id.iv_time_5, "field 'ivTime5'", ImageView.class);
    target.ivTime6 = Utils.findRequiredViewAsType(source, R.id.iv_time_6, "field 'ivTime6'", ImageView.class);
    target.rg52Mode = Utils.findRequiredViewAsType(source, R.id.rg_5_2_mode, "field 'rg52Mode'", RadioGroup.class);
    target.rg511Mode = Utils.findRequiredViewAsType(source, R.id.rg_5_1_1_mode, "field 'rg511Mode'", RadioGroup.class);
    target.rg7Mode = Utils.findRequiredViewAsType(source, R.id.rg_7_mode, "field 'rg7Mode'", RadioGroup.class);
    target.rb525Mode = Utils.findRequiredViewAsType(source, R.id.rb_5_2_5_mode, "field 'rb525Mode'", RadioButton.class);
    target.rb522Mode = Utils.findRequiredViewAsType(source, R.id.rb_5_2_2_mode, "field 'rb522Mode'", RadioButton.class);
    target.rb5115Mode = Utils.findRequiredViewAsType(source, R.id.rb_5_1_1_5_mode, "field 'rb5115Mode'", RadioButton.class);
    target.rb5116Mode = Utils.findRequiredViewAsType(source, R.id.rb_5_1_1_6_mode, "field 'rb5116Mode'", RadioButton.class);
    target.rb5117Mode = Utils.findRequiredViewAsType(source, R.id.rb_5_1_1_7_mode, "field 'rb5117Mode'", RadioButton.class);
    target.rb71Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_1_mode, "field 'rb71Mode'", RadioButton.class);
    target.rb72Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_2_mode, "field 'rb72Mode'", RadioButton.class);
    target.rb73Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_3_mode, "field 'rb73Mode'", RadioButton.class);
    target.rb74Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_4_mode, "field 'rb74Mode'", RadioButton.class);
    target.rb75Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_5_mode, "field 'rb75Mode'", RadioButton.class);
    target.rb76Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_6_mode, "field 'rb76Mode'", RadioButton.class);
    target.rb77Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_7_mode, "field 'rb77Mode'", RadioButton.class);
    target.llProgram5 = Utils.findRequiredViewAsType(source, R.id.ll_program_5, "field 'llProgram5'", LinearLayout.class);
    target.llProgram6 = Utils.findRequiredViewAsType(source, R.id.ll_program_6, "field 'llProgram6'", LinearLayout.class);
    // A view with both a field and a click method is looked up once with findRequiredView.
    // castView then checks its type, so the same view object receives both the field value and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_program_heat, "field 'ivProgramHeat' and method 'onClick'");
    target.ivProgramHeat = Utils.castView(view, R.id.iv_program_heat, "field 'ivProgramHeat'", ImageView.class);
    viewProgramHeat = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClick can tell heat from cold by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_program_cold, "field 'ivProgramCold' and method 'onClick'");
    target.ivProgramCold = Utils.castView(view, R.id.iv_program_cold, "field 'ivProgramCold'", ImageView.class);
    viewProgramCold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProgramMode = Utils.findRequiredViewAsType(source, R.id.tv_program_mode, "field 'tvProgramMode'", TextView.class);
    target.cbProgramSwitch = Utils.findRequiredViewAsType(source, R.id.cb_program_switch, "field 'cbProgramSwitch'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ThermostatProgramFreeFragment target = this.target;
    // Calling unbind a second time fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTime1 = null;
    target.ivTime2 = null;
    target.ivTime3 = null;
    target.ivTime4 = null;
    target.ivTime5 = null;
    target.ivTime6 = null;
    target.rg52Mode = null;
    target.rg511Mode = null;
    target.rg7Mode = null;
    target.rb525Mode = null;
    target.rb522Mode = null;
    target.rb5115Mode = null;
    target.rb5116Mode = null;
    target.rb5117Mode = null;
    target.rb71Mode = null;
    target.rb72Mode = null;
    target.rb73Mode = null;
    target.rb74Mode = null;
    target.rb75Mode = null;
    target.rb76Mode = null;
    target.rb77Mode = null;
    target.llProgram5 = null;
    target.llProgram6 = null;
    target.ivProgramHeat = null;
    target.ivProgramCold = null;
    target.tvProgramMode = null;
    target.cbProgramSwitch = null;

    // Removing the listeners releases the fragment reference that the anonymous listeners
    // captured.
    viewProgramHeat.setOnClickListener(null);
    viewProgramHeat = null;
    viewProgramCold.setOnClickListener(null);
    viewProgramCold = null;

    // The base binding is released last, after this class's fields.
    super.unbind();
  }
}
