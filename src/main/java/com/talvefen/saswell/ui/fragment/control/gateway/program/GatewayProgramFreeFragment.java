/*
 * Drives the gateway thermostat's program-free schedule screen as a passive view. The presenter
 * from ProgramFreeController calls the show and setModeNChecked methods to choose four or six time
 * rows, one of three radio groups, and which of the heat and cold icons is highlighted. Taps on
 * those icons and radio changes go back to the presenter. Every device and temperature value the
 * presenter asks for is read from programInfo, which onCreate takes from the arguments, so the
 * fragment must be built with newInstance and onCreate must run before any getter.
 */
package com.talvefen.saswell.ui.fragment.control.gateway.program;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.base.ControlBaseContract;
import com.talvefen.saswell.contract.control.gateway.schedule.ThermostatScheduleContract.ProgramPresenter;
import com.talvefen.saswell.contract.control.gateway.schedule.ThermostatScheduleContract.ProgramView;
import com.talvefen.saswell.model.domain.GatewayProgramInfo;
import com.talvefen.saswell.thermostat.programfree.ProgramFreeController;
import com.talvefen.saswell.ui.fragment.control.base.BaseProgramFragment;
import com.talvefen.saswell.ui.popup.WeekSelectPopup;

import manager.device.control.ControlManager;

public class GatewayProgramFreeFragment extends BaseProgramFragment<ProgramPresenter, ControlBaseContract.BasePresenter> implements ProgramView {

    /**
     * Built once in initView from the presenter's week items, so a presenter must already exist at
     * that point.
     */
    WeekSelectPopup modePopup;
    /**
     * Filled only in onCreate; each getter below dereferences it, so all of them throw if the
     * arguments were missing.
     */
    GatewayProgramInfo programInfo;
    @BindView(R.id.iv_time_1)
    ImageView ivTime1;
    @BindView(R.id.iv_time_2)
    ImageView ivTime2;
    @BindView(R.id.iv_time_3)
    ImageView ivTime3;
    @BindView(R.id.iv_time_4)
    ImageView ivTime4;
    @BindView(R.id.iv_time_5)
    ImageView ivTime5;
    @BindView(R.id.iv_time_6)
    ImageView ivTime6;
    @BindView(R.id.rg_5_2_mode)
    RadioGroup rg52Mode;
    @BindView(R.id.rg_5_1_1_mode)
    RadioGroup rg511Mode;
    @BindView(R.id.rg_7_mode)
    RadioGroup rg7Mode;
    @BindView(R.id.rb_5_2_5_mode)
    RadioButton rb525Mode;
    @BindView(R.id.rb_5_2_2_mode)
    RadioButton rb522Mode;
    @BindView(R.id.rb_5_1_1_5_mode)
    RadioButton rb5115Mode;
    @BindView(R.id.rb_5_1_1_6_mode)
    RadioButton rb5116Mode;
    @BindView(R.id.rb_5_1_1_7_mode)
    RadioButton rb5117Mode;
    @BindView(R.id.rb_7_1_mode)
    RadioButton rb71Mode;
    @BindView(R.id.rb_7_2_mode)
    RadioButton rb72Mode;
    @BindView(R.id.rb_7_3_mode)
    RadioButton rb73Mode;
    @BindView(R.id.rb_7_4_mode)
    RadioButton rb74Mode;
    @BindView(R.id.rb_7_5_mode)
    RadioButton rb75Mode;
    @BindView(R.id.rb_7_6_mode)
    RadioButton rb76Mode;
    @BindView(R.id.rb_7_7_mode)
    RadioButton rb77Mode;
    @BindView(R.id.ll_program_5)
    LinearLayout llProgram5;
    @BindView(R.id.ll_program_6)
    LinearLayout llProgram6;
    @BindView(R.id.iv_program_heat)
    ImageView ivProgramHeat;
    @BindView(R.id.iv_program_cold)
    ImageView ivProgramCold;
    @BindView(R.id.tv_program_mode)
    TextView tvProgramMode;

    /**
     * The four entries line up index by index with the images showFourPrograms puts on ivTime1 to
     * ivTime4.
     */
    private int[] shortTimeIcons = new int[]{R.mipmap.time1_p, R.mipmap.time2_p, R.mipmap.time3_p, R.mipmap.time4_p};
    /**
     * The six entries match what showSixPrograms sets on ivTime1 to ivTime6, including time2_p and
     * time3_p appearing twice, at indexes 1 and 3 and at 2 and 4.
     */
    private int[] longTimeIcons = new int[]{R.mipmap.time1_p, R.mipmap.time2_p, R.mipmap.time3_p, R.mipmap.time2_p, R.mipmap.time3_p, R.mipmap.time4_p};

    @Override
    public void showFourPrograms() {
        // Rows 5 and 6 are hidden rather than removed, so ivTime5 and ivTime6 stay bound and
        // showSixPrograms can bring them back.
        llProgram5.setVisibility(View.GONE);
        llProgram6.setVisibility(View.GONE);
        ivTime1.setImageResource(R.mipmap.time1_p);
        ivTime2.setImageResource(R.mipmap.time2_p);
        ivTime3.setImageResource(R.mipmap.time3_p);
        ivTime4.setImageResource(R.mipmap.time4_p);
        // Swaps in the four-entry array so timePeriodIcons has one icon per visible row.
        timePeriodIcons = shortTimeIcons;

    }

