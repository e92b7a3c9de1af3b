/*
 * Drives a thermostat's weekly program screen with six time and temperature slots. Edits live in
 * the parallel arrays hours, minutes and targetTemps, indexed by the selected slot. hasChanged
 * compares them against a snapshot of the last device values to enable or disable saving. On start
 * it binds a direct or push service and then requests device status, retrying on failure. Incoming
 * "S06" messages for this device go to the subclass's onValueChanged, which can use
 * parseTimeSlots, parseTemperatures, snapshotState and restoreState. submitProgram turns the slots
 * into one comma-separated schedule, sends it for each chosen day and caches each command through
 * PreferenceUtil.
 */
package com.talvefen.saswell.control.thermostat;

import android.app.Activity;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ProgramWeekSelectItemInfo;
import com.talvefen.saswell.contract.control.base.ProgramContract;

import java.util.ArrayList;
import java.util.List;

import manager.device.control.ControlManager;
import util.TextUtil;

public abstract class ProgramPresenter<M extends ProgramContract.ProgramModel, V extends ProgramContract.ProgramFragmentView> extends ProgramContract.BasePresenter<M, V> {
    /**
     * Starts at 2 and is replaced in onAttached by the program mode stored for the device id. It
     * is part of every PreferenceUtil key used by loadValue and saveValue, and persistDeviceState
     * writes it back.
     */
    protected int deviceType = 2;
    /**
     * Static, so the count is shared by every presenter instance. It is reset to 0 on success or
     * once retries are given up.
     */
    protected static int retryCount = 0;
    private long lastClickTime = 0;
    protected String pendingValue;
    protected int programMode = 1;
    protected int powerState = 1;
    protected String weekValue;
    protected int singleWeek;
    /**
     * True from sendProgram until the control listener reports an outcome. Failures retry only
     * while it is true, so togglePower and submitProgram clear it to stop a pending status request
     * from being re-sent.
     */
    protected boolean isWaiting;
    protected String scheduleValue;
    /**
     * Empty until snapshotState runs, and while empty hasChanged reports no change. Both builders
     * hold one "HH:MM" plus temperature per slot, so the two strings can be compared directly.
     */
    private StringBuilder originalState = new StringBuilder();
    private StringBuilder currentState = new StringBuilder();
    protected boolean isReady = true;
    protected String[] hourOptions;
    protected String[] minuteOptions = {"00", "15", "30", "45"};
    /**
     * timeSlots and temperatures keep the values last parsed from the device. hours, minutes and
     * targetTemps keep the user's edits, and their defaults match: "06:00" splits into "06" and
     * "00".
     */
    protected String[] timeSlots = {"06:00", "08:00", "12:00", "14:00", "18:00", "22:00"};
    protected String[] temperatures = {"21", "16", "21", "16", "21", "16"};
    private int temperature;
    protected String[] hours = {"06", "08", "12", "14", "18", "22"};
    protected String[] minutes = {"00", "00", "00", "00", "00", "00"};
    protected String[] targetTemps = {"21", "16", "21", "16", "21", "16"};
    /**
     * Index 0 is Monday, and buildWeekItems maps day id i to entry i-1, so id "1" is Monday and
     * "7" is Sunday.
     */
    private int[] weekdayNames = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
    private String label = "";
    /**
     * selectedTab counts from 1. selectedIndex is the 0-based array index for that tab, and
     * previousIndex is one lower, which is -1 for the first tab. Both are recomputed in
     * refreshSelection.
     */
    protected int selectedTab = 1;
    protected int selectedIndex = selectedTab - 1;
    protected int previousIndex = selectedTab - 2;

    private void updatePowerView() {
        // A power state of 1 means on, and any other value shows off.
        if (view.getPowerState() == 1) {
            view.showPowerOn();
        } else {
            view.showPowerOff();
        }
    }

