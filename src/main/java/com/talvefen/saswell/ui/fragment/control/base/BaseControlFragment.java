/*
 * Base screen for controlling a thermostat-style device: it shows the current and target
 * temperatures, the temperature unit, an away toggle and a power slide switch, and forwards each
 * user action to the presenter. Button taps, the away row and the back button go through onClick,
 * while the slide switch calls togglePower. The presenter drives the screen back through the show,
 * hide and set methods, and reads the away state and connection details from it. Subclasses supply
 * the info object that getNetworkMode and getToken read from.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.base.ControlContract;
import com.talvefen.saswell.model.domain.ControlInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.SlideSwitchView;
import com.talvefen.saswell.common.AppUtils;

import manager.device.control.ControlManager;

public abstract class BaseControlFragment<P extends ControlContract.BasePresenter,
        M extends ControlContract.Model,
        K extends ControlInfo>
        extends BaseFragment<P, M>
        implements ControlContract.ThermostatView<K> {

    /**
     * Set by subclasses; getNetworkMode and getToken dereference it, so it must be non-null before
     * the presenter calls them.
     */
    protected K info;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_away_mode)
    ImageView ivAwayMode;
    @BindView(R.id.iv_temperature_unit)
    ImageView ivTemperatureUnit;
    @BindView(R.id.tv_current_temperature_tag)
    TextView tvCurrentTemperatureTag;
    @BindView(R.id.tv_current_temperature)
    TextView tvCurrentTemperature;
    @BindView(R.id.tv_target_temperature_tag)
    TextView tvTargetTemperatureTag;
    @BindView(R.id.tv_target_temperature)
    TextView tvTargetTemperature;
    @BindView(R.id.cb_away)
    CheckBox cbAway;
    @BindView(R.id.btn_temperature_add)
    Button btnTempAdd;
    @BindView(R.id.btn_temperature_minus)
    Button btnTempMin;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_temp_state)
    LinearLayout llTempState;
    @BindView(R.id.slide_switch_view)
    SlideSwitchView slideSwitchView;
    @BindView(R.id.ll_away)
    LinearLayout llAway;


    @OnClick({R.id.btn_temperature_add, R.id.btn_temperature_minus, R.id.ll_away, R.id.btn_title_back})
    public void onClick(View v) {
        // Ids not listed here do nothing; the title back button's id opens settings through the
        // presenter rather than navigating back.
        switch (v.getId()) {
            case R.id.btn_temperature_add:
                presenter.increaseTemperature();
                break;
            case R.id.btn_temperature_minus:
                presenter.decreaseTemperature();
                break;
            case R.id.ll_away:
                presenter.toggleAway();
                break;

            case R.id.btn_title_back:
                presenter.onSettingsClick();
                break;
        }
    }

    @Override
    public void hideControls() {
        // Swaps the switch text, dims both temperature panels to 30% opacity and disables both
        // temperature buttons. The slide switch itself stays enabled, so power can still be
        // toggled back on.
        slideSwitchView.setText(AppUtils.getString(R.string.swipe_text_on));
        llTempState.setAlpha(0.3f);
        llControl.setAlpha(0.3f);
        btnTempAdd.setEnabled(false);
        btnTempMin.setEnabled(false);
    }

    @Override
    public void showControls() {
        // Reverses hideControls: full opacity, both buttons enabled and the switch text set to its
        // off wording.
        slideSwitchView.setText(AppUtils.getString(R.string.swipe_text_off));
        llTempState.setAlpha(1.0f);
        llControl.setAlpha(1.0f);
        btnTempAdd.setEnabled(true);
        btnTempMin.setEnabled(true);
    }

    @Override
    public boolean isAttached() {
        // Delegates to the base fragment's isAdded().
        return isAdded();
    }

    @Override
    public K getControlInfo() {
        return info;
    }

    @Override
    public void setFont(Typeface typeFace) {
        tvCurrentTemperature.setTypeface(typeFace);
        tvTargetTemperature.setTypeface(typeFace);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each state update from the switch becomes one togglePower call; the switch's own state
        // is not read here.
        slideSwitchView.setOnSwitchStateUpdateListener(new SlideSwitchView.OnSwitchStateUpdateListener() {
            @Override
            public void onStateUpdate() {
                presenter.togglePower();
            }
        });
    }

    @Override
    public boolean isAway() {
        // The checkbox holds the away state; showAway, showNormalMode and setAway all write to it.
        return cbAway.isChecked();
    }

    @Override
    public void setAway(boolean checked) {
        cbAway.setChecked(checked);
    }

    @Override
    public void showCelsius() {
        ivTemperatureUnit.setBackgroundResource(R.mipmap.temperature_c);
    }

    @Override
    public void showFahrenheit() {
        ivTemperatureUnit.setBackgroundResource(R.mipmap.temperature_f_yellow);
    }

    @Override
    public void showAway() {
        Log.e("showAway","执行了showAway.............");
        // Checks the box and swaps the mode icon together, so isAway stays in step with the icon
        // on screen.
        cbAway.setChecked(true);
        ivAwayMode.setImageResource(R.mipmap.room_mode_activated);
    }

    @Override
    public void showNormalMode() {
        Log.e("showNoAway","执行了showNoAway.............");
        cbAway.setChecked(false);
        ivAwayMode.setImageResource(R.mipmap.room_mode_normal);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes after the framework and pauses before it in onPause, so it runs
        // only between those two points.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's onStart runs after the framework start, on every start of the fragment.
        presenter.onStart();
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return info.networkMode;
    }

    @Override
    public void setCurrentTemperature(String currentTemperature) {
        tvCurrentTemperature.setText(currentTemperature);
    }

    @Override
    public void setTargetTemperature(String targetTemperature) {
        tvTargetTemperature.setText(targetTemperature);
    }

    @Override
    public String getToken() {
        return info.token;
    }

    @Override
    public void setDeviceTitle(String title) {
        // Length is measured in bytes of the platform default charset, and a title longer than 30
        // bytes is cut to its first 11 characters plus an ellipsis. For example, a 31-letter ASCII
        // name becomes 11 letters and three dots, and a 12-character name of three-byte UTF-8
        // characters (36 bytes) is also cut. Under UTF-8, more than 30 bytes needs at least 11
        // characters, so the substring stays in range. The title must not be null.
        if(title.getBytes().length>30)
            tvTitle.setText(title.substring(0,11)+"...");
        else
            tvTitle.setText(title);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the inherited activity field rather than asking the framework.
        return activity;
    }
}
