/*
 * Edits a thermostat's weekly program of six start times, keeping each slot on 15-minute steps,
 * after the previous slot and no later than its own limit. A reply from the device passes through
 * onValueChanged, which parses and caches it and loads the slots' start times. setHour and
 * setMinute then change the selected slot, reorder the slots with fixOrder and validateAll, and
 * push all six times to the view. The hour and minute pickers are rebuilt through onHourSelected
 * and onMinuteSelected, with the minute choices bounded by getMinuteRange. onModeChecked selects
 * one of seven program modes and requests that mode's status from the model.
 */
package com.talvefen.saswell.program;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.model.control.status.StatusControl;
import com.talvefen.saswell.contract.control.base.ProgramContract2;
import com.talvefen.saswell.presenter.thermostat.schedule.ThermostatScheduleContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.LogUtil2;
import util.TextUtil;

public class ProgramPresenter extends ThermostatScheduleContract.ThermostatSchedulePresenter {
    /**
     * Six slots, each stored as a start hour and minute. endHours/endMinutes give each slot's
     * upper limit, and lastSlotMinutes is that same limit in minutes, e.g. 22*60+30 = 1350 for
     * slot 0.
     */
    private int[] startHours = new int[]{6, 8, 12, 14, 18, 22};
    private int[] startMinutes = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Limits rise by 15 minutes from slot to slot (22:30, 22:45, 23:00 … 23:45), which the
     * reordering in validateAll depends on.
     */
    private int[] endHours = new int[]{22, 22, 23, 23, 23, 23};
    private int[] endMinutes = new int[]{30, 45, 0, 15, 30, 45};
    private int[] lastSlotMinutes = new int[]{1350, 1365, 1380, 1395, 1410, 1425};

    /**
     * 计算当前选中时段可选分钟的上下限
     */
    private Map<String, Integer> getMinuteRange() {
        // The default range is 0 to 45, the four quarter hours. For device type 1 only the limit
        // matters: a slot in its limit hour, e.g. slot 0 at 22, ends at 30, giving 00, 15 and 30.
        int endMin = 45;
        int startMin = 0;
        Map range = new HashMap();
        int selectedBeginMinutes = startHours[selectedIndex] * 60 + startMinutes[selectedIndex];
        if (deviceType == 1) {
            if (startHours[selectedIndex] == endHours[selectedIndex]) {
                endMin = endMinutes[selectedIndex];
            }
        } else {
            // Outside device type 1, the lower minute depends on the previous slot. If the
            // previous slot is below its limit and in the same hour, the earliest minute is that
            // slot's minute plus 15.
            if (startHours[previousIndex] * 60 + startMinutes[previousIndex] < lastSlotMinutes[previousIndex]) {
                if (startHours[selectedIndex] == startHours[previousIndex]) {
                    // E.g. a previous slot at 08:15 and a selected slot in hour 08 make 30 the
                    // earliest minute.
                    startMin = startMinutes[previousIndex] + 15;
                    if (startHours[selectedIndex] == endHours[selectedIndex]) {
                        endMin = endMinutes[selectedIndex];
                    }
                } else {
                    if (startHours[selectedIndex] == endHours[selectedIndex]) {
                        endMin = endMinutes[selectedIndex];
                    }
                }
            } else {
                // When the previous slot is at or past its limit and the selected slot sits
                // exactly on its own limit, min and max both become the limit minute, so slot 5 at
                // 23:45 offers only 45.
                if (selectedBeginMinutes == this.lastSlotMinutes[selectedIndex]) {
                    startMin = endMinutes[selectedIndex];
                    endMin = endMinutes[selectedIndex];
                }
            }
        }
        // onMinuteSelected reads the range back under these two keys.
        range.put("minMin", startMin);
        range.put("maxMin", endMin);
        return range;
    }

    /**
     * 修复第1~6次的定时器时间次序
     */
    private void fixOrder() {
        // Only a previous hour greater than the current hour triggers a move here; equal hours
        // with an earlier minute are left to validateAll. E.g. slot 1 at 11:00 and slot 2 set to
        // 10:00 moves slot 2 to 11:15.
        int preMinutes;
        int curMinutes;
        for (int i = 1; i < startHours.length; i++) {
            preMinutes = startHours[i - 1] * 60 + startMinutes[i - 1];
            curMinutes = startHours[i] * 60 + startMinutes[i];
            if (startHours[i - 1] > startHours[i]) {
                alignAfter(preMinutes, curMinutes, i);
                hours[i] = formatTime(startHours[i]);
            }
        }
    }

