/*
 * Shows the control panel for one thermostat type and keeps it in step with a presenter. The
 * presenter calls the show, hide, set and select methods here to change which editor rows are
 * visible and which mode, fan and program entries look selected, and onClick turns taps back into
 * presenter calls. The ControlThermostatInfo arrives through the arguments bundle built in
 * newInstance and is read into the inherited info field in onCreate, which must happen before
 * showModeEdit reads its status string. Views are injected through the @BindView fields, so the
 * view methods work only while those fields are bound.
 */
package com.talvefen.saswell.ui.fragment.control.thermostat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.thermostat.control.ThermostatBasicController;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.contract.control.thermostat.PanelContract.Stk1000Operations;
import com.talvefen.saswell.contract.control.thermostat.PanelContract.Stk1000Presenter;
import com.talvefen.saswell.contract.control.thermostat.PanelContract.Stk1000View;
import com.talvefen.saswell.ui.fragment.control.thermostat.base.BaseThermostatControlFragment;
import com.talvefen.saswell.ui.view.SlideSwitchView;

import manager.device.control.ControlManager;

/**
 * Implements Stk1000View so the presenter can drive the widgets below without touching views
 * directly.
 */
public class AmStk1000ControlFragment extends BaseThermostatControlFragment<Stk1000Presenter, Stk1000Operations> implements Stk1000View {

    /**
     * Secondary settings row; showSubSetting is the only shown code that changes it, and it only
     * makes it visible.
     */
    @BindView(R.id.ll_sub_setting_am_1000)
    LinearLayout llSubSettingAm1000;
    @BindView(R.id.iv_mode_am_1000)
    ImageView ivModeAm1000;
    @BindView(R.id.iv_program_am_1000)
    ImageView ivProgramAm1000;
    @BindView(R.id.tv_program_am_1000)
    TextView tvProgramAm1000;
    /**
     * The visibility of the two editor rows is the toggle state itself, and isModeEditVisible and
     * isFanEditVisible report it back to the presenter.
     */
    @BindView(R.id.ll_mode_edit_am_1000)
    LinearLayout llModeEditAm1000;
    @BindView(R.id.ll_fan_edit_am_1000)
    LinearLayout llFanEditAm1000;
    @BindView(R.id.tv_fan_edit_auto_am_1000)
    TextView tvFanAutoAm1000;
    @BindView(R.id.tv_fan_edit_on_am_1000)
    TextView tvFanOnAm1000;
    @BindView(R.id.tv_mode_edit_off_am_1000)
    TextView tvModeEditOffAm1000;
    @BindView(R.id.tv_mode_edit_heat_am_1000)
    TextView tvModeEditHeatAm1000;
    @BindView(R.id.tv_mode_edit_cool_am_1000)
    TextView tvModeEditCoolAm1000;
    @BindView(R.id.tv_mode_edit_auto_am_1000)
    TextView tvModeEditAutoAm1000;
    @BindView(R.id.tv_run_mode)
    TextView tvRunMode;
    @BindView(R.id.slide_switch_view)
    SlideSwitchView slideSwitchView;

    /**
     * Setting the arguments before the fragment is attached lets Android restore the info from
     * them if the system recreates the fragment.
     */
    public static AmStk1000ControlFragment newInstance(ControlThermostatInfo info) {
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate. newInstance is the only shown place that
        // supplies the info argument.
        bundle.putSerializable("arg_thermostat_control", info);

        AmStk1000ControlFragment fragment = new AmStk1000ControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        // The presenter comes from ThermostatBasicController.create() whatever info the fragment
        // holds.
        return ThermostatBasicController.create();
    }

