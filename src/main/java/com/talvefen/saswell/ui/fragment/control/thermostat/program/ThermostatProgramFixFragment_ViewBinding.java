/*
 * Binds the fixed program fragment's mode group and its seven radio buttons to views in the
 * inflated layout, adding to the bindings made by BaseProgramFragment_ViewBinding. unbind clears
 * them again.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.program;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.fragment.control.base.BaseProgramFragment_ViewBinding;

public class ThermostatProgramFixFragment_ViewBinding extends BaseProgramFragment_ViewBinding {
  private ThermostatProgramFixFragment target;

  public ThermostatProgramFixFragment_ViewBinding(ThermostatProgramFixFragment target, View source) {
    // The base binding runs first, so the inherited fields are set before the ones below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.rg7Mode = Utils.findRequiredViewAsType(source, R.id.rg_7_mode, "field 'rg7Mode'", RadioGroup.class);
    target.rb71Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_1_mode, "field 'rb71Mode'", RadioButton.class);
    target.rb72Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_2_mode, "field 'rb72Mode'", RadioButton.class);
    target.rb73Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_3_mode, "field 'rb73Mode'", RadioButton.class);
    target.rb74Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_4_mode, "field 'rb74Mode'", RadioButton.class);
    target.rb75Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_5_mode, "field 'rb75Mode'", RadioButton.class);
    target.rb76Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_6_mode, "field 'rb76Mode'", RadioButton.class);
    target.rb77Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_7_mode, "field 'rb77Mode'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ThermostatProgramFixFragment target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg7Mode = null;
    target.rb71Mode = null;
    target.rb72Mode = null;
    target.rb73Mode = null;
    target.rb74Mode = null;
    target.rb75Mode = null;
    target.rb76Mode = null;
    target.rb77Mode = null;

    // The superclass clears its own fields last, after this class's fields have been nulled.
    super.unbind();
  }
}