    @Override
    public void showSixPrograms() {
        llProgram5.setVisibility(View.VISIBLE);
        llProgram6.setVisibility(View.VISIBLE);
        ivTime1.setImageResource(R.mipmap.time1_p);
        ivTime2.setImageResource(R.mipmap.time2_p);
        ivTime3.setImageResource(R.mipmap.time3_p);
        ivTime4.setImageResource(R.mipmap.time2_p);
        ivTime5.setImageResource(R.mipmap.time3_p);
        ivTime6.setImageResource(R.mipmap.time4_p);
        // Swaps in the six-entry array that matches the six visible rows.
        timePeriodIcons = longTimeIcons;
    }

    @Override
    public void showMode52() {
        // Exactly one of the three radio groups is visible after each of these three methods, and
        // the label text changes with it.
        tvProgramMode.setText(R.string.program_status5_2);
        rg52Mode.setVisibility(View.VISIBLE);
        rg511Mode.setVisibility(View.GONE);
        rg7Mode.setVisibility(View.GONE);
    }

    @Override
    public void showMode511() {
        tvProgramMode.setText(R.string.program_status_5_1_1);
        rg52Mode.setVisibility(View.GONE);
        rg511Mode.setVisibility(View.VISIBLE);
        rg7Mode.setVisibility(View.GONE);
    }

    @Override
    public void showMode7() {
        tvProgramMode.setText(R.string.program_status7);
        rg52Mode.setVisibility(View.GONE);
        rg511Mode.setVisibility(View.GONE);
        rg7Mode.setVisibility(View.VISIBLE);
    }

    /**
     * Orange marks the selected side and grey the other; showPowerOff uses the same two
     * colours in reverse.
     */
    @Override
    public void showPowerOn() {
        ivProgramHeat.setBackgroundColor(Color.parseColor("#E88835"));
        ivProgramCold.setBackgroundColor(Color.parseColor("#7F8083"));
    }

    @Override
    public void showPowerOff() {
        ivProgramHeat.setBackgroundColor(Color.parseColor("#7F8083"));
        ivProgramCold.setBackgroundColor(Color.parseColor("#E88835"));
    }

    @Override
    public int getPowerState() {
        // Returned as stored; showPowerOn and showPowerOff are the view methods that paint the
        // matching highlight.
        return programInfo.heatOrCold;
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
    public String getThermostatId() {
        return programInfo.thermostatId;
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return programInfo.mNetworkMode;
    }

    @Override
    public String getToken() {
        return programInfo.token;
    }

    @Override
    public int getMinTemp() {
        // The cast drops any fractional part, so a stored minimum of 5.5 comes back as 5.
        return (int) programInfo.minTemp;
    }

    @Override
    public boolean isCelsius() {
        return programInfo.isTempC;
    }

    @Override
    public int getMaxTemp() {
        // Same truncation as getMinTemp, so a maximum of 30.9 becomes 30.
        return (int) ((GatewayProgramInfo)programInfo).maxTemp;
    }

    @Override
    public MvpPresenter createPresenter() {
        return ProgramFreeController.create();
    }


    public static GatewayProgramFreeFragment newInstance(GatewayProgramInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_gateway_program_control", info);
        GatewayProgramFreeFragment fragment = new GatewayProgramFreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key or a value of another type yields null or a ClassCastException here.
            programInfo = (GatewayProgramInfo) args.getSerializable("arg_gateway_program_control");
        }
    }


    /**
     * One listener serves all three groups and passes on only the checked id, so the presenter
     * must tell the groups apart by id alone; a group whose check is cleared reports -1.
     */
    RadioGroup.OnCheckedChangeListener modeCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            presenter.onModeChecked(checkedId);
        }
    };

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);

        // Registered after super.initView, which runs first in this method.
        rg7Mode.setOnCheckedChangeListener(modeCheckedListener);
        rg52Mode.setOnCheckedChangeListener(modeCheckedListener);
        rg511Mode.setOnCheckedChangeListener(modeCheckedListener);

        // The week items are fetched from the presenter once, here, so changes to them later do
        // not reach this popup.
        modePopup = new WeekSelectPopup(activity, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, presenter.buildWeekItems());
        modePopup.setDimBackground(true);
    }

    @Override
    public void setMode1Checked(boolean checked) {
        // Checking a button inside rg7Mode also fires modeCheckedListener, so these setters call
        // back into presenter.onModeChecked.
        rb71Mode.setChecked(checked);
    }

    @Override
    public void setMode2Checked(boolean checked) {
        rb72Mode.setChecked(checked);
    }

    @Override
    public void setMode3Checked(boolean checked) {
        rb73Mode.setChecked(checked);
    }

    @Override
    public void setMode4Checked(boolean checked) {
        rb74Mode.setChecked(checked);
    }

    @Override
    public void setMode5Checked(boolean checked) {
        rb75Mode.setChecked(checked);
    }

    @Override
    public void setMode6Checked(boolean checked) {
        rb76Mode.setChecked(checked);

    }

    @Override
    public void setMode7Checked(boolean checked) {
        rb77Mode.setChecked(checked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_program_free;
    }


    @OnClick({R.id.iv_program_heat, R.id.iv_program_cold, R.id.tv_program_mode})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the heat and cold icons are handled here; a tap on tv_program_mode, though bound to
        // this method, reaches only super.onClick.
        switch (v.getId()) {
            case R.id.iv_program_heat:
                presenter.onHeatClick();
                break;
            case R.id.iv_program_cold:
                presenter.onColdClick();
                break;
        }
    }
}