    // Restores the thermostat info handed over in newInstance
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments, for example when the fragment is built without newInstance, info is
        // left as the base class set it.
        if (bundle != null) {
            info = (ControlThermostatInfo) bundle.getSerializable("arg_thermostat_control");
        }
    }

    @Override
    public int getLayoutId() {
        // The UTK6000 fragment returns the same layout, and each fragment binds only its own ids
        // within it.
        return R.layout.fragment_device_control_old;
    }

    @Override
    public void hideModeEdit() {
        llModeEditAm1000.setVisibility(View.GONE);
    }

    @Override
    public void showModeEdit() {
        //作用：状态为"0"时不加载控制４种模式中的AUTO项
        String status = ((ControlThermostatInfo) info).thermostatInfo.status;
        String[] splits = status.split(",");
        if (getNetworkMode() == ControlManager.NetworkMode.WIFI_MODE) {
            updateAutoVisibility(splits[1]);
        } else if (getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
            updateAutoVisibility(splits[0]);
        }

        // The row is made visible only after the AUTO entry has been adjusted for the current
        // status.
        llModeEditAm1000.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideFanEdit() {
        llFanEditAm1000.setVisibility(View.GONE);
    }

    @Override
    public void showFanEdit() {
        llFanEditAm1000.setVisibility(View.VISIBLE);
    }

    @Override
    public void setModeOff() {
        // Each setMode method swaps the summary icon and selects exactly one of the four editor
        // entries, clearing the other three so the choice stays single.
        ivModeAm1000.setBackgroundResource(R.mipmap.mode_off);

        tvModeEditOffAm1000.setSelected(true);
        tvModeEditHeatAm1000.setSelected(false);
        tvModeEditCoolAm1000.setSelected(false);
        tvModeEditAutoAm1000.setSelected(false);
    }

    @Override
    public void setModeHeat() {
        ivModeAm1000.setBackgroundResource(R.mipmap.mode_heat);

        tvModeEditOffAm1000.setSelected(false);
        tvModeEditHeatAm1000.setSelected(true);
        tvModeEditCoolAm1000.setSelected(false);
        tvModeEditAutoAm1000.setSelected(false);
    }

    @Override
    public void setModeCool() {
        ivModeAm1000.setBackgroundResource(R.mipmap.mode_cool);

        tvModeEditOffAm1000.setSelected(false);
        tvModeEditHeatAm1000.setSelected(false);
        tvModeEditCoolAm1000.setSelected(true);
        tvModeEditAutoAm1000.setSelected(false);
    }

    @Override
    public void setModeAuto() {
        ivModeAm1000.setBackgroundResource(R.mipmap.mode_auto);

        tvModeEditOffAm1000.setSelected(false);
        tvModeEditHeatAm1000.setSelected(false);
        tvModeEditCoolAm1000.setSelected(false);
        tvModeEditAutoAm1000.setSelected(true);
    }

    @Override
    public void setFanAuto() {
        // The two fan entries are always set as a pair, so exactly one reads as selected.
        tvFanOnAm1000.setSelected(false);
        tvFanAutoAm1000.setSelected(true);
    }

    @Override
    public void selectFanOn() {
        tvFanOnAm1000.setSelected(true);
        tvFanAutoAm1000.setSelected(false);
    }

    @Override
    public void showProgramActive() {
        // Program active and inactive differ only in the icon and the label colour; neither
        // changes the program itself.
        ivProgramAm1000.setBackgroundResource(R.mipmap.program);
        tvProgramAm1000.setTextColor(AppUtils.getColor(R.color.saswell_yellow));
    }

    @Override
    public void showProgramInactive() {
        ivProgramAm1000.setBackgroundResource(R.mipmap.program_grey);
        tvProgramAm1000.setTextColor(AppUtils.getColor(R.color.saswell_light_grey));
    }

    @Override
    public boolean isFanEditVisible() {
        // Compares against VISIBLE, so both GONE and INVISIBLE count as hidden.
        return llFanEditAm1000.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isModeEditVisible() {
        return llModeEditAm1000.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showRunMode(String runModeChinese) {
        // The view is made visible before its text is set, and the string is shown exactly as the
        // presenter passes it.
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
        llSubSettingAm1000.setVisibility(View.VISIBLE);
    }

    public void updateAutoVisibility(String showAutoStr) {
        // Only the exact value "0" hides AUTO; any other value leaves the entry's visibility
        // unchanged. The argument must not be null, because equals is called on it.
        Log.e("TAG", "isShowAuto: " + showAutoStr);
        if (showAutoStr.equals("0")) {
            tvModeEditAutoAm1000.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick
    public void onClick(View view) {
        // The base class sees every click first; the switch below then handles only this panel's
        // ids and ignores the rest.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_mode_am_1000:
                // The three row taps only toggle an editor or open the program screen, while the
                // editor entries below pass the chosen mode or fan setting to the presenter.
                presenter.toggleModeEdit();
                break;
            case R.id.ll_program_am_1000:
                presenter.openProgram();
                break;
            case R.id.ll_fan_am_1000:
                presenter.toggleFanEdit();
                break;
            case R.id.tv_mode_edit_off_am_1000:
                presenter.onSystemOff();
                break;
            case R.id.tv_mode_edit_heat_am_1000:
                presenter.onSystemHeat();
                break;
            case R.id.tv_mode_edit_cool_am_1000:
                presenter.onSystemCool();
                break;
            case R.id.tv_mode_edit_auto_am_1000:
                presenter.onSystemAuto();
                break;
            case R.id.tv_fan_edit_auto_am_1000:
                presenter.onFanAuto();
                break;
            case R.id.tv_fan_edit_on_am_1000:
                presenter.onFanOn();
                break;
        }
    }

}