    // Allows at most one toggle every 1.5 seconds.
    private boolean isClickAllowed() {
        boolean allowed = false;

        // The timestamp moves only when a click is let through. With clicks at 0 ms, 1000 ms and
        // 1600 ms, the second is rejected and the third passes, because 1600 - 0 >= 1500.
        if (System.currentTimeMillis() - lastClickTime >= 1500) {
            lastClickTime = System.currentTimeMillis();
            allowed = true;
        }

        return allowed;
    }

    /**
     * Fills hourOptions with "00" to "23". Only single digits need padding, and formatTime handles
     * numbers the same way.
     */
    private void initHours() {
        hourOptions = new String[24];

        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourOptions[i] = String.format("%02d", i);
            } else {
                hourOptions[i] = String.valueOf(i);
            }

        }
    }

    /**
     * Writes the value into the label of the slot at selectedIndex. Any index outside 0 to 5
     * leaves every label unchanged.
     */
    private void applySelectedValue(String value) {
        switch (selectedIndex) {
            case 0:
                view.setSlot1Temp(value);
                break;
            case 1:
                view.setSlot2Temp(value);
                break;
            case 2:
                view.setSlot3Temp(value);
                break;
            case 3:
                view.setSlot4Temp(value);
                break;
            case 4:
                view.setSlot5Temp(value);
                break;
            case 5:
                view.setSlot6Temp(value);
                break;
            default:
                break;
        }
    }

    protected void refreshTemp() {
        // Shows the stored edit for the current slot, not what the label currently reads.
        view.setCurrentTemp(targetTemps[selectedIndex]);
    }

    /**
     * Every path ends in sendProgram. It runs at once when the chosen service already reports
     * state 1, and otherwise after the bind succeeds. The message callback and control listener
     * are registered whenever a view is attached.
     */
    public void bindServices(Activity activity) {

        if (view != null) {
            //直连
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                if (model.getDirectServiceState() == 1) {
                    String message = "mIModel.getPushServiceState() = " + model.getDirectServiceState();
                    message += "\n当前已绑定直连服务，不需要重复绑定";
                    Logger.debug(message);
                    sendProgram();
                } else {
                    // The direct bind reports failure through onMessage and success through
                    // onMessagePair. Only success goes on to request the status.
                    model.bindDirectService(new TextCallback() {

                        @Override
                        public void onMessage(String result) {

                            // The view is checked again because the callback can arrive after it
                            // has been released.
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.connect_error));
                            }

                        }

                        @Override
                        public void onMessagePair(String deviceId, String deviceType) {
                            sendProgram();
                        }
                    });
                }

            } else { //推送
                if (model.getPushServiceState() == 1) {
                    String message = "mIModel.getPushServiceState() = " + model.getPushServiceState();
                    message += "\n当前已绑定推送服务，不需要重复绑定";
                    Logger.debug(message);
                    sendProgram();
                } else {
                    // Binding the push service needs the view's token. Only onSuccess requests the
                    // status, and errors only produce a toast and a log entry.
                    model.bindPushService(view.getToken(),
                            new CompletionCallback() {

                                @Override
                                public void onSuccess() {
                                    Logger.log("BindServiceModel ==> onConnect.");
                                    sendProgram();
                                }


                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.showToast(AppUtils.getString(R.string.network_error));
                                        Logger.error(e, "BindServiceModel ==> onConnectFailed.");
                                    }

                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onFinishError(Throwable e) {
                                    Logger.error(e, "BindServiceModel ==> onDisconnectFailed.");
                                }
                            });
                }

            }
            //注册获取并发送回调
            model.setMessageCallback(new MessageCallback() {
                @Override
                public void onMessage(String result) {
                    Log.e("数据修改后的更新提示", result);
                    if (view != null) {
                        if (model != null) {
                            if (!TextUtil.isEmpty(result)) {
                                // Slash-separated message: [1] device id, [2] command, [4] payload
                                String[] results = result.split("/");

                                // For a message like "a/ID/S06/b/payload", results[1] is ID and
                                // results[4] is the payload. Messages with another id or another
                                // command are ignored.
                                if (results[1].equals(view.getDeviceId())) {
                                    if (results[2].equals("S06")) {
                                        onValueChanged(results[4]);
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // Counts one original request plus up to three retries. After failures at retryCount
            // 0, 1 and 2, each failure raises the count and re-sends. A failure at 3 gives up and
            // resets the count. sendProgram sets isWaiting again, so the chain continues.
            model.setControlListener(new DeviceControlListener() {

                @Override
                public void onSuccess() {
                    retryCount = 0;
                    isWaiting = false;
                }

                @Override
                public void onFailure() {

                    if (retryCount < 3 && isWaiting) {

                        retryCount++;
                        Logger.debug("第" + retryCount + "次重新请求获取温控器全状态。");
                        sendProgram();

                    } else {

                        Logger.debug("三次请求全状态失败，提示网络异常。");
                        retryCount = 0;
                        isWaiting = false;
                    }
                }
            });
        }
    }

    /**
     * A null or empty cached value is skipped. If onValueChanged throws on the cached string, that
     * entry is cleared so the next load does not fail the same way.
     */
    protected void loadValue(String index, int tab) {
        String result = PreferenceUtil.getProgramStatus(index, deviceType, tab);
        try {
            if (!TextUtil.isEmpty(result)) {
                onValueChanged(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceUtil.clearProgramStatus(index, deviceType, tab);
        }
    }

    /**
     * The entry is keyed by key, deviceType and tab together, so the same day under another
     * deviceType is a separate entry.
     */
    protected void saveValue(String key, int tab, String value) {
        PreferenceUtil.setProgramStatus(key, deviceType, tab, value);
    }

    /**
     * Joins the day ids with "-", so days 1, 3 and 5 give "1-3-5". It then clears all seven checks
     * and styles and restyles only the listed days. Ids outside 1 to 7 are ignored. An empty list
     * gives "", and nothing is highlighted.
     */
    public void setWeekSelection(List<ProgramWeekSelectItemInfo> weekItems) {
        String selectedWeeks = "";
        for (int i = 0; i < weekItems.size(); i++) {
            Log.e("list", weekItems.get(i).toString());
            if (i < weekItems.size() - 1) {
                selectedWeeks += weekItems.get(i).week + "-";
            } else {
                selectedWeeks += weekItems.get(i).week;
            }
        }
        weekValue = selectedWeeks;
        Logger.debug("mMultiWeekValue = " + weekValue);
        view.setMode1Checked(false);
        view.setMode2Checked(false);
        view.setMode3Checked(false);
        view.setMode4Checked(false);
        view.setMode5Checked(false);
        view.setMode6Checked(false);
        view.setMode7Checked(false);
        view.updateMode1Style(false);
        view.updateMode2Style(false);
        view.updateMode3Style(false);
        view.updateMode4Style(false);
        view.updateMode5Style(false);
        view.updateMode6Style(false);
        view.updateMode7Style(false);

        // Splitting undoes the join above. An empty string yields one empty element, which matches
        // no day.
        String[] weeks = selectedWeeks.split("-");
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i].equals("1")) {
                view.updateMode1Style(true);
            } else if (weeks[i].equals("2")) {
                view.updateMode2Style(true);
            } else if (weeks[i].equals("3")) {
                view.updateMode3Style(true);
            } else if (weeks[i].equals("4")) {
                view.updateMode4Style(true);
            } else if (weeks[i].equals("5")) {
                view.updateMode5Style(true);
            } else if (weeks[i].equals("6")) {
                view.updateMode6Style(true);
            } else if (weeks[i].equals("7")) {
                view.updateMode7Style(true);
            }
        }

        weekValue = selectedWeeks;
        Logger.debug("mMultiWeekValue = " + weekValue);
        // Save is enabled whatever hasChanged would report, since a new set of days counts as an
        // edit.
        view.enableSave();
    }

    /**
     * Pads single digits: 5 gives "05", and 12 gives "12".
     */
    public String formatTime(int number) {
        return number < 10 ? String.format("%02d", number) : String.valueOf(number);
    }

    /**
     * Stored per device id and read back by getDeviceType in onAttached.
     */
    protected void saveDeviceMode(String deviceId, int mode) {
        PreferenceUtil.setProgramMode(deviceId, mode);
    }

    @Override
    public void onAttached() {
        view.updateMode1Style(true);
        deviceType = getDeviceType(view.getDeviceId());
        model.setToken(view.getToken());
        model.setDeviceId(view.getDeviceId());
        model.setNetworkMode(view.getNetworkMode());
        initHours();
        view.setTitle(AppUtils.getString(R.string.program_title_text));
        view.highlightSlot1();
        onHourSelected("08");
        onMinuteSelected("00");
        updatePowerView();
        if (view.isCelsius()) {
            view.showCelsiusUnit();
        } else {
            view.showFahrenheitUnit();
        }
    }

    /**
     * The label is built from the new hour and the slot's stored minute. Slot 2 with minute "00"
     * and hour "09" shows "09:00". The hour is then stored and hasChanged updates the save state.
     */
    public void setHour(String hour) {

        switch (selectedIndex) {
            case 0:
                view.setSlot1Time(hour + ":" + minutes[selectedIndex]);
                break;

            case 1:
                view.setSlot2Time(hour + ":" + minutes[selectedIndex]);
                break;

            case 2:
                view.setSlot3Time(hour + ":" + minutes[selectedIndex]);
                break;

            case 3:
                view.setSlot4Time(hour + ":" + minutes[selectedIndex]);
                break;

            case 4:
                view.setSlot5Time(hour + ":" + minutes[selectedIndex]);
                break;

            case 5:
                view.setSlot6Time(hour + ":" + minutes[selectedIndex]);
                break;
        }

        hours[selectedIndex] = hour;

        hasChanged();
    }

    /**
     * Mirrors setHour. The stored hour is kept and only the minute part of the label and the array
     * changes.
     */
    public void setMinute(String minute) {

        switch (selectedIndex) {
            case 0:
                view.setSlot1Time(hours[selectedIndex] + ":" + minute);
                break;

            case 1:
                view.setSlot2Time(hours[selectedIndex] + ":" + minute);
                break;

            case 2:
                view.setSlot3Time(hours[selectedIndex] + ":" + minute);
                break;

            case 3:
                view.setSlot4Time(hours[selectedIndex] + ":" + minute);
                break;

            case 4:
                view.setSlot5Time(hours[selectedIndex] + ":" + minute);
                break;

            case 5:
                view.setSlot6Time(hours[selectedIndex] + ":" + minute);
                break;
        }

        minutes[selectedIndex] = minute;

        hasChanged();
    }

    protected void setPowerState(String powerFlag) {
        // "1" shows enabled and "0" disabled. Any other flag leaves the view as it is.
        if (powerFlag.equals("1")) {
            view.showProgramEnabled();
        } else if (powerFlag.equals("0")) {
            view.showProgramDisabled();
        }
    }

    public void onStart() {
        bindServices(view.getHostActivity());
    }

    // Times sit at every second field starting at index 4.
    protected void parseTimeSlots(String result) {
        String[] timeArray = result.split(",");

        for (int i = 0, j = 0; i < hours.length; i++, j += 2) {
            timeSlots[i] = timeArray[j + 4];
        }

        view.setSlot1Time(timeSlots[0]);
        view.setSlot2Time(timeSlots[1]);
        view.setSlot3Time(timeSlots[2]);
        view.setSlot4Time(timeSlots[3]);

        if (hours.length >= 6) {
            view.setSlot5Time(timeSlots[4]);
            view.setSlot6Time(timeSlots[5]);
        }
    }

    public void persistDeviceState() {
        if (view != null) {
            saveDeviceMode(view.getDeviceId(), deviceType);
        }
    }

    // Temperatures sit at every second field starting at index 5.
    protected void parseTemperatures(String hexData) {
        String[] tempArray = hexData.split(",");

        for (int i = 0, j = 0; i < hours.length; i++, j += 2) {
            temperatures[i] = tempArray[j + 5];
            targetTemps[i] = temperatures[i];
        }

        view.setSlot1Temp(temperatures[0]);
        view.setSlot2Temp(temperatures[1]);
        view.setSlot3Temp(temperatures[2]);
        view.setSlot4Temp(temperatures[3]);

        if (hours.length >= 6) {
            view.setSlot5Temp(temperatures[4]);
            view.setSlot6Temp(temperatures[5]);
        }
    }

    protected int getDeviceType(String deviceId) {
        return PreferenceUtil.getProgramMode(deviceId);
    }

    /**
     * Receives either the payload field of an S06 message or a whole string cached with saveValue,
     * through loadValue.
     */
    protected abstract void onValueChanged(String value);

    public void applyWeeks() {
        setWeekSelection(view.getSelectedWeekItems());
    }

    /**
     * isWaiting is set even when no request can be sent. The request goes out only when both model
     * and view exist.
     */
    public void sendProgram() {
        isWaiting = true;
        if (model != null) {
            if (view != null) {
                model.requestStatus(programMode, powerState);
            }
        }
    }

    public void refreshView() {
        view.finishView();
    }

    public void togglePower() {
        // Throttled by isClickAllowed. The view's flag is flipped and then read back to choose
        // enable or disable.
        if (!isClickAllowed()) {
            view.showToast(AppUtils.getString(R.string.try_again_after_one_second));
            return;
        }
        isWaiting = false;
        view.setProgramEnabled(!view.isProgramEnabled());
        Log.e("编程", view.getDeviceId().substring(0, 4) + "  ======   设备类型:" + view.getDeviceType());
        if (view.isProgramEnabled()) {
            // Ids starting "1015" on a view reporting device type 3 use the multi-node commands,
            // and all others use single-node. The id needs at least four characters for substring.
            if ((view.getDeviceId().substring(0, 4).equals("1015")) && (view.getDeviceType() == 3)) {
                Log.e("编程", "执行多节点编程开启");
                model.enableMultiNodeProgram();
            } else {
                Log.e("编程", "执行单节点编程开启");
                model.enableSingleNodeProgram();
            }
            view.showProgramEnabled();
        } else {
            if ((view.getDeviceId().substring(0, 4).equals("1015")) && (view.getDeviceType() == 3)) {
                Log.e("编程", "执行多节点编程关闭");
                model.disableMultiNodeProgram();
            } else {
                Log.e("编程", "执行单节点编程关闭");
                model.disableSingleNodeProgram();
            }
            view.showProgramDisabled();
        }
    }

    public void increaseTemp() {
        Log.e("温度", view.getCurrentTemp());
        // A value without a dot is treated as whole degrees: +1, capped at getMaxTemp and padded
        // below 10, so "21" becomes "22". A dotted value moves by 0.5: "21.5" becomes "22.0",
        // which keeps its dot, so later steps stay in half degrees. A capped value is written as,
        // for example, "30.0".
        if (!view.getCurrentTemp().contains(".")) {
            temperature = Integer.valueOf(view.getCurrentTemp());
            temperature = temperature + 1;

            if (temperature > view.getMaxTemp()) {
                temperature = view.getMaxTemp();
            }
            String temp = String.valueOf(temperature);

            if (temperature < 10) {
                temp = "0" + temperature;
            }
            view.setCurrentTemp(temp);

            // The label, the slot's stored edit and the slot label are updated together, and then
            // hasChanged sets the save state.
            targetTemps[selectedIndex] = temp;

            applySelectedValue(temp);

            hasChanged();
        } else {
            Log.e("温度", view.getCurrentTemp());
            float temperature1 = Float.valueOf(view.getCurrentTemp());
            temperature1 = (float) (temperature1 + 0.5);
            Log.e("maxTemp", "" + view.getMaxTemp());
            if (temperature1 > view.getMaxTemp()) {
                temperature1 = view.getMaxTemp();
            }
            String temp1 = String.valueOf(temperature1);
            if (temperature1 < 10) {
                temp1 = "0" + temperature1;
            }
            view.setCurrentTemp(temp1);

            targetTemps[selectedIndex] = temp1;

            applySelectedValue(temp1);

            hasChanged();
        }


    }

    public void decreaseTemp() {
        // Mirrors increaseTemp with the floor at getMinTemp. "10" becomes "9", padded to "09", and
        // "10.0" becomes "9.5", padded to "09.5".
        if (!view.getCurrentTemp().contains(".")) {
            temperature = Integer.valueOf(view.getCurrentTemp());
            temperature = temperature - 1;

            if (temperature < view.getMinTemp()) {
                temperature = view.getMinTemp();
            }
            String temp = String.valueOf(temperature);

            if (temperature < 10) {
                temp = "0" + temperature;
            }
            view.setCurrentTemp(temp);

            targetTemps[selectedIndex] = temp;

            applySelectedValue(temp);

            hasChanged();
        } else {
            Log.e("温度", view.getCurrentTemp());
            float temperature1 = Float.valueOf(view.getCurrentTemp());
            temperature1 = (float) (temperature1 - 0.5);
            if (temperature1 < view.getMinTemp()) {
                temperature1 = view.getMinTemp();
            }
            String temp1 = String.valueOf(temperature1);
            if (temperature1 < 10) {
                temp1 = "0" + temp1;
            }
            view.setCurrentTemp(temp1);

            targetTemps[selectedIndex] = temp1;

            applySelectedValue(temp1);

            hasChanged();
        }
    }

    /**
     * Each selectTab method highlights its slot and sets selectedTab before refreshSelection, so
     * the indices match the slot shown. Tab 6 maps to index 5.
     */
    public void selectTab1() {
        view.highlightSlot1();

        selectedTab = 1;

        refreshSelection();
    }

    public void selectTab2() {
        view.highlightSlot2();

        selectedTab = 2;

        refreshSelection();
    }

    public void selectTab3() {
        view.highlightSlot3();

        selectedTab = 3;

        refreshSelection();
    }

    public void selectTab4() {
        view.highlightSlot4();

        selectedTab = 4;

        refreshSelection();
    }

    public void selectTab5() {
        view.highlightSlot5();

        selectedTab = 5;

        refreshSelection();
    }

    public void selectTab6() {
        view.highlightSlot6();

        selectedTab = 6;

        refreshSelection();
    }

    public void openSettings() {
        view.showWeekPopup();
    }

    /**
     * Builds seven items with ids "1" to "7". An item is checked when its id equals programMode,
     * so the default mode of 1 checks Monday.
     */
    public List<ProgramWeekSelectItemInfo> buildWeekItems() {
        List<ProgramWeekSelectItemInfo> itemList = new ArrayList<>();

        for (int i = 1; i <= 7; i++) {
            ProgramWeekSelectItemInfo item = new ProgramWeekSelectItemInfo(
                    String.valueOf(i),
                    AppUtils.getString(weekdayNames[i - 1]),
                    programMode == i
            );
            itemList.add(item);
        }

        return itemList;
    }

    public void submitProgram() {
        Log.e("提交", "v");

        isWaiting = false;
        // With the default arrays the schedule becomes
        // "06:00,21,08:00,16,12:00,21,14:00,16,18:00,21,22:00,16".
        scheduleValue = "";

        for (int i = 0; i < hours.length; i++) {
            String time = hours[i] + ":" + minutes[i];
            String temp = targetTemps[i];
            scheduleValue += time + "," + temp;
            if (i < hours.length - 1) {
                scheduleValue += ",";
            }
        }

        // Any non-empty day list other than exactly "1" is sent day by day, even a single day like
        // "3", and it is sent whether or not anything changed. Otherwise a send happens only when
        // hasChanged is true. That path uses programMode as the day and singleWeek as the cache
        // tab.
        if (weekValue != null && !"".equals(weekValue) && !weekValue.equals("1") && weekValue.length() >= 1) {
            final String[] weeks = weekValue.split("-");
            final String deviceId = view.getDeviceId();
            // Copies into final locals so the thread uses the values as they were at submit time.
            final String scheduleValue = this.scheduleValue;
            final M model = this.model;

            // One day a second, sent from a worker thread so the screen stays responsive.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < weeks.length; i++) {
                        // Format: device id, "3", "1", power state, day, then the schedule fields.
                        // The same string is cached under that day.
                        String cmdValue = deviceId + ",3,1," + powerState + "," + weeks[i] + "," + scheduleValue;

                        Log.e("status333", cmdValue);

                        model.saveProgram(Integer.valueOf(weeks[i]), powerState, scheduleValue);

                        saveValue(deviceId, Integer.parseInt(weeks[i]), cmdValue);

                        // Each day waits one second before the next one is sent.
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (hasChanged()) {
            String cmdValue = view.getDeviceId() + ",3,1," + powerState + "," + singleWeek + "," + scheduleValue;
            Log.e("status222", cmdValue);

            model.saveProgram(programMode, powerState, scheduleValue);

            saveValue(view.getDeviceId(), singleWeek, cmdValue);
        }

        // These steps run as soon as the thread starts, so save is disabled before the days finish
        // sending.
        isReady = true;

        view.disableSave();
    }

    /**
     * Must follow any change to selectedTab, or setHour, setMinute and the temperature steps write
     * to the wrong slot. Tab 3 gives selectedIndex 2 and previousIndex 1.
     */
    protected void refreshSelection() {
        selectedIndex = selectedTab - 1;
        previousIndex = selectedTab - 2;
        view.setTimePeriodIcon(selectedIndex);
        view.setCurrentTemp(targetTemps[selectedIndex]);
        onHourSelected(hours[selectedIndex]);
        onMinuteSelected(minutes[selectedIndex]);
    }

    // Compares the edited schedule with the last snapshot and toggles the save state.
    protected boolean hasChanged() {
        // After a snapshot of "06:0021...", raising slot 1 to 22 gives "06:0022..." and enables
        // save. Restoring the edit disables save again.
        boolean changed = false;
        if (originalState.length() != 0) {
            currentState.setLength(0);

            for (int i = 0; i < hours.length; i++) {
                currentState.append(hours[i])
                            .append(":")
                            .append(minutes[i])
                            .append(targetTemps[i]);
            }
            if (currentState.toString().equals(originalState.toString())) {
                view.disableSave();
            } else {
                Logger.debug("changestatus=====" + currentState);
                view.enableSave();
                changed = true;
            }
        }

        return changed;
    }

    /**
     * Built from the parsed device values, so it should run after parseTimeSlots and
     * parseTemperatures.
     */
    protected void snapshotState() {
        originalState.setLength(0);

        for (int i = 0; i < hours.length; i++) {
            originalState.append(timeSlots[i]).append(temperatures[i]);
        }
    }

    /**
     * Splits each "HH:MM" from timeSlots back into hours and minutes. Together with the
     * targetTemps copy in parseTemperatures, this resets the edits to the device values.
     */
    protected void restoreState() {
        for (int i = 0; i < hours.length; i++) {
            String[] timeParts = timeSlots[i].split(":");
            hours[i] = timeParts[0];
            minutes[i] = timeParts[1];
        }
    }
}