    /**
     * 修复第1~5次定时器时间越过第6次定时器的问题
     */
    private void clampOverflow() {
        int curMinutes;
        for (int i = 0; i < 6; i++) {
            curMinutes = startHours[i] * 60 + startMinutes[i];
            // A slot past its limit is clamped to the limit, e.g. more than 1350 minutes becomes
            // 22:30 for slot 0.
            if (curMinutes > lastSlotMinutes[i]) {
                startHours[i] = endHours[i];
                startMinutes[i] = endMinutes[i];
                hours[i] = formatTime(startHours[i]);
                minutes[i] = formatTime(startMinutes[i]);
                // Rebuilds the minute picker with the clamped minute.
                onMinuteSelected(minutes[i]);
            }
        }
    }

    private void validateAll() {
        // Clamping first keeps every slot at or below its limit. Because the limits step by 15, a
        // slot moved to 15 minutes after its predecessor also stays within its own limit, e.g.
        // slot 4 at 1410 puts slot 5 at 1425.
        clampOverflow();
        int preMinutes;
        int curMinutes;
        for (int i = 1; i < 6; i++) {
            preMinutes = startHours[i - 1] * 60 + startMinutes[i - 1];
            curMinutes = startHours[i] * 60 + startMinutes[i];
            // A slot sitting exactly on its limit is not moved, even when the previous slot is not
            // earlier.
            if (startHours[i] == endHours[i]) {
                if (lastSlotMinutes[i] != curMinutes) {
                    alignAfter(preMinutes, curMinutes, i);
                }
            } else {
                alignAfter(preMinutes, curMinutes, i);
            }
            // Rebuilds the minute picker only for the selected slot, using its possibly moved
            // minute.
            if (selectedIndex == i) {
                onMinuteSelected(formatTime(startMinutes[selectedIndex]));
            }
        }
    }
    /**
     * 将程序时间发给控件
     */
    private void sendTimesToDevice() {
        // Pushes all six "hours:minutes" strings to the view, slot i going to setSlot(i+1)Time.
        for (int i = 0; i < 6; i++) {
            switch (i) {
                case 0:
                    view.setSlot1Time(hours[i] + ":" + minutes[i]);
                    break;
                case 1:
                    view.setSlot2Time(hours[i] + ":" + minutes[i]);
                    break;
                case 2:
                    view.setSlot3Time(hours[i] + ":" + minutes[i]);
                    break;
                case 3:
                    view.setSlot4Time(hours[i] + ":" + minutes[i]);
                    break;
                case 4:
                    view.setSlot5Time(hours[i] + ":" + minutes[i]);
                    break;
                case 5:
                    view.setSlot6Time(hours[i] + ":" + minutes[i]);
                    break;
            }
        }
    }

    private void alignAfter(int preMinutes, int curMinutes, int i) {
        // a slot not later than the previous one is moved to 15 minutes after it
        if (preMinutes >= curMinutes) {
            // E.g. a previous time of 08:45 (525) gives 540, which is 09:00. The hours and minutes
            // strings are updated to match the ints.
            int targetTime = preMinutes + 15;
            startHours[i] = targetTime / 60;
            startMinutes[i] = targetTime % 60;
            hours[i] = formatTime(startHours[i]);
            minutes[i] = formatTime(startMinutes[i]);
        }
    }

    /**
     * Takes the slots' start hours and minutes from the times that were read.
     */
    private void updateStartTimes() {
        for (int i = 0; i < 6; i++) {
            // Integer.valueOf reads padded strings such as "08" as 8; an entry that is not a
            // number throws NumberFormatException.
            startHours[i] = Integer.valueOf(hours[i]);
            startMinutes[i] = Integer.valueOf(minutes[i]);
        }
    }

    public static ProgramPresenter create() {
        return new ProgramPresenter();
    }

    @Override
    public Object getModel() {
        return loadProgramModel();
    }

    @Override
    public void onModeChecked(int mode) {
        Log.e("ThermostatProgramFix", "radioChange ");
        // pendingValue is cleared before the null check, so it is lost even when the view has
        // detached.
        pendingValue = "";
        if (view == null) {
            return;
        }
        // Each radio id sets programMode to 1–7 and highlights only its own style; an unknown id
        // changes neither.
        switch (mode) {
            case R.id.rb_7_1_mode:
                programMode = 1;
                view.updateMode1Style(true);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_2_mode:
                programMode = 2;
                view.updateMode1Style(false);
                view.updateMode2Style(true);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_3_mode:
                programMode = 3;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(true);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_4_mode:
                programMode = 4;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(true);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_5_mode:
                programMode = 5;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(true);
                view.updateMode6Style(false);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_6_mode:
                programMode = 6;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(true);
                view.updateMode7Style(false);
                break;
            case R.id.rb_7_7_mode:
                programMode = 7;
                view.updateMode1Style(false);
                view.updateMode2Style(false);
                view.updateMode3Style(false);
                view.updateMode4Style(false);
                view.updateMode5Style(false);
                view.updateMode6Style(false);
                view.updateMode7Style(true);
                break;
        }
        if (view != null && model != null) {
            // Loads the cached value for the mode, copies the mode to singleWeek, then requests
            // that mode's status with the current power state.
            loadValue(view.getDeviceId(), programMode);
            singleWeek = programMode;
            model.requestStatus(programMode, powerState);
        }
    }

