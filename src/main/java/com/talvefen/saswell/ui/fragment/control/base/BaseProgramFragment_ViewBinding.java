/*
 * Wires a BaseProgramFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each required view by id and stores it in a field of the fragment. It also
 * attaches a debouncing listener to the six program rows, the submit button and up to five
 * optional controls, and each listener forwards every click to the fragment's single
 * onClick(View). Each clickable view is also kept in a field of this class so that unbind() can
 * detach its listener. unbind() may run only once after construction; it nulls the fragment's view
 * fields and the listeners, so the fragment stops holding the view tree.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.PickerView;

public class BaseProgramFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; unbind() sets it to null, and a null value is how a
     * second unbind() call is detected.
     */
    private BaseProgramFragment target;

    /**
     * These clickable views are kept here as well as in the fragment's llProgram1 to llProgram6
     * and btnSubmit fields because unbind() nulls those fragment fields before it detaches the
     * listeners.
     */
    private View program1View;
    private View program2View;
    private View program3View;
    private View program4View;
    private View program5View;
    private View program6View;
    private View submitView;

    public BaseProgramFragment_ViewBinding(final BaseProgramFragment target, View source) {
        // Assigned before any lookup. If a required view below is missing, the Butter Knife lookup
        // throws and the binding is never returned, so unbind() cannot be reached on a half-built
        // object.
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the field from its
        // description string when the id is absent from the layout or the view is not of the given
        // class, so the layout must contain every one of these ids.
        target.llProgramContent = Utils.findRequiredViewAsType(source, R.id.ll_program_content, "field 'llProgramContent'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.cbProgramSwitch = Utils.findRequiredViewAsType(source, R.id.cb_program_switch, "field 'cbProgramSwitch'", CheckBox.class);
        target.ivTimePeriod = Utils.findRequiredViewAsType(source, R.id.iv_time_level, "field 'ivTimePeriod'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
        target.rlSetTemp = Utils.findRequiredViewAsType(source, R.id.rl_set_temp, "field 'rlSetTemp'", RelativeLayout.class);
        target.ivTemperatureUnit = Utils.findRequiredViewAsType(source, R.id.iv_temperature_unit, "field 'ivTemperatureUnit'", ImageView.class);

        // Six groups of time text, temperature text and temperature icon, numbered 1 to 6 to match
        // the six program rows bound below.
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
        target.tvTemp1 = Utils.findRequiredViewAsType(source, R.id.tv_temp_1, "field 'tvTemp1'", TextView.class);
        target.ivTemp1 = Utils.findRequiredViewAsType(source, R.id.iv_temp_1, "field 'ivTemp1'", ImageView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
        target.tvTemp2 = Utils.findRequiredViewAsType(source, R.id.tv_temp_2, "field 'tvTemp2'", TextView.class);
        target.ivTemp2 = Utils.findRequiredViewAsType(source, R.id.iv_temp_2, "field 'ivTemp2'", ImageView.class);
        target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
        target.tvTemp3 = Utils.findRequiredViewAsType(source, R.id.tv_temp_3, "field 'tvTemp3'", TextView.class);
        target.ivTemp3 = Utils.findRequiredViewAsType(source, R.id.iv_temp_3, "field 'ivTemp3'", ImageView.class);
        target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'tvTime4'", TextView.class);
        target.tvTemp4 = Utils.findRequiredViewAsType(source, R.id.tv_temp_4, "field 'tvTemp4'", TextView.class);
        target.ivTemp4 = Utils.findRequiredViewAsType(source, R.id.iv_temp_4, "field 'ivTemp4'", ImageView.class);
        target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time_5, "field 'tvTime5'", TextView.class);
        target.tvTemp5 = Utils.findRequiredViewAsType(source, R.id.tv_temp_5, "field 'tvTemp5'", TextView.class);
        target.ivTemp5 = Utils.findRequiredViewAsType(source, R.id.iv_temp_5, "field 'ivTemp5'", ImageView.class);
        target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'tvTime6'", TextView.class);
        target.tvTemp6 = Utils.findRequiredViewAsType(source, R.id.tv_temp_6, "field 'tvTemp6'", TextView.class);
        target.ivTemp6 = Utils.findRequiredViewAsType(source, R.id.iv_temp_6, "field 'ivTemp6'", ImageView.class);

        // The view is fetched once and used twice: it is cast into the typed fragment field and
        // kept untyped in program1View for unbind(). The listener passes the clicked view itself
        // to onClick, so the fragment tells the rows apart by view id.
        View view1 = Utils.findRequiredView(source, R.id.ll_program_1, "field 'llProgram1'");
        target.llProgram1 = Utils.castView(view1, R.id.ll_program_1, "field 'llProgram1'", LinearLayout.class);
        program1View = view1;
        // DebouncingOnClickListener drops a click that arrives before the main thread has run
        // again after the previous debounced click, so a rapid double tap reaches onClick only
        // once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Rows 2 to 6 repeat the same find, cast, keep and listen pattern with their own ids and
        // fields.
        View view2 = Utils.findRequiredView(source, R.id.ll_program_2, "field 'llProgram2'");
        target.llProgram2 = Utils.castView(view2, R.id.ll_program_2, "field 'llProgram2'", LinearLayout.class);
        program2View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.ll_program_3, "field 'llProgram3'");
        target.llProgram3 = Utils.castView(view3, R.id.ll_program_3, "field 'llProgram3'", LinearLayout.class);
        program3View = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.ll_program_4, "field 'llProgram4'");
        target.llProgram4 = Utils.castView(view4, R.id.ll_program_4, "field 'llProgram4'", LinearLayout.class);
        program4View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.ll_program_5, "field 'llProgram5'");
        target.llProgram5 = Utils.castView(view5, R.id.ll_program_5, "field 'llProgram5'", LinearLayout.class);
        program5View = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.ll_program_6, "field 'llProgram6'");
        target.llProgram6 = Utils.castView(view6, R.id.ll_program_6, "field 'llProgram6'", LinearLayout.class);
        program6View = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvProgramIsClose = Utils.findRequiredViewAsType(source, R.id.tv_program_is_close, "field 'tvProgramIsClose'", TextView.class);

        target.pvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'pvHour'", PickerView.class);
        target.pvMin = Utils.findRequiredViewAsType(source, R.id.pv_min, "field 'pvMin'", PickerView.class);

        // The submit button shares onClick with the program rows, so onClick has to branch on
        // R.id.submit to tell it apart.
        View view7 = Utils.findRequiredView(source, R.id.submit, "field 'btnSubmit'");
        target.btnSubmit = Utils.castView(view7, R.id.submit, "field 'btnSubmit'", Button.class);
        submitView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        // This binding attaches no listener to the seven radio buttons or to the two pickers
        // above; it only hands their references to the fragment.
        target.rb71Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_1_mode, "field 'rb71Mode'", RadioButton.class);
        target.rb72Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_2_mode, "field 'rb72Mode'", RadioButton.class);
        target.rb73Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_3_mode, "field 'rb73Mode'", RadioButton.class);
        target.rb74Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_4_mode, "field 'rb74Mode'", RadioButton.class);
        target.rb75Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_5_mode, "field 'rb75Mode'", RadioButton.class);
        target.rb76Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_6_mode, "field 'rb76Mode'", RadioButton.class);
        target.rb77Mode = Utils.findRequiredViewAsType(source, R.id.rb_7_7_mode, "field 'rb77Mode'", RadioButton.class);


        // Optional views: only present in some layouts
        View backButton = source.findViewById(R.id.btn_title_back);
        // Unlike the views above, these five are looked up with plain findViewById and skipped
        // when null, so a layout that lacks them still binds; the matching fields of this class
        // stay null, and unbind() checks them before use.
        if (backButton != null) {
            titleBackView = backButton;
            backButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        // The rl_program_switch, btn_temperature_add, btn_temperature_min and tv_program_mode ids
        // follow the same optional pattern; none of them is stored in a fragment field, only in
        // this class.
        View switchTriger = source.findViewById(R.id.rl_program_switch);
        if (switchTriger != null) {
            programSwitchView = switchTriger;
            switchTriger.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        View tempAdd = source.findViewById(R.id.btn_temperature_add);
        if (tempAdd != null) {
            temperatureAddView = tempAdd;
            tempAdd.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        View tempMin = source.findViewById(R.id.btn_temperature_min);
        if (tempMin != null) {
            temperatureMinView = tempMin;
            tempMin.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        View mode = source.findViewById(R.id.tv_program_mode);
        if (mode != null) {
            programModeView = mode;
            mode.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared so that the rest of the
        // method can still reach the fragment; a second call finds null and throws
        // IllegalStateException instead of touching the views again.
        BaseProgramFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields lets the fragment outlive its view hierarchy without keeping the
        // old views reachable.
        target.llProgramContent = null;
        target.tvTitle = null;
        target.cbProgramSwitch = null;
        target.ivTimePeriod = null;
        target.tvTemperature = null;
        target.rlSetTemp = null;
        target.ivTemperatureUnit = null;

        target.tvTime1 = null;
        target.tvTemp1 = null;
        target.ivTemp1 = null;
        target.tvTime2 = null;
        target.tvTemp2 = null;
        target.ivTemp2 = null;
        target.tvTime3 = null;
        target.tvTemp3 = null;
        target.ivTemp3 = null;
        target.tvTime4 = null;
        target.tvTemp4 = null;
        target.ivTemp4 = null;
        target.tvTime5 = null;
        target.tvTemp5 = null;
        target.ivTemp5 = null;
        target.tvTime6 = null;
        target.tvTemp6 = null;
        target.ivTemp6 = null;

        target.llProgram1 = null;
        target.llProgram2 = null;
        target.llProgram3 = null;
        target.llProgram4 = null;
        target.llProgram5 = null;
        target.llProgram6 = null;
        target.tvProgramIsClose = null;

        target.pvHour = null;
        target.pvMin = null;

        target.btnSubmit = null;

        target.rb71Mode = null;
        target.rb72Mode = null;
        target.rb73Mode = null;
        target.rb74Mode = null;
        target.rb75Mode = null;
        target.rb76Mode = null;
        target.rb77Mode = null;

        // The required click views are detached without a null check because the constructor
        // either set all of them or threw.
        program1View.setOnClickListener(null);
        program1View = null;
        program2View.setOnClickListener(null);
        program2View = null;
        program3View.setOnClickListener(null);
        program3View = null;
        program4View.setOnClickListener(null);
        program4View = null;
        program5View.setOnClickListener(null);
        program5View = null;
        program6View.setOnClickListener(null);
        program6View = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // An optional view is null when its id was missing from the layout, so each one is checked
        // before its listener is removed.
        if (titleBackView != null) {
            titleBackView.setOnClickListener(null);
            titleBackView = null;
        }

        if (programSwitchView != null) {
            programSwitchView.setOnClickListener(null);
            programSwitchView = null;
        }

        if (temperatureAddView != null) {
            temperatureAddView.setOnClickListener(null);
            temperatureAddView = null;
        }
        if (temperatureMinView != null) {
            temperatureMinView.setOnClickListener(null);
            temperatureMinView = null;
        }

        if (programModeView != null) {
            programModeView.setOnClickListener(null);
            programModeView = null;
        }

    }

    /**
     * Fields for the optional clickable views. They are declared after the methods, but they have
     * no initializers, so they start as null and get values only from the constructor's
     * assignments.
     */
    private View titleBackView;
    private View programSwitchView;
    private View temperatureAddView;
    private View temperatureMinView;
    private View programModeView;

}
