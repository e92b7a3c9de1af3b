/*
 * Acts as the view half of a thermostat program screen. It binds six period tabs with time and
 * temperature labels, seven week-mode radio buttons, hour and minute pickers, a program switch and
 * a submit button. Clicks and picker selections go to the presenter, which calls back into the
 * setters and highlight methods to draw the result. A single WeekSelectPopup is shared by
 * showWeekPopup, createWeekPopup and getSelectedWeekItems, and initView must create it before
 * either of the other two runs. Lifecycle hooks tell the presenter to start, to apply week
 * selections on resume and to persist device state on pause.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.base.ProgramContract;
import com.talvefen.saswell.model.domain.ProgramWeekSelectItemInfo;
import com.talvefen.saswell.control.thermostat.ProgramPresenter;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.popup.WeekSelectPopup;
import com.talvefen.saswell.ui.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProgramFragment<P extends ProgramPresenter, V extends ProgramContract.ProgramModel> extends BaseFragment<P, V> implements ProgramContract.ProgramFragmentView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_program_switch)
    CheckBox cbProgramSwitch;
    @BindView(R.id.ll_program_1)
    LinearLayout llProgram1;
    @BindView(R.id.ll_program_2)
    LinearLayout llProgram2;
    @BindView(R.id.ll_program_3)
    LinearLayout llProgram3;
    @BindView(R.id.ll_program_4)
    LinearLayout llProgram4;
    @BindView(R.id.ll_program_5)
    LinearLayout llProgram5;
    @BindView(R.id.ll_program_6)
    LinearLayout llProgram6;
    @BindView(R.id.rl_set_temp)
    RelativeLayout rlSetTemp;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ll_program_content)
    LinearLayout llProgramContent;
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
    @BindView(R.id.iv_temperature_unit)
    ImageView ivTemperatureUnit;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;
    @BindView(R.id.tv_time_4)
    TextView tvTime4;
    @BindView(R.id.tv_time_5)
    TextView tvTime5;
    @BindView(R.id.tv_time_6)
    TextView tvTime6;
    @BindView(R.id.tv_temp_1)
    TextView tvTemp1;
    @BindView(R.id.tv_temp_2)
    TextView tvTemp2;
    @BindView(R.id.tv_temp_3)
    TextView tvTemp3;
    @BindView(R.id.tv_temp_4)
    TextView tvTemp4;
    @BindView(R.id.tv_temp_5)
    TextView tvTemp5;
    @BindView(R.id.tv_temp_6)
    TextView tvTemp6;
    @BindView(R.id.iv_temp_1)
    ImageView ivTemp1;
    @BindView(R.id.iv_temp_2)
    ImageView ivTemp2;
    @BindView(R.id.iv_temp_3)
    ImageView ivTemp3;
    @BindView(R.id.iv_temp_4)
    ImageView ivTemp4;
    @BindView(R.id.iv_temp_5)
    ImageView ivTemp5;
    @BindView(R.id.iv_temp_6)
    ImageView ivTemp6;
    @BindView(R.id.tv_program_is_close)
    TextView tvProgramIsClose;
    @BindView(R.id.submit)
    Button btnSubmit;
    @BindView(R.id.iv_time_level)
    ImageView ivTimePeriod;
    @BindView(R.id.pv_hour)
    PickerView pvHour;
    @BindView(R.id.pv_min)
    PickerView pvMin;

    /**
     * Created in initView and replaced whenever createWeekPopup runs. showWeekPopup and
     * getSelectedWeekItems dereference it without a check, so they rely on initView having run
     * first.
     */
    WeekSelectPopup weekPopup;

    // Icon per program period, indexed by period number
    protected int[] timePeriodIcons = new int[]{
            R.mipmap.time1_p, R.mipmap.time2_p, R.mipmap.time3_p,
            R.mipmap.time2_p, R.mipmap.time3_p, R.mipmap.time4_p
    };

    /**
     * Only dismisses the loading indicator inherited from BaseFragment; nothing in this class
     * shows it.
     */
    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void enableSave() {
        Log.e("showProgramChange","jinlail..........");
        // The submit background is the only signal that there are unsent program changes.
        // disableSave restores the grey background.
        btnSubmit.setBackgroundResource(R.drawable.submit_program);
    }

    /**
     * The header unit icon and all six slot icons get the same background, so every temperature on
     * screen shows one unit; showFahrenheitUnit mirrors this with the yellow Fahrenheit image.
     */
    @Override
    public void showCelsiusUnit() {
        ivTemperatureUnit.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp1.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp2.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp3.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp4.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp5.setBackgroundResource(R.mipmap.temperature_c);
        ivTemp6.setBackgroundResource(R.mipmap.temperature_c);
    }

    @Override
    public void showFahrenheitUnit() {
        ivTemperatureUnit.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp1.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp2.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp3.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp4.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp5.setBackgroundResource(R.mipmap.temperature_f_yellow);
        ivTemp6.setBackgroundResource(R.mipmap.temperature_f_yellow);
    }

    @Override
    public void highlightSlot1() {
        // Exactly one of the six period tabs is marked selected. The highlightSlotN methods differ
        // only in which tab gets true.
        llProgram1.setSelected(true);
        llProgram2.setSelected(false);
        llProgram3.setSelected(false);
        llProgram4.setSelected(false);
        llProgram5.setSelected(false);
        llProgram6.setSelected(false);
    }

    @Override
    public void highlightSlot2() {
        llProgram1.setSelected(false);
        llProgram2.setSelected(true);
        llProgram3.setSelected(false);
        llProgram4.setSelected(false);
        llProgram5.setSelected(false);
        llProgram6.setSelected(false);
    }

    @Override
    public void highlightSlot3() {
        llProgram1.setSelected(false);
        llProgram2.setSelected(false);
        llProgram3.setSelected(true);
        llProgram4.setSelected(false);
        llProgram5.setSelected(false);
        llProgram6.setSelected(false);
    }

    @Override
    public void highlightSlot4() {
        llProgram1.setSelected(false);
        llProgram2.setSelected(false);
        llProgram3.setSelected(false);
        llProgram4.setSelected(true);
        llProgram5.setSelected(false);
        llProgram6.setSelected(false);
    }

    @Override
    public void highlightSlot5() {
        llProgram1.setSelected(false);
        llProgram2.setSelected(false);
        llProgram3.setSelected(false);
        llProgram4.setSelected(false);
        llProgram5.setSelected(true);
        llProgram6.setSelected(false);
    }

    @Override
    public void highlightSlot6() {
        llProgram1.setSelected(false);
        llProgram2.setSelected(false);
        llProgram3.setSelected(false);
        llProgram4.setSelected(false);
        llProgram5.setSelected(false);
        llProgram6.setSelected(true);
    }

    /**
     * Shows the popup centred over the root view, then installs a fresh listener. Each call
     * replaces the previous listener, so confirmed weeks reach presenter.setWeekSelection once per
     * confirmation, not once per time the popup was shown.
     */
    @Override
    public void showWeekPopup() {
        weekPopup.showAtLocation(getView().getRootView(), Gravity.CENTER, 0, 0);
        weekPopup.setListener(new WeekSelectPopup.WeekSelectListener() {
            @Override
            public void onWeeksSelected(List<ProgramWeekSelectItemInfo> weeks) {
                Logger.info(weeks.toString());
                presenter.setWeekSelection(weeks);
            }
        });
    }

    /**
     * Runs before the presenter can receive picker input. Each picker forwards the selected
     * entry's text, not an index, to setHour or setMinute. The popup is built from
     * presenter.buildWeekItems, so the presenter must already be attached here.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        pvHour.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                presenter.setHour(text);
            }
        });
        pvMin.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                presenter.setMinute(text);
            }
        });
        // The popup sizes itself to its content and dims the screen behind it while shown.
        weekPopup = new WeekSelectPopup(activity, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, presenter.buildWeekItems());
        weekPopup.setDimBackground(true);
    }

    @Override
    public void setHourData(List<String> data) {
        pvHour.setData(data);
    }

    /**
     * setMode1Checked through setMode7Checked only change the checked state of one week-mode
     * button each; the matching updateModeNStyle call changes its look.
     */
    @Override
    public void setMode1Checked(boolean checked) {
        rb71Mode.setChecked(checked);
    }

    @Override
    public void setMode2Checked(boolean checked) {
        rb72Mode.setChecked(checked);
    }

    /**
     * applyWeeks runs on every return to the foreground, not just the first display, so week
     * selections changed while paused are reapplied.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.applyWeeks();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * Device state is persisted before the superclass pause runs, so the save happens on every
     * pause, including ones that precede destruction.
     */
    @Override
    public void onPause() {
        presenter.persistDeviceState();
        super.onPause();
    }

    /**
     * setHourData and setMinData replace a picker's entries; selectHour and selectMinute then pass
     * their int straight to the picker's setSelected.
     */
    @Override
    public void setMinData(List<String> data) {
        pvMin.setData(data);
    }

    @Override
    public void setMode3Checked(boolean checked) {
        rb73Mode.setChecked(checked);
    }

    @Override
    public void selectMinute(int minute) {
        pvMin.setSelected(minute);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The period is used directly as an array index, so only 0 to 5 are valid. For example, period
     * 2 shows time3_p, and period 6 throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void setTimePeriodIcon(int period) {
        ivTimePeriod.setImageResource(timePeriodIcons[period]);
    }

    @Override
    public void setMode4Checked(boolean checked) {
        rb74Mode.setChecked(checked);
    }

    @Override
    public void setSlot1Time(String time) {
        tvTime1.setText(time);
    }

    @Override
    public void selectHour(int hour) {
        pvHour.setSelected(hour);
    }

    @Override
    public void setMode5Checked(boolean checked) {
        rb75Mode.setChecked(checked);
    }

    @Override
    public void setSlot1Temp(String temp) {
        tvTemp1.setText(temp);
    }

    @Override
    public void setMode6Checked(boolean checked) {
        rb76Mode.setChecked(checked);
    }

    @Override
    public void setSlot2Time(String time) {
        tvTime2.setText(time);
    }

    @Override
    public void setMode7Checked(boolean checked) {
        rb77Mode.setChecked(checked);
    }

    /**
     * Builds a new popup from a fresh buildWeekItems list, so checked states in the old popup are
     * dropped. buildWeekItems is called a second time just for the log, so the logged list is a
     * separate result from the one the popup holds.
     */
    @Override
    public void createWeekPopup() {
        weekPopup = new WeekSelectPopup(activity, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, presenter.buildWeekItems());
        Log.e("weeklist",String.valueOf(presenter.buildWeekItems()));
        weekPopup.setDimBackground(true);
    }

    @Override
    public void setSlot2Temp(String temp) {
        tvTemp2.setText(temp);
    }

    @Override
    public void setSlot3Time(String time) {
        tvTime3.setText(time);
    }

    /**
     * A checked button gets the week_selector drawable above its text and yellow text. An
     * unchecked one gets week_normal and light grey. The relative compound-drawable setter needs
     * API 17, which is why the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    public void updateMode1Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb71Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb71Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb71Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb71Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    @Override
    public void setSlot3Temp(String temp) {
        tvTemp3.setText(temp);
    }

    /**
     * Same styling rule as updateMode1Style, applied to the second week-mode button.
     */
    @SuppressLint("NewApi")
    @Override
    public void updateMode2Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb72Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb72Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb72Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb72Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    @Override
    public void setSlot4Time(String time) {
        tvTime4.setText(time);
    }

    /**
     * Same styling rule as updateMode1Style, applied to the third week-mode button; the fourth to
     * seventh variants below follow the same pattern.
     */
    @SuppressLint("NewApi")
    @Override
    public void updateMode3Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb73Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb73Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb73Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb73Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    /**
     * Exposes the inherited activity field so the presenter can reach the host without holding the
     * fragment's view.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void setSlot4Temp(String temp) {
        tvTemp4.setText(temp);
    }

    @SuppressLint("NewApi")
    @Override
    public void updateMode4Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb74Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb74Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb74Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb74Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    @Override
    public void setSlot5Time(String time) {
        tvTime5.setText(time);
    }

    @SuppressLint("NewApi")
    @Override
    public void updateMode5Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb75Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb75Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb75Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb75Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    /**
     * Reads the checkbox live, so the result reflects the last setProgramEnabled,
     * showProgramEnabled or showProgramDisabled call, or a direct user toggle.
     */
    @Override
    public boolean isProgramEnabled() {
        return cbProgramSwitch.isChecked();
    }

    @Override
    public void setSlot5Temp(String temp) {
        tvTemp5.setText(temp);
    }

    @SuppressLint("NewApi")
    @Override
    public void updateMode6Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb76Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb76Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb76Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb76Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    @Override
    public void setSlot6Time(String time) {
        tvTime6.setText(time);
    }

    @SuppressLint("NewApi")
    @Override
    public void updateMode7Style(boolean checked) {
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_selector);
            rb77Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb77Mode.setTextColor(getResources().getColor(R.color.saswell_yellow));
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.week_normal);
            rb77Mode.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            rb77Mode.setTextColor(getResources().getColor(R.color.saswell_light_grey));
        }
    }

    /**
     * Grey background is the "nothing to send" state, the counterpart of the one set in
     * enableSave.
     */
    @Override
    public void disableSave() {
        Log.e("showProgramNoChange","jinlail..........");
        btnSubmit.setBackgroundResource(R.drawable.submit_program_grey);
    }

    @Override
    public void setSlot6Temp(String temp) {
        tvTemp6.setText(temp);
    }

    /**
     * Changes only the checkbox. Unlike showProgramEnabled and showProgramDisabled, it leaves the
     * schedule panel and the closed notice as they are.
     */
    @Override
    public void setProgramEnabled(boolean isOn) {
        cbProgramSwitch.setChecked(isOn);
    }

    /**
     * One handler serves every listed id and dispatches on the view id. Tab clicks only notify the
     * presenter; the tab highlight changes when the presenter calls a highlightSlotN method back.
     */
    @Optional
    @OnClick({
            R.id.btn_temperature_add, R.id.btn_temperature_min, R.id.tv_program_mode,
            R.id.ll_program_1, R.id.ll_program_2, R.id.ll_program_3, R.id.ll_program_4, R.id.ll_program_5, R.id.ll_program_6,
            R.id.submit, R.id.rl_program_switch, R.id.btn_title_back
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_temperature_add:
                presenter.increaseTemp();
                break;
            case R.id.tv_program_mode:
                presenter.openSettings();
                break;
            case R.id.btn_temperature_min:
                presenter.decreaseTemp();
                break;
            // The whole switch row triggers the toggle. The checkbox itself is not in the click
            // list, so its state changes only when the presenter calls back.
            case R.id.rl_program_switch:
                presenter.togglePower();
                break;
            case R.id.ll_program_1:
                presenter.selectTab1();
                break;
            case R.id.ll_program_2:
                presenter.selectTab2();
                break;
            case R.id.ll_program_3:
                presenter.selectTab3();
                break;
            case R.id.ll_program_4:
                presenter.selectTab4();
                break;
            case R.id.ll_program_5:
                presenter.selectTab5();
                break;
            case R.id.ll_program_6:
                presenter.selectTab6();
                break;
            // Submission goes to the presenter whatever the button's background shows; enableSave
            // and disableSave change only its appearance.
            case R.id.submit:
                presenter.submitProgram();
                break;
            // The back button asks the presenter to refresh the view; no navigation happens in
            // this class.
            case R.id.btn_title_back:
                presenter.refreshView();
                break;
            default:
                break;
        }
    }

    /**
     * Showing the schedule panel, hiding the closed notice and checking the switch together keep
     * all three in step. showProgramDisabled reverses each of them.
     */
    @Override
    public void showProgramEnabled() {
        llProgramContent.setVisibility(View.VISIBLE);
        tvProgramIsClose.setVisibility(View.GONE);
        cbProgramSwitch.setChecked(true);
    }

    @Override
    public void setCurrentTemp(String temperature) {
        tvTemperature.setText(temperature);
    }

    @Override
    public void showProgramDisabled() {
        llProgramContent.setVisibility(View.GONE);
        tvProgramIsClose.setVisibility(View.VISIBLE);
        cbProgramSwitch.setChecked(false);
    }

    /**
     * Walks the popup's items in order and keeps those with isChecked set. The returned list holds
     * the same item objects, not copies, and is empty when nothing is checked. It throws if
     * initView has not yet created the popup.
     */
    @Override
    public List<ProgramWeekSelectItemInfo> getSelectedWeekItems() {
        List<ProgramWeekSelectItemInfo> selected = new ArrayList<>();
        for (ProgramWeekSelectItemInfo item : weekPopup.getItems()) {
            if (item.isChecked) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public String getCurrentTemp() {
        // This returns the displayed text, so it is only as current as the last setCurrentTemp
        // call.
        return tvTemperature.getText().toString();
    }
}