    @Override
    public void onHourSelected(String value) {
        List<String> hourData = new ArrayList();
        int i = Integer.parseInt(value);
        // Values 0–24 are accepted; anything else throws IllegalArgumentException.
        if (i < 0 || i > 24) {
            throw new IllegalArgumentException("picker view hour data error.");
        }
        int j;
        // The hour list is always 00 through 23.
        for (j = 0; j < 24; ++j) {
            hourData.add(formatTime(j));
        }
        view.setHourData(hourData);

        for (int k = 0; k < 24; ++k) {
            // Selects the first entry of hourOptions[0..23] that equals value; with no match the
            // selection is left as it was.
            if (hourOptions[k].equals(value)) {
                view.selectHour(k);
                break;
            }
        }
    }

    @Override
    public void onMinuteSelected(String value) {
        List startMinute = new ArrayList();
        int minute = Integer.parseInt(value);
        if (minute >= 0 && minute <= 60) {
            Map range = this.getMinuteRange();
            int startMin = (Integer) range.get("minMin");
            int endMin = (Integer) range.get("maxMin");

            int beginMinI;
            // Lists minutes from min to max in steps of 15, e.g. min 30 and max 45 give "30" and
            // "45".
            for (beginMinI = startMin; beginMinI <= endMin; beginMinI += 15) {
                startMinute.add(formatTime(beginMinI));
            }
            view.setMinData(startMinute);
            // The list starts at min, so the selection index is offset by min/15: value "45" with
            // min 30 matches minuteOptions[3] and selects list position 1.
            beginMinI = startMin / 15;
            int finalMinI = endMin / 15;

            for (int i = beginMinI; i <= finalMinI; ++i) {
                if (minuteOptions[i].equals(value)) {
                    view.selectMinute(i - beginMinI);
                    LogUtil2.debug("setSelected minI = " + value);
                    break;
                }
            }
        } else {
            throw new IllegalArgumentException("picker view min data error.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cached program for the current mode is restored before powerState is set to 1.
        this.loadValue(view.getDeviceId(), programMode);
        super.powerState = 1;
    }

    @Override
    public void setHour(String value) {
        super.setHour(value);
        // Order: store the hour, rebuild both pickers, fix the order, clamp and align, then push
        // all times, so the view gets the final corrected values.
        startHours[selectedIndex] = Integer.valueOf(value);
        onHourSelected(hours[selectedIndex]);
        onMinuteSelected(formatTime(startMinutes[selectedIndex]));
        fixOrder();
        validateAll();
        sendTimesToDevice();

    }

    @Override
    public void setMinute(String value) {
        super.setMinute(value);
        // Unlike setHour, the pickers are not rebuilt first; validateAll rebuilds the minute
        // picker when the selected slot is one of 1–5.
        startMinutes[selectedIndex] = Integer.valueOf(value);
        fixOrder();
        validateAll();
        sendTimesToDevice();
    }

    public ProgramContract2.ProgramData loadProgramModel() {
        return StatusControl.create();
    }

    @Override
    protected void onValueChanged(String value) {
        if (!TextUtil.isEmpty(value)) {
            String[] timeUnits = value.split(",");
            // Field 3 must equal the current program mode, and only a 16-field message is applied.
            // Parsing runs in order: times, temperatures, the snapshot the edits are compared
            // with, the slots' start times for the order rules, and after that the pickers are
            // refreshed.
            if (timeUnits[3].equals(String.valueOf(programMode))) {
                Logger.debug("program states = " + value);
                if (timeUnits.length == 16) {
                    scheduleValue = value;
                    saveValue(view.getDeviceId(), programMode, value);
                    parseTimeSlots(value);
                    parseTemperatures(value);
                    snapshotState();
                    restoreState();
                    updateStartTimes();
                    // Field 1 of the message is passed to setPowerState.
                    setPowerState(timeUnits[1]);
                    refreshSelection();
                    // The pickers are rebuilt last, for the selected slot, from the freshly parsed
                    // times.
                    onHourSelected(hours[selectedIndex]);
                    onMinuteSelected(minutes[selectedIndex]);

                }
            }
        }
    }
}
