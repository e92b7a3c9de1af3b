/*
 * Shows the fixed program screen for one thermostat. A ThermostatProgramInfo passed to newInstance
 * goes through the arguments bundle into programInfo in onCreate. The overriding getters then
 * expose its device id, type, token, network mode, temperature unit and temperature limits. Once
 * the view exists, onViewCreated connects the mode radio group to the presenter and builds the 24
 * hour labels. The device getters all read programInfo, so none of them may run before onCreate
 * has set it.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat.program;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.base.ProgramContract2;
import com.talvefen.saswell.presenter.thermostat.schedule.ThermostatScheduleContract;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.program.ProgramPresenter;
import com.talvefen.saswell.ui.fragment.control.base.BaseProgramFragment;

import manager.device.control.ControlManager;

public class ThermostatProgramFixFragment extends BaseProgramFragment<
        ThermostatScheduleContract.ThermostatSchedulePresenter,
        ProgramContract2.ProgramData>
        implements ThermostatScheduleContract.ThermostatScheduleModel {

    /**
     * The key matches the one read in onCreate; programInfo is set only from these arguments.
     */
    public static ThermostatProgramFixFragment newInstance(ThermostatProgramInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_thermostat_program_control", info);
        ThermostatProgramFixFragment fragment = new ThermostatProgramFixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These fields are filled by ThermostatProgramFixFragment_ViewBinding when the view is bound,
     * and set back to null on unbind. Only the group gets a listener in this class.
     */
    @BindView(R.id.rg_7_mode) RadioGroup rg7Mode;
    @BindView(R.id.rb_7_1_mode) RadioButton rb71Mode;
    @BindView(R.id.rb_7_2_mode) RadioButton rb72Mode;
    @BindView(R.id.rb_7_3_mode) RadioButton rb73Mode;
    @BindView(R.id.rb_7_4_mode) RadioButton rb74Mode;
    @BindView(R.id.rb_7_5_mode) RadioButton rb75Mode;
    @BindView(R.id.rb_7_6_mode) RadioButton rb76Mode;
    @BindView(R.id.rb_7_7_mode) RadioButton rb77Mode;

    /**
     * A single listener instance passes the checked button id unchanged to the inherited presenter
     * field, and the presenter interprets it.
     */
    private RadioGroup.OnCheckedChangeListener modeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            presenter.onModeChecked(checkedId);
        }
    };

    /**
     * Holds 24 labels, one per hour, each two characters long. It stays null until onViewCreated
     * builds it.
     */
    protected String[] hourLabels;

    @Override
    public MvpPresenter createPresenter() {
        return ProgramPresenter.create();
    }

    /**
     * Set only in onCreate from the arguments; it is null if the fragment was created without
     * arguments.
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

        // rg7Mode must already be bound at this point, because the listener is attached to the
        // field directly.
        rg7Mode.setOnCheckedChangeListener(modeListener);
        initHourLabels();
    }

    private void initHourLabels() {
        // Index i is the hour. Hours below ten are zero-padded, so 5 becomes "05", while 10 to 23
        // are converted as they are, so 14 becomes "14".
        hourLabels = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourLabels[i] = String.format("%02d", i);
            } else {
                hourLabels[i] = String.valueOf(i);
            }
        }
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
        return R.layout.fragment_program_fix;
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
    public int getPowerState() {
        // The heatOrCold value is reported as the power state, while showPowerOn and showPowerOff
        // leave this screen unchanged.
        return programInfo.heatOrCold;
    }

    /**
     * The fixed program has no heat and cool buttons.
     */
    @Override
    public void showPowerOn() {
    }

    @Override
    public void showPowerOff() {
    }

    @Override
    public boolean isCelsius() {
        return programInfo.isTempC;
    }

    @Override
    public int getMinTemp() {
        // The cast drops any fractional part toward zero, so a limit held as 30.5 would be
        // reported as 30. getMaxTemp does the same.
        return (int)programInfo.minTemp;
    }

    @Override
    public int getMaxTemp() {
        return (int) ((ThermostatProgramInfo)programInfo).maxTemp;
    }
}
