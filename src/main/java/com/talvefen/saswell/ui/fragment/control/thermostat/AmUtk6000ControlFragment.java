/*
 * Shows the control panel for a thermostat type with five system modes, one of them emergency, and
 * is driven by ThermostatExtendedController through the Utk6000View methods. The presenter picks
 * which modes are offered by calling one of the four showModes methods, then marks the current
 * mode and fan choice with the set and select methods, and taps flow back through onClick to the
 * presenter. The thermostat info travels through the arguments bundle written by newInstance and
 * read in onCreate. Views come from the @BindView fields, so the view methods work only while
 * those fields are bound.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.thermostat.control.ThermostatExtendedController;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract.Utk6000Operations;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract.Utk6000Presenter;
import com.talvefen.saswell.contract.control.thermostat.PanelPresenterContract.Utk6000View;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;
import com.talvefen.saswell.ui.view.SlideSwitchView;

/**
 * Implements Utk6000View from PanelPresenterContract, not the PanelContract that the Stk1000 panel
 * implements.
 */
public class AmUtk6000ControlFragment extends BaseThermostatControlFragment<Utk6000Presenter, Utk6000Operations> implements Utk6000View {

    @BindView(R.id.ll_sub_setting_am_utk_6000)
    LinearLayout llSubSettingAmUtk6000;
    @BindView(R.id.iv_mode_am_ahu_utk_6000)
    ImageView ivModeAmAhuUtk6000;
    @BindView(R.id.iv_program_am_ahu_utk_6000)
    ImageView ivProgramAmAhuUtk6000;
    @BindView(R.id.tv_program_am_ahu_utk_6000)
    TextView tvProgramAmAhuUtk6000;
    @BindView(R.id.ll_mode_edit_am_ahu_utk_6000)
    LinearLayout llModeEditAmAhuUtk6000;
    @BindView(R.id.ll_fan_edit_am_ahu_utk_6000)
    LinearLayout llFanEditAmAhuUtk6000;
    @BindView(R.id.tv_fan_auto_am_ahu_utk_6000)
    TextView tvFanAutoAmAhuUtk6000;
    @BindView(R.id.tv_fan_on_am_ahu_utk_6000)
    TextView tvFanOnAmAhuUtk6000;
    /**
     * The five mode entries are auto, cool, off, heat and emergency. The showModes methods change
     * only their visibility, and the setMode methods change only their selection.
     */
    @BindView(R.id.tv_mode_auto_am_ahu_utk_6000)
    TextView tvModeAutoAmAhuUtk6000;
    @BindView(R.id.tv_mode_cool_am_ahu_utk_6000)
    TextView tvModeCoolAmAhuUtk6000;
    @BindView(R.id.tv_mode_off_am_ahu_utk_6000)
    TextView tvModeOffAmAhuUtk6000;
    @BindView(R.id.tv_mode_heat_am_ahu_utk_6000)
    TextView tvModeHeatAmAhuUtk6000;
    @BindView(R.id.tv_run_mode)
    TextView tvRunMode;
    @BindView(R.id.tv_mode_emer_am_ahu_utk_6000)
    TextView tvModeEmerAmAhuUtk6000;

    @BindView(R.id.slide_switch_view)
    SlideSwitchView slideSwitchView;

    /**
     * Uses the same argument key as the Stk1000 fragment, and onCreate below reads it back under
     * that key.
     */
    public static AmUtk6000ControlFragment newInstance(ControlThermostatInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_thermostat_control", info);

        AmUtk6000ControlFragment fragment = new AmUtk6000ControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Supplies the extended controller, not the basic controller that the Stk1000 panel uses.
        return ThermostatExtendedController.create();
    }

