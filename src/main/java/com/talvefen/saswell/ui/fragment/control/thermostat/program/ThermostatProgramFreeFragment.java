/*
 * Shows the editable program screen for one thermostat. The ThermostatProgramInfo from newInstance
 * arrives in onCreate. createPresenter then adjusts the heat and cold buttons by device type, and
 * onViewCreated routes all three mode radio groups through one listener to the presenter.
 * showWeekdayPicker, hideWeekdayPicker and showTimePicker each leave exactly one mode group
 * visible and set the matching mode text. showLoadingDialog and hideTimePicker switch between six
 * and four time-slot rows and set the inherited timePeriodIcons to match. Clicks on the heat and
 * cold buttons become save and cancel calls on the presenter.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.program;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.base.ProgramContract2;
import com.talvefen.saswell.presenter.thermostat.schedule.ThermostatScheduleViewContract;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.program.ThermostatProgramFreePresenter;
import com.talvefen.saswell.ui.fragment.control.base.BaseProgramFragment;

import manager.device.control.ControlManager;

public class ThermostatProgramFreeFragment extends BaseProgramFragment<
        ThermostatScheduleViewContract.ThermostatScheduleViewModel,
        ProgramContract2.ProgramData>
        implements ThermostatScheduleViewContract.ThermostatScheduleView {

    /**
     * Stores info under the key that onCreate reads, and these arguments are the only place
     * programInfo is set from.
     */
    public static ThermostatProgramFreeFragment newInstance(ThermostatProgramInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_thermostat_program_control", info);
        ThermostatProgramFreeFragment fragment = new ThermostatProgramFreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_time_1) ImageView ivTime1;
    @BindView(R.id.iv_time_2) ImageView ivTime2;
    @BindView(R.id.iv_time_3) ImageView ivTime3;
    @BindView(R.id.iv_time_4) ImageView ivTime4;
    @BindView(R.id.iv_time_5) ImageView ivTime5;
    @BindView(R.id.iv_time_6) ImageView ivTime6;
    /**
     * This is one of three alternative mode groups. The picker methods keep exactly one of them
     * visible, and all three share modeListener.
     */
    @BindView(R.id.rg_5_2_mode) RadioGroup rg52Mode;

    @BindView(R.id.rg_5_1_1_mode) RadioGroup rg511Mode;

    @BindView(R.id.rg_7_mode) RadioGroup rg7Mode;
    @BindView(R.id.rb_5_2_5_mode) RadioButton rb525Mode;
    @BindView(R.id.rb_5_2_2_mode) RadioButton rb522Mode;

    @BindView(R.id.rb_5_1_1_5_mode) RadioButton rb5115Mode;
    @BindView(R.id.rb_5_1_1_6_mode) RadioButton rb5116Mode;
    @BindView(R.id.rb_5_1_1_7_mode) RadioButton rb5117Mode;

    @BindView(R.id.rb_7_1_mode) RadioButton rb71Mode;
    @BindView(R.id.rb_7_2_mode) RadioButton rb72Mode;
    @BindView(R.id.rb_7_3_mode) RadioButton rb73Mode;
    @BindView(R.id.rb_7_4_mode) RadioButton rb74Mode;
    @BindView(R.id.rb_7_5_mode) RadioButton rb75Mode;
    @BindView(R.id.rb_7_6_mode) RadioButton rb76Mode;
    @BindView(R.id.rb_7_7_mode) RadioButton rb77Mode;

    /**
     * These rows are shown together for six time slots and hidden together for four.
     */
    @BindView(R.id.ll_program_5) LinearLayout llProgram5;
    @BindView(R.id.ll_program_6) LinearLayout llProgram6;

    @BindView(R.id.iv_program_heat) ImageView ivProgramHeat;
    @BindView(R.id.iv_program_cold) ImageView ivProgramCold;

    @BindView(R.id.tv_program_mode) TextView tvProgramMode;
    @BindView(R.id.cb_program_switch) CheckBox cbProgramSwitch;

    /**
     * Icon order for four slots, with one distinct icon per slot. hideTimePicker assigns this
     * array to timePeriodIcons.
     */
    private int[] fourSlotIcons = {
            R.mipmap.time1_p,
            R.mipmap.time2_p,
            R.mipmap.time3_p,
            R.mipmap.time4_p,
    };

    /**
     * The six-slot order repeats time2_p and time3_p in positions four and five. This matches the
     * images showLoadingDialog sets on ivTime4 and ivTime5.
     */
    private int[] sixSlotIcons = {
            R.mipmap.time1_p,
            R.mipmap.time2_p,
            R.mipmap.time3_p,
            R.mipmap.time2_p,
            R.mipmap.time3_p,
            R.mipmap.time4_p,
    };

    /**
     * All three mode groups share this listener, so the checked id is the only thing that tells
     * the presenter which group changed.
     */
    private RadioGroup.OnCheckedChangeListener modeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            presenter.onModeChecked(checkedId);
        }
    };

    @Override
    public void showLoadingDialog() {
        // Switches the screen to six time slots. Both extra rows become visible, and each icon,
        // along with timePeriodIcons, is set to the six-slot order.
        llProgram5.setVisibility(View.VISIBLE);
        llProgram6.setVisibility(View.VISIBLE);

        ivTime1.setImageResource(R.mipmap.time1_p);
        ivTime2.setImageResource(R.mipmap.time2_p);
        ivTime3.setImageResource(R.mipmap.time3_p);
        ivTime4.setImageResource(R.mipmap.time2_p);
        ivTime5.setImageResource(R.mipmap.time3_p);
        ivTime6.setImageResource(R.mipmap.time4_p);

        timePeriodIcons = sixSlotIcons;
    }

    @Override
    public int getPowerState() {
        return programInfo.heatOrCold;
    }

    @Override
    public void showScheduleList() {
        // INVISIBLE keeps the space rg7Mode takes up in the layout, unlike the GONE used by the
        // picker methods.
        rg7Mode.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideScheduleList() {
        // Only the program switch checkbox is hidden here. Because it is set to GONE, its space
        // collapses.
        cbProgramSwitch.setVisibility(View.GONE);
    }

    /**
     * This reads programInfo and the bound heat/cold views. It depends on onCreate and view binding
     * having run before presenter creation, otherwise programInfo or the views are null.
     */
    @Override
    public MvpPresenter createPresenter() {
        // Device types 8, 5 and 2 show the cooling button; type 9 hides the heating button
        if(programInfo.deviceType == 8
                || programInfo.deviceType == 5
                || programInfo.deviceType == 2) {
            ivProgramCold.setVisibility(View.VISIBLE);
        } else if(programInfo.deviceType == 9) {
            ivProgramHeat.setVisibility(View.GONE);
        }

        // Device types other than 2, 5, 8 and 9 leave both buttons as the layout inflated them,
        // and a type 9 device never has the cold button made visible here.
        return ThermostatProgramFreePresenter.create();
    }

    /**
     * Must be set before createPresenter and onViewCreated run, because both of them dereference
     * it.
     */
    ThermostatProgramInfo programInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            programInfo = (ThermostatProgramInfo) args.getSerializable("arg_thermostat_program_control");
        }
    }

    @Override
    public void onViewCreated(View containerView, Bundle savedInstanceState) {
        super.onViewCreated(containerView, savedInstanceState);

        // One listener serves all three groups, so a check change in any of them reaches
        // presenter.onModeChecked.
        rg7Mode.setOnCheckedChangeListener(modeListener);
        rg52Mode.setOnCheckedChangeListener(modeListener);
        rg511Mode.setOnCheckedChangeListener(modeListener);

        // Device type 9 hides the program switch
        if(programInfo.deviceType == 9) {
            cbProgramSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeekdayPicker() {
        // Shows only rg52Mode with its mode text; the other two groups are set to GONE.
        tvProgramMode.setText(R.string.program_status5_2);
        rg52Mode.setVisibility(View.VISIBLE);
        rg511Mode.setVisibility(View.GONE);
        rg7Mode.setVisibility(View.GONE);
    }

    @Override
    public void hideWeekdayPicker() {
        // Shows only rg511Mode with its mode text. Together with showWeekdayPicker and
        // showTimePicker it forms three mutually exclusive states, each hiding the other two
        // groups.
        tvProgramMode.setText(R.string.program_status_5_1_1);
        rg52Mode.setVisibility(View.GONE);
        rg511Mode.setVisibility(View.VISIBLE);
        rg7Mode.setVisibility(View.GONE);
    }

    @Override
    public void showTimePicker() {
        // Shows only rg7Mode with its mode text.
        tvProgramMode.setText(R.string.program_status7);
        rg52Mode.setVisibility(View.GONE);
        rg511Mode.setVisibility(View.GONE);
        rg7Mode.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimePicker() {
        // Switches to four time slots, reversing showLoadingDialog. The extra rows collapse, the
        // first four icons go back to distinct images, and timePeriodIcons becomes the four-slot
        // array.
        llProgram5.setVisibility(View.GONE);
        llProgram6.setVisibility(View.GONE);

        ivTime1.setImageResource(R.mipmap.time1_p);
        ivTime2.setImageResource(R.mipmap.time2_p);
        ivTime3.setImageResource(R.mipmap.time3_p);
        ivTime4.setImageResource(R.mipmap.time4_p);

        timePeriodIcons = fourSlotIcons;
    }

    @Override
    public String getDeviceId() {
        return programInfo.deviceId;
    }

    @Override
    public int getDeviceType() {
        return programInfo.deviceType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_program_free;
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return programInfo.mNetworkMode;
    }

    @Override
    public String getToken() {
        return programInfo.token;
    }

    @OnClick({
            R.id.iv_program_heat,
            R.id.iv_program_cold
    })
    @Override
    public void onClick(View view) {
        // super.onClick runs first for every click. After that, the heat button triggers
        // onScheduleSave and the cold button triggers onScheduleCancel, while any other id only
        // reaches the superclass.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_program_heat:
                presenter.onScheduleSave();
                break;
            case R.id.iv_program_cold:
                presenter.onScheduleCancel();
                break;
        }
    }

    @Override
    public void setScheduleEnabled(boolean isEditable) {
        // Only the mode text view is enabled or disabled; the radio groups are left as they are.
        tvProgramMode.setEnabled(isEditable);
    }

    @Override
    public boolean isCelsius() {
        return programInfo.isTempC;
    }

    @Override
    public int getMinTemp() {
        return (int)programInfo.minTemp;
    }

    @Override
    public int getMaxTemp() {
        return (int) ((ThermostatProgramInfo)programInfo).maxTemp;
    }

    /**
     * The heat and cold backgrounds are swapped between the two colours; showPowerOn highlights
     * heat and showPowerOff highlights cold.
     */
    @Override
    public void showPowerOn() {
        // Heat gets the first colour value and cold the second. Because showPowerOff swaps them,
        // exactly one button carries each colour at any time.
        ivProgramHeat.setBackgroundColor(Color.parseColor("#E88835"));
        ivProgramCold.setBackgroundColor(Color.parseColor("#7F8083"));
    }

    @Override
    public void showPowerOff() {
        ivProgramHeat.setBackgroundColor(Color.parseColor("#7F8083"));
        ivProgramCold.setBackgroundColor(Color.parseColor("#E88835"));
    }
}
