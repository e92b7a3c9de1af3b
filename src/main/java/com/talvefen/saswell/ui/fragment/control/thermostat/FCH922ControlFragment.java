/*
 * Drives the 922 FCH thermostat control screen. It receives a ControlThermostatInfo through its
 * arguments, binds its views with ButterKnife and serves as the ThermostatView for the presenter
 * built in createPresenter. Clicks go through onClick to presenter commands. The presenter then
 * calls back the show, hide and select methods, which only change the visibility, selection state,
 * alpha or icon of bound views. deviceType on the thermostat info changes what appears: type 10
 * hides the more entry and swaps the sub-setting background, and selectModeHybridHeat picks its
 * icon by type. In the mode group and in the fan group, each select method leaves exactly one of
 * the four options selected.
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
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatHistoryController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

public class FCH922ControlFragment extends BaseThermostatControlFragment<ThermostatContract.Presenter, ThermostatContract.Model> implements ThermostatContract.ThermostatView {
    /**
     * Stores the info under "arg_thermostat_control". onCreate reads it back with the same key, so
     * the two strings must stay identical.
     */
    public static FCH922ControlFragment newInstance(ControlThermostatInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("arg_thermostat_control", info);
        FCH922ControlFragment fragment = new FCH922ControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled from the layout named by getLayoutId. The view methods below dereference these
     * fields, so they work only while the views are bound.
     */
    @BindView(R.id.ll_current_temp)
    LinearLayout llCurrentTemp;
    @BindView(R.id.ll_sub_setting_922_fch)
    LinearLayout llSubSetting922FCH;
    @BindView(R.id.ll_sub_setting_pst50)
    LinearLayout llSubSettingPst50;
    @BindView(R.id.ll_mode_edit_922_fch)
    LinearLayout llModeEdit922FCH;
    @BindView(R.id.ll_fan_edit_922_fch)
    LinearLayout llFanEdit922FCH;
    @BindView(R.id.ll_more_edit_922_fch)
    LinearLayout llMoreEdit922FCH;
    @BindView(R.id.ll_more_922_fch)
    LinearLayout llMore922FCH;
    @BindView(R.id.iv_fan_mode_922_fch)
    ImageView ivFan922FCH;
    @BindView(R.id.tv_fan_mode_922_fch)
    TextView tvFan922FCH;
    @BindView(R.id.iv_mode_922_fch)
    ImageView ivMode922FCH;
    @BindView(R.id.tv_mode_922_fch)
    TextView tvMode922FCH;
    @BindView(R.id.tv_mode_edit_heat_922_fch)
    TextView tvModeEditHeat922FCH;
    @BindView(R.id.tv_mode_edit_cool_922_fch)
    TextView tvModeEditCool922FCH;
    @BindView(R.id.tv_mode_edit_water_heat_922_fch)
    TextView tvModeEditWaterHeat922FCH;
    @BindView(R.id.tv_mode_edit_hybrid_heat_922_fch)
    TextView tvModeEditHybridHeat922FCH;
    @BindView(R.id.tv_fan_edit_auto_922_fch)
    TextView tvFanEditAuto922FCH;
    @BindView(R.id.tv_fan_edit_high_922_fch)
    TextView tvFanEditHigh922FCH;
    @BindView(R.id.tv_fan_edit_middle_922_fch)
    TextView tvFanEditMiddle922FCH;
    @BindView(R.id.tv_fan_edit_low_922_fch)
    TextView tvFanEditLow922FCH;
    @BindView(R.id.tv_more_922_fch)
    TextView tvMore922FCH;
    @BindView(R.id.iv_more_922_fch)
    ImageView ivMore922FCH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When there are no arguments, info keeps whatever value the base class holds.
        // createPresenter and selectModeHybridHeat still cast it to ControlThermostatInfo and read
        // thermostatInfo.
        if (args != null)
            info = (ControlThermostatInfo) args.getSerializable("arg_thermostat_control");
    }

    @Override
    public MvpPresenter createPresenter() {
        // This touches bound views and info, so it needs both the binding and onCreate to have run
        // first. Example: with deviceType 10 the more entry is removed from the layout and the
        // sub-setting panel gets the two-row background. Any other type leaves the layout's
        // defaults.
        if (((ControlThermostatInfo) info).thermostatInfo.deviceType == 10) {
            llMore922FCH.setVisibility(View.GONE);
            llSubSetting922FCH.setBackgroundResource(R.mipmap.background_control_two);
            // For type 10 the hybrid-heat slot shows the hybrid-cool label. The click id and
            // setFanOnlyMode stay the same.
            tvModeEditHybridHeat922FCH.setText(R.string.hybrid_cool_mode);
        }
        return ThermostatHistoryController.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_control_new;
    }

    public void onResumeView() {

    }

    public void onPauseView() {
    }

    /**
     * This model shows no program indicator; the program is reached through the more panel.
     */
    @Override
    public void showProgramActive() {
    }

    /**
     * Nothing to clear here, since showProgramActive draws nothing.
     */
    @Override
    public void showProgramInactive() {
    }

    @Override
    public boolean isModeEditVisible() {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both read as hidden.
        return llModeEdit922FCH.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideModeEdit() {
        llModeEdit922FCH.setVisibility(View.GONE);
    }

    @Override
    public void showModeEdit() {
        llModeEdit922FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFanEdit() {
        llFanEdit922FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFanEdit() {
        llFanEdit922FCH.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        // The base class changes its controls first, then this layout adds its own
        // current-temperature row and mode and fan indicators.
        super.showControls();
        llCurrentTemp.setVisibility(View.VISIBLE);
        // Alpha 1 restores the full look that hideControls dimmed to 0.3. The mode and fan
        // indicators stay in place and are only faded.
        ivMode922FCH.setAlpha(1f);
        tvMode922FCH.setAlpha(1f);
        ivFan922FCH.setAlpha(1f);
        tvFan922FCH.setAlpha(1f);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        llCurrentTemp.setVisibility(View.GONE);
        ivMode922FCH.setAlpha(0.3f);
        tvMode922FCH.setAlpha(0.3f);
        ivFan922FCH.setAlpha(0.3f);
        tvFan922FCH.setAlpha(0.3f);
    }

    @Override
    public void showSubSetting() {
        llSubSetting922FCH.setVisibility(View.VISIBLE);
        // INVISIBLE hides the pst50 panel but keeps its space in the layout, unlike GONE.
        llSubSettingPst50.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isFanEditVisible() {
        return llFanEdit922FCH.getVisibility() == View.VISIBLE;
    }

    @Override
    public void selectModeHeat() {
        // Each mode select sets the indicator icon and selects exactly one of the four mode
        // options.
        ivMode922FCH.setBackgroundResource(R.mipmap.mode_heat);
        tvModeEditHeat922FCH.setSelected(true);
        tvModeEditCool922FCH.setSelected(false);
        tvModeEditWaterHeat922FCH.setSelected(false);
        tvModeEditHybridHeat922FCH.setSelected(false);
    }

    @Override
    public void selectModeCool() {
        ivMode922FCH.setBackgroundResource(R.mipmap.mode_cool);
        tvModeEditHeat922FCH.setSelected(false);
        tvModeEditCool922FCH.setSelected(true);
        tvModeEditWaterHeat922FCH.setSelected(false);
        tvModeEditHybridHeat922FCH.setSelected(false);
    }

    @Override
    public void selectModeWaterHeat() {
        // Water heat reuses the heat icon. Only the selected option tells it apart from plain
        // heat.
        ivMode922FCH.setBackgroundResource(R.mipmap.mode_heat);
        tvModeEditHeat922FCH.setSelected(false);
        tvModeEditCool922FCH.setSelected(false);
        tvModeEditWaterHeat922FCH.setSelected(true);
        tvModeEditHybridHeat922FCH.setSelected(false);
    }

    @Override
    public void selectModeHybridHeat() {
        // Example: deviceType 8 shows the auto icon and 10 shows the cool icon. Any other type
        // leaves the previous icon, so after selectModeHeat the heat icon stays while the hybrid
        // option is selected.
        if (((ControlThermostatInfo) info).thermostatInfo.deviceType == 8) {
            ivMode922FCH.setBackgroundResource(R.mipmap.mode_auto);
        } else if (((ControlThermostatInfo) info).thermostatInfo.deviceType == 10) {
            ivMode922FCH.setBackgroundResource(R.mipmap.mode_cool);
        }
        tvModeEditHeat922FCH.setSelected(false);
        tvModeEditCool922FCH.setSelected(false);
        tvModeEditWaterHeat922FCH.setSelected(false);
        tvModeEditHybridHeat922FCH.setSelected(true);
    }

    @Override
    public void selectFanAuto() {
        // Fan selects change only the option states, never ivFan922FCH or tvFan922FCH.
        tvFanEditAuto922FCH.setSelected(true);
        tvFanEditHigh922FCH.setSelected(false);
        tvFanEditMiddle922FCH.setSelected(false);
        tvFanEditLow922FCH.setSelected(false);
    }

    @Override
    public void selectFanHigh() {
        tvFanEditAuto922FCH.setSelected(false);
        tvFanEditHigh922FCH.setSelected(true);
        tvFanEditMiddle922FCH.setSelected(false);
        tvFanEditLow922FCH.setSelected(false);
    }

    @Override
    public void selectFanMiddle() {
        tvFanEditAuto922FCH.setSelected(false);
        tvFanEditHigh922FCH.setSelected(false);
        tvFanEditMiddle922FCH.setSelected(true);
        tvFanEditLow922FCH.setSelected(false);
    }

    @Override
    public void selectFanLow() {
        tvFanEditAuto922FCH.setSelected(false);
        tvFanEditHigh922FCH.setSelected(false);
        tvFanEditMiddle922FCH.setSelected(false);
        tvFanEditLow922FCH.setSelected(true);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The base handler runs first for every click. Ids not listed below have no further effect
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_mode_922_fch:
                presenter.toggleModeEdit();
                break;
            case R.id.ll_fan_922_fch:
                presenter.toggleFanEdit();
                break;
            case R.id.ll_more_922_fch:
                presenter.onHistoryPrimary();
                break;
            case R.id.tv_mode_edit_heat_922_fch:
                presenter.setHeatMode();
                break;
            case R.id.tv_mode_edit_cool_922_fch:
                presenter.setCoolMode();
                break;
            // Mapping as coded: the hybrid-heat option sends setFanOnlyMode and the water-heat
            // option sends setDryMode.
            case R.id.tv_mode_edit_hybrid_heat_922_fch:
                presenter.setFanOnlyMode();
                break;
            case R.id.tv_mode_edit_water_heat_922_fch:
                presenter.setDryMode();
                break;
            case R.id.tv_fan_edit_auto_922_fch:
                presenter.setFanAutoSpeed();
                break;
            case R.id.tv_fan_edit_high_922_fch:
                presenter.setFanHighSpeed();
                break;
            case R.id.tv_fan_edit_middle_922_fch:
                presenter.setFanMediumSpeed();
                break;
            case R.id.tv_fan_edit_low_922_fch:
                presenter.setFanLowSpeed();
                break;
            // These two ids have no @BindView field in this class and are matched only by id.
            case R.id.tv_history_edit_922_fch:
                presenter.openHistory();
                break;
            case R.id.tv_program_edit_922_fch:
                presenter.openProgram();
                break;
        }
    }

    @Override
    public boolean isMoreEditVisible() {
        return llMoreEdit922FCH.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showBasicModeEdit() {
        // GONE takes water heat and hybrid heat out of the layout, leaving only heat and cool.
        // showAllModeEdits brings all four back.
        tvModeEditHeat922FCH.setVisibility(View.VISIBLE);
        tvModeEditCool922FCH.setVisibility(View.VISIBLE);
        tvModeEditWaterHeat922FCH.setVisibility(View.GONE);
        tvModeEditHybridHeat922FCH.setVisibility(View.GONE);
    }

    @Override
    public void showAllModeEdits() {
        tvModeEditHeat922FCH.setVisibility(View.VISIBLE);
        tvModeEditCool922FCH.setVisibility(View.VISIBLE);
        tvModeEditWaterHeat922FCH.setVisibility(View.VISIBLE);
        tvModeEditHybridHeat922FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreEdit() {
        // Changes visibility only. isMoreEditVisible reports the result.
        llMoreEdit922FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMoreEdit() {
        llMoreEdit922FCH.setVisibility(View.GONE);
    }
}