    // Restores the thermostat info handed over in newInstance
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, info is left unchanged.
            info = (ControlThermostatInfo) bundle.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the Stk1000 panel and binds only this panel's ids within it.
        return R.layout.fragment_device_control_old;
    }

    @Override
    public void hideModeEdit() {
        llModeEditAmAhuUtk6000.setVisibility(View.GONE);
    }

    @Override
    public void showModeEdit() {
        // Unlike the Stk1000 panel, this does not read the status string; which modes appear is
        // set separately through the showModes methods.
        llModeEditAmAhuUtk6000.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllModes() {
        tvModeAutoAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeCoolAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeOffAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeHeatAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeEmerAmAhuUtk6000.setVisibility(View.VISIBLE);
    }

    @Override
    public void showModesWithoutAutoAndEmergency() {
        tvModeAutoAmAhuUtk6000.setVisibility(View.GONE);
        tvModeCoolAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeOffAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeHeatAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeEmerAmAhuUtk6000.setVisibility(View.GONE);
    }

    @Override
    public void showModesWithoutAuto() {
        tvModeAutoAmAhuUtk6000.setVisibility(View.GONE);
        tvModeCoolAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeOffAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeHeatAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeEmerAmAhuUtk6000.setVisibility(View.VISIBLE);
    }

    @Override
    public void showModesWithoutEmergency() {
        tvModeAutoAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeCoolAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeOffAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeHeatAmAhuUtk6000.setVisibility(View.VISIBLE);
        tvModeEmerAmAhuUtk6000.setVisibility(View.GONE);
    }

    @Override
    public void hideFanEdit() {
        llFanEditAmAhuUtk6000.setVisibility(View.GONE);
    }

    @Override
    public void showFanEdit() {
        llFanEditAmAhuUtk6000.setVisibility(View.VISIBLE);
    }

    @Override
    public void setModeOff() {
        // Each setMode method swaps the summary icon and selects exactly one of the five entries,
        // clearing the other four.
        ivModeAmAhuUtk6000.setBackgroundResource(R.mipmap.mode_off);

        tvModeAutoAmAhuUtk6000.setSelected(false);
        tvModeCoolAmAhuUtk6000.setSelected(false);
        tvModeOffAmAhuUtk6000.setSelected(true);
        tvModeHeatAmAhuUtk6000.setSelected(false);
        tvModeEmerAmAhuUtk6000.setSelected(false);
    }

    @Override
    public void setModeHeat() {
        ivModeAmAhuUtk6000.setBackgroundResource(R.mipmap.mode_heat);

        tvModeAutoAmAhuUtk6000.setSelected(false);
        tvModeCoolAmAhuUtk6000.setSelected(false);
        tvModeOffAmAhuUtk6000.setSelected(false);
        tvModeHeatAmAhuUtk6000.setSelected(true);
        tvModeEmerAmAhuUtk6000.setSelected(false);
    }

    @Override
    public void setModeCool() {
        ivModeAmAhuUtk6000.setBackgroundResource(R.mipmap.mode_cool);

        tvModeAutoAmAhuUtk6000.setSelected(false);
        tvModeCoolAmAhuUtk6000.setSelected(true);
        tvModeOffAmAhuUtk6000.setSelected(false);
        tvModeHeatAmAhuUtk6000.setSelected(false);
        tvModeEmerAmAhuUtk6000.setSelected(false);
    }

    @Override
    public void setModeAuto() {
        ivModeAmAhuUtk6000.setBackgroundResource(R.mipmap.mode_auto);

        tvModeAutoAmAhuUtk6000.setSelected(true);
        tvModeCoolAmAhuUtk6000.setSelected(false);
        tvModeOffAmAhuUtk6000.setSelected(false);
        tvModeHeatAmAhuUtk6000.setSelected(false);
        tvModeEmerAmAhuUtk6000.setSelected(false);
    }

    @Override
    public void setModeEmergency() {
        // The summary icon is the same mode_heat image that setModeHeat uses; only the selected
        // editor entry differs from heat.
        ivModeAmAhuUtk6000.setBackgroundResource(R.mipmap.mode_heat);

        tvModeAutoAmAhuUtk6000.setSelected(false);
        tvModeCoolAmAhuUtk6000.setSelected(false);
        tvModeOffAmAhuUtk6000.setSelected(false);
        tvModeHeatAmAhuUtk6000.setSelected(false);
        tvModeEmerAmAhuUtk6000.setSelected(true);
    }

    @Override
    public void setFanAuto() {
        // The two fan entries are always set as a pair, so exactly one reads as selected.
        tvFanAutoAmAhuUtk6000.setSelected(true);
        tvFanOnAmAhuUtk6000.setSelected(false);
    }

    @Override
    public void selectFanOn() {
        tvFanAutoAmAhuUtk6000.setSelected(false);
        tvFanOnAmAhuUtk6000.setSelected(true);
    }

    @Override
    public void showProgramActive() {
        // Active and inactive differ only in the program icon and the label colour.
        ivProgramAmAhuUtk6000.setBackgroundResource(R.mipmap.program);
        tvProgramAmAhuUtk6000.setTextColor(AppUtils.getColor(R.color.saswell_yellow));
    }

    @Override
    public void showProgramInactive() {
        ivProgramAmAhuUtk6000.setBackgroundResource(R.mipmap.program_grey);
        tvProgramAmAhuUtk6000.setTextColor(AppUtils.getColor(R.color.saswell_light_grey));
    }

    @Override
    public boolean isFanEditVisible() {
        // Compares against VISIBLE, so both GONE and INVISIBLE count as hidden.
        return llFanEditAmAhuUtk6000.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isModeEditVisible() {
        return llModeEditAmAhuUtk6000.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showRunMode(String runModeChinese) {
        // The run mode text is made visible before its text is set, and the string is shown
        // exactly as passed.
        tvRunMode.setVisibility(View.VISIBLE);
        tvRunMode.setText(runModeChinese);
    }

    @Override
    public void hideRunMode() {
        tvRunMode.setVisibility(View.GONE);
    }

    @Override
    public void hideSlideSwitch() {
        // No shown method makes the switch visible again.
        slideSwitchView.setVisibility(View.GONE);
    }

    @Override
    public void showSubSetting() {
        // Only made visible here; no shown code hides the sub-setting row.
        llSubSettingAmUtk6000.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The base class handles the click first; ids not listed below are ignored here.
        super.onClick(view);

        switch (view.getId()) {
            // Row taps toggle an editor or open the program screen, while the editor entries pass
            // the chosen mode or fan setting to the presenter.
            case R.id.ll_mode_am_ahu_utk_6000:
                presenter.toggleModeEdit();
                break;
            case R.id.ll_program_am_ahu_utk_6000:
                presenter.openProgram();
                break;
            case R.id.ll_fan_am_ahu_utk_6000:
                presenter.toggleFanEdit();
                break;
            case R.id.tv_mode_off_am_ahu_utk_6000:
                presenter.onSystemOff();
                break;
            case R.id.tv_mode_heat_am_ahu_utk_6000:
                presenter.onSystemHeat();
                break;
            case R.id.tv_mode_cool_am_ahu_utk_6000:
                presenter.onSystemCool();
                break;
            // This is the only click routed to onSystemEmergency; the other fragment has no
            // emergency entry.
            case R.id.tv_mode_emer_am_ahu_utk_6000:
                presenter.onSystemEmergency();
                break;
            // The auto and emergency ids can still be routed here while their entries are GONE,
            // but a GONE view receives no taps.
            case R.id.tv_mode_auto_am_ahu_utk_6000:
                presenter.onSystemAuto();
                break;
            case R.id.tv_fan_auto_am_ahu_utk_6000:
                presenter.onFanAuto();
                break;
            case R.id.tv_fan_on_am_ahu_utk_6000:
                presenter.onFanOn();
                break;
        }
    }

}
