/*
 * Thermostat control screen for PST50 devices, using the shared base fragment with the auto
 * controller as presenter. The presenter drives the display through the view methods: it shows or
 * hides the current temperature, the mode editor, the sub-setting panel and the slide switch, and
 * it picks one of the mode displays. Each mode display method sets the mode icon and marks exactly
 * one of the three mode options as selected. Clicks on the mode options, the program row and the
 * mode row go to the presenter after the base handler has run.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.contract.control.thermostat.PanelSettingsContract;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatAutoController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;
import com.talvefen.saswell.ui.view.SlideSwitchView;

/**
 * PST50 控制的fragment
 */
public class PST50ThermostatControlFragment extends BaseThermostatControlFragment<PanelSettingsContract.PanelSettingsPresenter, PanelSettingsContract.PanelSettingsModel>
        implements PanelSettingsContract.PanelSettingsView {


    /**
     * The same id is used by the heating fragment, since both inflate the same layout.
     */
    @BindView(R.id.ll_current_temp)
    LinearLayout llCurrentTemp;
    @BindView(R.id.rl_program_pst50)
    RelativeLayout rlProgramPst50;
    @BindView(R.id.ll_mode_edit_pst50)
    LinearLayout llModeEditPst50;
    @BindView(R.id.tv_mode_edit_comfortable_pst50)
    TextView tvModeEditComfortablePst50;
    @BindView(R.id.tv_mode_edit_automatic_pst50)
    TextView tvModeEditAutomaticPst50;
    @BindView(R.id.tv_mode_edit_day_and_night_pst50)
    TextView tvModeEditDayAndNightPst50;
    @BindView(R.id.ll_sub_setting_pst50)
    LinearLayout llSubSettingPst50;
    @BindView(R.id.iv_mode_pst50)
    ImageView ivModePst50;

    /**
     * Only hidden by this class, never shown again.
     */
    @BindView(R.id.slide_switch_view)
    SlideSwitchView slideSwitchView;

    /**
     * Stores info under the key that onCreate reads back.
     */
    public static PST50ThermostatControlFragment newInstance(ControlThermostatInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_thermostat_control", info);
        PST50ThermostatControlFragment fragment = new PST50ThermostatControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void showControls() {
        super.showControls();
        // Current temperature is visible only while controls are shown, after the base class has
        // changed its own views.
        llCurrentTemp.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        llCurrentTemp.setVisibility(View.GONE);
    }

    @Override
    public MvpPresenter createPresenter() {
        return ThermostatAutoController.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (ControlThermostatInfo) bundle.getSerializable("arg_thermostat_control");
        }

    }

    @Override
    public void showDayMode() {
        // Day mode has its own icon but selects the day-and-night option, the same option that
        // showNightMode selects.
        ivModePst50.setImageResource(R.mipmap.day_mode);

        tvModeEditComfortablePst50.setSelected(false);
        tvModeEditAutomaticPst50.setSelected(false);
        tvModeEditDayAndNightPst50.setSelected(true);
    }

    @Override
    public void showModeEdit() {
        llModeEditPst50.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isModeEditVisible() {
        // INVISIBLE and GONE both count as not visible, so only the VISIBLE state returns true.
        return llModeEditPst50.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_control_new;
    }

    @Override
    public void setProgramEnabled(boolean enabled) {
        if (enabled) {
            rlProgramPst50.setEnabled(true);
        } else {
            rlProgramPst50.setEnabled(false);
        }
    }

    @Override
    @OnClick({R.id.tv_mode_edit_comfortable_pst50, R.id.tv_mode_edit_automatic_pst50,
            R.id.tv_mode_edit_day_and_night_pst50, R.id.rl_program_pst50,R.id.rl_mode_pst50})
    public void onClick(View view) {
        // The base handler runs before the switch for every click, including ids this fragment
        // does not handle.
        super.onClick(view);
        switch (view.getId()) {
            // The option-to-call mapping: comfortable calls onSystemOff, automatic calls
            // onSystemHeat, and day-and-night calls onSystemAuto.
            case R.id.tv_mode_edit_comfortable_pst50:
                presenter.onSystemOff();
                break;
            case R.id.tv_mode_edit_automatic_pst50:
                presenter.onSystemHeat();
                break;
            case R.id.tv_mode_edit_day_and_night_pst50:
                presenter.onSystemAuto();
                break;
            case R.id.rl_program_pst50:
                presenter.openProgram();
                break;
            // The mode row calls onSync, not a mode change.
            case R.id.rl_mode_pst50:
                presenter.onSync();
                break;
        }
    }

    @Override
    public void hideSlideSwitch() {
        slideSwitchView.setVisibility(View.GONE);
    }

    @Override
    public void showSubSetting() {
        llSubSettingPst50.setVisibility(View.VISIBLE);
    }


    @Override
    public void showComfortableMode() {
        // Each mode method sets all three selection states, so whichever option was selected
        // before is cleared.
        ivModePst50.setImageResource(R.mipmap.comfortable_mode);

        tvModeEditComfortablePst50.setSelected(true);
        tvModeEditAutomaticPst50.setSelected(false);
        tvModeEditDayAndNightPst50.setSelected(false);
    }

    @Override
    public void showAutomaticMode() {
        ivModePst50.setImageResource(R.mipmap.automatic_mode);

        tvModeEditComfortablePst50.setSelected(false);
        tvModeEditAutomaticPst50.setSelected(true);
        tvModeEditDayAndNightPst50.setSelected(false);
    }

    @Override
    public void showNightMode() {
        ivModePst50.setImageResource(R.mipmap.night_mode);

        tvModeEditComfortablePst50.setSelected(false);
        tvModeEditAutomaticPst50.setSelected(false);
        tvModeEditDayAndNightPst50.setSelected(true);
    }

    @Override
    public void hideModeEdit() {
        // GONE removes the editor from layout, so isModeEditVisible then returns false.
        llModeEditPst50.setVisibility(View.GONE);
    }
}
