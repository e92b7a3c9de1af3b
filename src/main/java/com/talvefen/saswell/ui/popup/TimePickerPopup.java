/*
 * Popup with five wheel pickers for year, month, day, hour and minute. Each show resets the
 * selection to the current clock time and rebuilds every picker. Each picker writes its choice
 * into one shared AwayState. The day list is rebuilt when the month changes, or when the year
 * changes while February is selected, so the chosen day always fits the month. Confirm starts the
 * dismiss animation and hands that AwayState to the listener. Show and dismiss use the same
 * scale-and-fade animation and guard flags as the other popups, lasting 150 ms.
 */
package com.talvefen.saswell.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import away.AwayState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.ui.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import util.ClockUtil;
import util.WindowUtil;

public class TimePickerPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private LinearLayout rootLayout;
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;
    private Button confirmButton;

    private TimeSelectListener listener;
    /**
     * Shared selection that every picker writes into; each show replaces it with the current time,
     * and the listener receives this same object.
     */
    private AwayState selectedTime;

    private boolean dimBackground;
    private boolean showAnimating;
    private boolean dismissing;

    public interface TimeSelectListener {
        void onTimeSelected(AwayState time);
    }

    public TimePickerPopup(Activity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        initViews();

        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= 21) {
            this.setElevation(AppUtils.dpToPx(10.0F));
        }
    }

    private void setupPickers() {
        // The reset comes first because every picker takes its initial selection from this object,
        // and the day list also needs its year and month.
        selectedTime = ClockUtil.getCurrentTime();
        setupYearPicker();
        setupMonthPicker();
        setupDayPicker();
        setupHourPicker();
        setupMinutePicker();
    }

    /**
     * Scales and fades the root view from `from` to `to`, and when dimming is on sets the window
     * alpha to 1 - 0.5 * value. The end of a hide closes the window through PopupWindow.dismiss,
     * since the overridden dismiss would only restart the animation.
     */
    private void animatePopup(final View target, float from, float to, int duration, final boolean showing) {
        ValueAnimator anim = ValueAnimator.ofFloat(from, to).setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                target.setPivotX(target.getMeasuredWidth() / 2);
                target.setPivotY(target.getMeasuredHeight() / 2);
                target.setScaleX(value);
                target.setScaleY(value);
                target.setAlpha(value);
                if (dimBackground) {
                    WindowUtil.setBackgroundAlpha(activity, 1 - value * 0.5f);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!showing) {
                    dismissing = false;
                    WindowUtil.setBackgroundAlpha(activity, 1.0F);
                    TimePickerPopup.super.dismiss();
                } else {
                    showAnimating = false;
                }
            }
        });
        anim.start();
    }

    /**
     * Pads single digits to two places, so 7 becomes "07" and 12 stays "12"; the labels parse back
     * to the same numbers.
     */
    private String formatTwoDigits(int number) {
        return number < 10 ? String.format("%02d", number) : String.valueOf(number);
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_time_setting, null);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.ll_time_setting);
        yearPicker = (PickerView) findViewById(R.id.pv_year);
        monthPicker = (PickerView) findViewById(R.id.pv_month);
        dayPicker = (PickerView) findViewById(R.id.pv_day);
        hourPicker = (PickerView) findViewById(R.id.pv_hour);
        minutePicker = (PickerView) findViewById(R.id.pv_min);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    private void setupYearPicker() {
        List<String> yearData = new ArrayList<>();
        // For a year Y the list runs from Y-10 to Y+9, which is 20 entries with an exclusive upper
        // end, so Y is always present.
        for (int i = selectedTime.year - 10; i < selectedTime.year + 10; i++) {
            yearData.add(formatTwoDigits(i));
        }
        yearPicker.setData(yearData);
        yearPicker.setSelected(formatTwoDigits(selectedTime.year));
        yearPicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                // Integer.valueOf parses the shown label, and leading zeros are harmless, so "07"
                // gives 7.
                selectedTime.year = Integer.valueOf(text);
                // On a year change only February's day list is rebuilt, on the basis that only its
                // length depends on the year.
                if (selectedTime.month == 2) {
                    setupDayPicker();
                }
                refreshTime();
            }
        });
    }

    private void setupMonthPicker() {
        List<String> monthData = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthData.add(formatTwoDigits(i));
        }
        monthPicker.setData(monthData);
        monthPicker.setSelected(formatTwoDigits(selectedTime.month));
        monthPicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime.month = Integer.valueOf(text);
                // The month sets how many days exist, so the day list is rebuilt before the rest
                // of the update.
                setupDayPicker();
                refreshTime();
            }
        });
    }

    private void setupDayPicker() {
        int dayCount = ClockUtil.getDaysOfMonth(selectedTime.year, selectedTime.month);
        List<String> dayData = new ArrayList<>();
        for (int i = 1; i <= dayCount; i++) {
            dayData.add(formatTwoDigits(i));
        }
        // Clamps a day that no longer fits; for example, day 31 moved to a month with 30 days
        // becomes 30. When the day already equals the count the value is unchanged.
        if (selectedTime.day >= dayCount) {
            selectedTime.day = dayCount;
        }
        dayPicker.setData(dayData);
        dayPicker.setSelected(formatTwoDigits(selectedTime.day));
        // Each rebuild sets a fresh listener, replacing the one from the previous build.
        dayPicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime.day = Integer.valueOf(text);
                refreshTime();
            }
        });
    }

    private void setupHourPicker() {
        List<String> hourData = new ArrayList<>();
        // Hours run 0 to 23 and minutes 0 to 59, so both lists hold every value of the clock.
        for (int i = 0; i <= 23; i++) {
            hourData.add(formatTwoDigits(i));
        }
        hourPicker.setData(hourData);
        hourPicker.setSelected(formatTwoDigits(selectedTime.hour));
        hourPicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime.hour = Integer.valueOf(text);
                refreshTime();
            }
        });
    }

    private void setupMinutePicker() {
        List<String> minData = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minData.add(formatTwoDigits(i));
        }
        minutePicker.setData(minData);
        minutePicker.setSelected(formatTwoDigits(selectedTime.minute));
        minutePicker.setOnSelectListener(new PickerView.OnPickerSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedTime.minute = Integer.valueOf(text);
                refreshTime();
            }
        });
    }

    private void refreshTime() {
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            // Hiding takes 150 ms here, shorter than the 200 ms of the list popups.
            animatePopup(rootLayout.getRootView(), 1, 0, 150, false);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        // The guard keeps a repeated show during the animation from resetting the pickers to the
        // clock time.
        if (!showAnimating) {
            setupPickers();
            showAnimating = true;
            animatePopup(rootLayout.getRootView(), 0, 1, 150, true);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!showAnimating) {
            setupPickers();
            showAnimating = true;
            animatePopup(rootLayout.getRootView(), 0, 1, 150, true);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // dismiss only starts the 150 ms animation, so the listener runs while the
                    // popup is still on screen. The selection is not reset until the next show.
                    dismiss();
                    if (listener != null) {
                        listener.onTimeSelected(selectedTime);
                    }
                    break;
            }
        }
    };
}
