/*
 * Drives one thermostat's control screen from a presenter and reports the user's taps back to it.
 * The presenter, made by createPresenter, calls the view methods here to open or close the mode
 * and fan panels, mark exactly one mode option and one fan option as selected, show whether a
 * program is active, and dim or restore the controls. Taps on the rows and options reach onClick,
 * which maps each view id to a single presenter call. The thermostat description arrives as a
 * serializable fragment argument written by newInstance and read back in onCreate.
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
import com.talvefen.saswell.contract.control.thermostat.ThermostatControlContract;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.thermostat.control.ThermostatSimpleController;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;

public class FCH810ControlFragment extends BaseThermostatControlFragment<ThermostatControlContract.BasePresenter, ThermostatControlContract.ThermostatControlModel> implements ThermostatControlContract.ThermostatControlView {

    /**
     * Each field is filled from the matching layout id when the base class binds views; they are
     * only usable between binding and unbinding.
     */
    @BindView(R.id.iv_mode_810_fch)                     ImageView ivMode810FCH;
    @BindView(R.id.tv_mode_edit_heat_810_fch)           TextView tvModeEditHeat810FCH;
    @BindView(R.id.tv_mode_edit_cool_810_fch)           TextView tvModeEditCool810FCH;
    @BindView(R.id.tv_mode_edit_water_heat_810_fch)     TextView tvModeEditWaterHeat810FCH;
    @BindView(R.id.tv_mode_edit_hybrid_heat_810_fch)    TextView tvModeEditHybridHeat810FCH;
    @BindView(R.id.iv_program_810_fch)                  ImageView ivProgram810FCH;
    @BindView(R.id.tv_program_810_fch)                  TextView tvProgram810FCH;
    @BindView(R.id.tv_fan_mode_810_fch)                      TextView tvFan810FCH;
    @BindView(R.id.tv_mode_810_fch)                     TextView tvMode810FCH;
    @BindView(R.id.iv_fan_mode_810_fch)                      ImageView ivFan810FCH;
    @BindView(R.id.ll_mode_edit_810_fch)                LinearLayout llModeEdit810FCH;
    @BindView(R.id.ll_fan_edit_810_fch)                 LinearLayout llFanEdit810FCH;
    @BindView(R.id.tv_fan_edit_auto_810_fch)            TextView tvFanEditAuto810FCH;
    @BindView(R.id.tv_fan_edit_high_810_fch)            TextView tvFanEditHigh810FCH;
    @BindView(R.id.tv_fan_edit_middle_810_fch)          TextView tvFanEditMiddle810FCH;
    @BindView(R.id.tv_fan_edit_low_810_fch)             TextView tvFanEditLow810FCH;
    @BindView(R.id.ll_sub_setting_810_fch)              LinearLayout llSubSetting810FCH;

    /**
     * Use this rather than the constructor so the thermostat description survives fragment
     * recreation through the arguments bundle.
     */
    public static FCH810ControlFragment newInstance(ControlThermostatInfo info) {
        Bundle mArgs = new Bundle();
        // This key must match the one read in onCreate; if they differ, info is never filled from
        // the arguments.
        mArgs.putSerializable("arg_thermostat_control", info);
        FCH810ControlFragment f = new FCH810ControlFragment();
        f.setArguments(mArgs);
        return f;
    }

    @Override
    public void showSubSetting() {
        // The sub-setting block is only ever made visible here; nothing in this class hides it
        // again.
        llSubSetting810FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideModeEdit() {
        llModeEdit810FCH.setVisibility(View.GONE);
    }

    @Override
    public void showModeEdit() {
        llModeEdit810FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFanEdit() {
        llFanEdit810FCH.setVisibility(View.GONE);
    }

    @Override
    public void showFanEdit() {
        llFanEdit810FCH.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isModeEditVisible() {
        // Only VISIBLE counts as open, so a panel that is GONE or INVISIBLE both report false.
        return llModeEdit810FCH.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isFanEditVisible() {
        return llFanEdit810FCH.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showProgramActive() {
        // Active and inactive states swap both the icon and the label colour, so callers should
        // always use one of the pair rather than change either view alone.
        ivProgram810FCH.setBackgroundResource(R.mipmap.program);
        tvProgram810FCH.setTextColor(AppUtils.getColor(R.color.saswell_yellow));
    }

    @Override
    public void showProgramInactive() {
        ivProgram810FCH.setBackgroundResource(R.mipmap.program_grey);
        tvProgram810FCH.setTextColor(AppUtils.getColor(R.color.saswell_light_grey));
    }

    /**
     * Alpha 1 here and 0.3 in hideControls only dim the mode and fan summary views. Blocking
     * input is left to the base class, which runs first.
     */
    @Override
    public void showControls() {
        super.showControls();
        ivMode810FCH.setAlpha(1f);
        tvMode810FCH.setAlpha(1f);
        ivFan810FCH.setAlpha(1f);
        tvFan810FCH.setAlpha(1f);
    }

    @Override
    public void hideControls() {
        // The base class runs first, as in showControls; the four summary views then drop to 0.3
        // alpha and showControls restores them to 1.
        super.hideControls();
        ivMode810FCH.setAlpha(0.3f);
        tvMode810FCH.setAlpha(0.3f);
        ivFan810FCH.setAlpha(0.3f);
        tvFan810FCH.setAlpha(0.3f);
    }

    @Override
    public void selectModeHeat() {
        // Each selectMode method sets the summary icon and selects exactly one of the four mode
        // options, clearing the other three, so the panel always shows a single choice.
        ivMode810FCH.setBackgroundResource(R.mipmap.mode_heat);
        tvModeEditHeat810FCH.setSelected(true);
        tvModeEditCool810FCH.setSelected(false);
        tvModeEditWaterHeat810FCH.setSelected(false);
        tvModeEditHybridHeat810FCH.setSelected(false);
    }

    @Override
    public void selectModeCool() {
        ivMode810FCH.setBackgroundResource(R.mipmap.mode_cool);
        tvModeEditHeat810FCH.setSelected(false);
        tvModeEditCool810FCH.setSelected(true);
        tvModeEditWaterHeat810FCH.setSelected(false);
        tvModeEditHybridHeat810FCH.setSelected(false);
    }

    @Override
    public void selectModeWaterHeat() {
        // The water-heat choice shows the same summary icon as heat; only the selected option in
        // the panel tells the two apart.
        ivMode810FCH.setBackgroundResource(R.mipmap.mode_heat);
        tvModeEditHeat810FCH.setSelected(false);
        tvModeEditCool810FCH.setSelected(false);
        tvModeEditWaterHeat810FCH.setSelected(true);
        tvModeEditHybridHeat810FCH.setSelected(false);
    }

    @Override
    public void selectModeHybridHeat() {
        // The hybrid-heat choice shows the auto mode icon in the summary.
        ivMode810FCH.setBackgroundResource(R.mipmap.mode_auto);
        tvModeEditHeat810FCH.setSelected(false);
        tvModeEditCool810FCH.setSelected(false);
        tvModeEditWaterHeat810FCH.setSelected(false);
        tvModeEditHybridHeat810FCH.setSelected(true);
    }

    @Override
    public void selectFanAuto() {
        // Fan selection works like mode selection, one option selected and three cleared, but
        // leaves the fan summary icon and text unchanged.
        tvFanEditAuto810FCH.setSelected(true);
        tvFanEditHigh810FCH.setSelected(false);
        tvFanEditMiddle810FCH.setSelected(false);
        tvFanEditLow810FCH.setSelected(false);
    }

    @Override
    public void selectFanHigh() {
        tvFanEditAuto810FCH.setSelected(false);
        tvFanEditHigh810FCH.setSelected(true);
        tvFanEditMiddle810FCH.setSelected(false);
        tvFanEditLow810FCH.setSelected(false);
    }

    @Override
    public void selectFanMiddle() {
        tvFanEditAuto810FCH.setSelected(false);
        tvFanEditHigh810FCH.setSelected(false);
        tvFanEditMiddle810FCH.setSelected(true);
        tvFanEditLow810FCH.setSelected(false);
    }

    @Override
    public void selectFanLow() {
        tvFanEditAuto810FCH.setSelected(false);
        tvFanEditHigh810FCH.setSelected(false);
        tvFanEditMiddle810FCH.setSelected(false);
        tvFanEditLow810FCH.setSelected(true);
    }

    @Override
    public MvpPresenter createPresenter() {
        // A new controller is created for each fragment instance; the base class is expected to
        // hold it as presenter, which onClick uses.
        return ThermostatSimpleController.create();
    }

    @Override
    public void onCreate(Bundle args) {
        // Runs the base onCreate first, then restores info from the arguments; with no arguments
        // bundle, info keeps whatever value it already had.
        super.onCreate(args);
        Bundle mArgs = getArguments();
        if (mArgs != null) {
            this.info = (ControlThermostatInfo) mArgs.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound above, or view binding fails when the fragment's
        // views are created.
        return R.layout.fragment_device_control_old;
    }

    /**
     * Bound to the three rows and eight options listed; each tap calls exactly one presenter
     * method. For example, tapping the water-heat option calls setDryMode and tapping the
     * hybrid-heat option calls setFanOnlyMode.
     */
    @Override
    @OnClick(value = {
            R.id.ll_mode_810_fch,
            R.id.ll_fan_810_fch,
            R.id.ll_program_810_fch,
            R.id.tv_mode_edit_heat_810_fch,
            R.id.tv_mode_edit_cool_810_fch,
            R.id.tv_mode_edit_water_heat_810_fch,
            R.id.tv_mode_edit_hybrid_heat_810_fch,
            R.id.tv_fan_edit_auto_810_fch,
            R.id.tv_fan_edit_high_810_fch,
            R.id.tv_fan_edit_middle_810_fch,
            R.id.tv_fan_edit_low_810_fch
    })
    public void onClick(View v) {
        // The base handler sees every click before the id-specific dispatch below, so shared click
        // handling runs first.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_mode_810_fch:
                presenter.toggleModeEdit();
                break;
            case R.id.ll_fan_810_fch:
                presenter.toggleFanEdit();
                break;
            case R.id.ll_program_810_fch:
                presenter.openProgram();
                break;
            case R.id.tv_mode_edit_heat_810_fch:
                presenter.setHeatMode();
                break;
            case R.id.tv_mode_edit_cool_810_fch:
                presenter.setCoolMode();
                break;
            case R.id.tv_mode_edit_water_heat_810_fch:
                presenter.setDryMode();
                break;
            case R.id.tv_mode_edit_hybrid_heat_810_fch:
                presenter.setFanOnlyMode();
                break;
            case R.id.tv_fan_edit_auto_810_fch:
                presenter.setFanAutoSpeed();
                break;
            case R.id.tv_fan_edit_high_810_fch:
                presenter.setFanHighSpeed();
                break;
            case R.id.tv_fan_edit_middle_810_fch:
                presenter.setFanMediumSpeed();
                break;
            case R.id.tv_fan_edit_low_810_fch:
                presenter.setFanLowSpeed();
                break;
            // Ids not listed here, such as views the base class handles, fall through without a
            // presenter call.
            default:
                break;
        }
    }
}
