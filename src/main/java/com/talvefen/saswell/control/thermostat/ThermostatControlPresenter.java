/*
 * Drives a thermostat control screen: it keeps one thermostat record, turns user actions into
 * model commands and redraws the view from the record. Temperature presses only change the record
 * and a pending value; a timer started in onResume sends the latest pending value once more than
 * 400 ms pass with no new action, and onPause stops it. onStart binds either the direct or the
 * push service, then installs a message callback that passes incoming data to the subclass and a
 * control listener that resends the last action up to three times. Subclasses supply view setup,
 * display data, the step size and message parsing; a network receiver binds the service again when
 * a connection comes back.
 */
package com.talvefen.saswell.control.thermostat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.base.ControlContract;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ThermostatInfo;

import java.util.Timer;
import java.util.TimerTask;

import manager.device.control.ControlManager;
import util.TextUtil;

/**
 * 恒温器控制界面的通用 Presenter。
 */
public abstract class ThermostatControlPresenter<M extends ControlContract.Model, V extends ControlContract.ThermostatView, T extends ThermostatInfo> extends ControlContract.BasePresenter<M, V> {

    // 调温指令防抖延时（毫秒），最近一次温度调节操作超过此时长后发送最近一次温度调节指令。
    private final static int PENDING_DELAY = 400;

    /**
     * Shared record that every control method and applyState read and change; it must be set
     * before onAttached, which reads its deviceId.
     */
    protected T thermostatInfo;

    // 消息防抖
    private TimerTask pendingTask = null;
    /**
     * Created only in startPendingTimer and cancelled and nulled in onPause, so each resume keeps
     * at most one timer.
     */
    private Timer pendingTimer = null;
    /**
     * Time of the latest user action; the pending task measures its quiet period from here, so any
     * action, including toggleAway or togglePower, pushes back a pending temperature send.
     */
    protected long lastActionTime = 0;
    /**
     * Latest target not yet sent; the timer task treats null or "" as nothing to send and sets it
     * to "" after sending.
     */
    private String pendingTemperature;

    // 消息重试
    private long lastCommandTime = 0;
    /**
     * Which command a failure resends from the current record: 1 power, 2 target temperature, 3
     * away; the initial 0 matches no case, so nothing is resent.
     */
    protected int lastAction = 0;
    /**
     * Static, so one count is shared by every instance of every subclass; it goes back to 0 on
     * success or after the last retry fails.
     */
    protected static int retryCount = 0;

    /**
     * Receiver and filter are created in registerNetworkReceiver and set to null in
     * unregisterNetworkReceiver.
     */
    private NetworkChangeReceiver networkReceiver;
    private IntentFilter networkFilter;

    // 恒温器控制各子类差异
    protected abstract void initView();

    /**
     * Called first inside applyState's try block, before the temperature strings are parsed.
     */
    protected abstract void prepareDisplayData();

    /**
     * True means whole-degree steps with integer parsing; false means 0.5 steps with float
     * parsing, both in the button handlers and in applyState.
     */
    protected abstract boolean isIntegerStep();

    /**
     * Called from the model's message callback, and only while both view and model are non-null.
     */
    protected abstract void onDataReceived(String message);

    /**
     * Called in onAttached after the model is configured and the font is set, and before the first
     * applyState.
     */
    protected abstract void setupListeners();

    /**
     * Used by applyState for companyId 1015 when power is on; the online flag then decides between
     * showing temperatures and controls or a blank current value with "OFF" as target.
     */
    private void showDeviceState() {
        if (thermostatInfo.online) {
            ((ControlContract.ThermostatView) view).setCurrentTemperature(thermostatInfo.currentTemperature);
            ((ControlContract.ThermostatView) view).setTargetTemperature(thermostatInfo.targetTemperature);
            ((ControlContract.ThermostatView) view).showControls();
            if (thermostatInfo.away) {
                ((ControlContract.ThermostatView) view).showAway();
            } else {
                ((ControlContract.ThermostatView) view).showNormalMode();
            }
        } else {
            ((ControlContract.ThermostatView) view).setCurrentTemperature("");
            ((ControlContract.ThermostatView) view).setTargetTemperature("OFF");
            ((ControlContract.ThermostatView) view).hideControls();
            ((ControlContract.ThermostatView) view).showNormalMode();
        }
    }


    //启动调温指令发送定时器
    private void startPendingTimer() {
        // A cancelled TimerTask cannot be scheduled again, which is why onPause nulls both task
        // and timer, so that the next resume builds new ones.
        if (pendingTask == null) {
            pendingTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread every 400 ms after a first 400 ms delay. Example:
                    // presses at 0 and 300 ms with ticks at 400 and 800; at 400 only 100 ms have
                    // passed, so it waits, and at 800 it sends the value from the second press.
                    if (System.currentTimeMillis() - lastActionTime > PENDING_DELAY) {
                        if (pendingTemperature != null && !pendingTemperature.equals("")) {
                            if (model != null) {
                                model.setTargetTemperature(pendingTemperature);
                            }
                            // Only the pending copy is cleared; thermostatInfo keeps the value,
                            // which a failure retry resends.
                            pendingTemperature = "";
                        }
                    }
                }
            };
        }
        if (pendingTimer == null) {
            pendingTimer = new Timer();
            pendingTimer.schedule(pendingTask, PENDING_DELAY, PENDING_DELAY);
        }
    }

    /**
     * Allows one command per 1500 ms, and only a true result moves the window start: calls at 0,
     * 1000 and 1600 ms give true, false, true.
     */
    private boolean canRefreshNow() {
        boolean result = false;
        if (System.currentTimeMillis() - lastCommandTime >= 1500) {
            lastCommandTime = System.currentTimeMillis();
            result = true;
        }

        return result;
    }

    public void registerNetworkReceiver(Activity activity) {

        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }

        if (networkFilter == null) {
            networkFilter = new IntentFilter();
        }

        networkFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//监听网络连接状态变化

        // Called on each onResume; unregisterNetworkReceiver in onPause is the matching call.
        activity.registerReceiver(networkReceiver, networkFilter);

    }

    /**
     * 绑定消息推送服务
     */
    public void bindPushService(Activity activity) {
        // Chooses the service by network mode; a state of 1 counts as already bound and only
        // requests status, and any other state binds first and requests status from the bind
        // callback.
        if (view != null) {
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {

                int directServiceState = model.getDirectServiceState();

                if (directServiceState == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getDirectServiceState() + "\n当前已绑定直连服务，不需要重复绑定");
                    refreshStatus();//主动拉状态
                } else {
                    model.bindDirectService(new TextCallback() {
                        @Override
                        public void onMessage(String message) {
                            // For the direct service this callback is taken as a connection
                            // failure and only shows a toast.
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.connect_error));
                            }
                        }

                        @Override
                        public void onMessagePair(String deviceId, String deviceType) {
                            refreshStatus();//主动拉状态
                        }
                    });
                }
            } else {
                int pushServiceState = model.getPushServiceState();

                if (pushServiceState == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getPushServiceState() + "\n当前已绑定推送服务，不需要重复绑定");
                    refreshStatus();//当前已绑定，主动拉状态
                } else {
                    model.bindPushService(view.getToken(), new CompletionCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.log("BindServiceModel ==> onConnect.");
                            refreshStatus();//主动拉状态
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.network_error));//当前连接异常，提示网络错误
                                Logger.error(e, "BindServiceModel ==> onConnectFailed.");
                            }
                        }

                        @Override
                        public void onFinishError(Throwable e) {
                            Logger.error(e, "BindServiceModel ==> onDisconnectFailed.");
                        }
                    });
                }
            }

            // Set on every call, whether the service was already bound or a bind was just started.
            model.setMessageCallback(new MessageCallback() {
                @Override
                public void onMessage(String message) {
                    if (view != null && model != null) {
                        onDataReceived(message);
                    }
                }
            });

            model.setControlListener(new DeviceControlListener() {

                @Override
                public void onSuccess() {
                    Logger.debug("发送控制命令成功。");
                    // A success ends any retry sequence.
                    retryCount = 0;
                }

                @Override
                public void onFailure() {
                    if (model != null && view != null) {
                        // Resends use the record as it is now, so a value changed since the failed
                        // command is what goes out. Example: failures one to three resend with
                        // retryCount 1, 2, 3; the fourth shows the network error and resets the
                        // count.
                        if (retryCount < 3) {
                            retryCount++;
                            Logger.debug("第" + retryCount + "次重新发送控制命令。");
                            switch (lastAction) {
                                case 1:
                                    if (thermostatInfo.power) {
                                        model.powerOn();
                                    } else {
                                        model.powerOff();
                                    }
                                    break;
                                case 2:
                                    model.setTargetTemperature(thermostatInfo.targetTemperature);
                                    break;
                                case 3:
                                    model.setAway(thermostatInfo.away);
                                    break;
                            }
                        } else {
                            Logger.debug("三次请求全状态失败，提示网络异常。");
                            retryCount = 0;
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.network_error));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设备控制对象初始化。
     */
    @Override
    public void onAttached() {

        // Order matters: the view is set up, then the model gets key, device id and network mode
        // before any command can go out, and applyState draws the first state last.
        initView();

        model.setControlKey(view.getToken());
        model.setDeviceId(thermostatInfo.deviceId);
        model.setNetworkMode(view.getNetworkMode());

        Typeface typeface = Typeface.createFromAsset(AppUtils.getContext().getAssets(), "fonts/DIGIFACE REGULAR.TTF");
        view.setFont(typeface);

        setupListeners();

        applyState();

    }

    /**
     * Dropping the filter as well means the next register builds a new one, so the three actions
     * are not added again to the old filter.
     */
    public void unregisterNetworkReceiver(Activity activity) {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }

        networkReceiver = null;
        networkFilter = null;
    }

    /*********************************************生命周期方法*******************************************************/

    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onResume() {
        // onResume starts the send timer and listens for network changes; onPause undoes both.
        startPendingTimer();
        if (view != null) {
            registerNetworkReceiver(view.getActivity());
        }
    }

    @Override
    public void onPause() {
        // Cancelling the timer drops any unsent pending temperature with it.
        if (pendingTimer != null) {
            pendingTimer.cancel();
            pendingTimer = null;
        }

        if (pendingTask != null) {
            pendingTask.cancel();
            pendingTask = null;
        }

        if (view != null) {
            unregisterNetworkReceiver(view.getActivity());
        }
    }

    @Override
    public void onStart() {
        // Binding happens on every start, so returning to the screen fetches status again.
        bindPushService(view.getActivity());
    }

    /*************************************************界面控件回调事件*******************************************************************/

    /**
     * 增加温度
     */
    @Override
    public void increaseTemperature() {

        view.showLoading();

        // 修正范围
        if (thermostatInfo.companyId == 1015 && thermostatInfo.deviceType != 2) {
            // For companyId 1015 with any deviceType but 2 the max is fixed at 30 °C or 86 °F,
            // replacing the max applyState read from the record.
            maxCelsius = 30;
            maxFahrenheit = 86;
        }

        if (isIntegerStep()) {

            // Unit "0" clamps to the Celsius max and any other unit to the Fahrenheit max; results
            // under 10 get a leading zero. Example: "09" becomes 10 and shows "10"; at a max of
            // 30, "30" stays "30".
            int temperature = Integer.valueOf(thermostatInfo.targetTemperature) + 1;

            if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                if (temperature > maxCelsius) {
                    temperature = (int) maxCelsius;
                }
            } else {
                if (temperature > maxFahrenheit) {
                    temperature = (int) maxFahrenheit;
                }
            }

            if (temperature < 10) {
                thermostatInfo.targetTemperature = "0" + String.valueOf(temperature);
            } else {
                thermostatInfo.targetTemperature = String.valueOf(temperature);
            }

        } else {

            // Float.toString always keeps a decimal place: "9.5" gives 10.0 and shows "10.0",
            // "8.5" gives 9.0 and shows "09.0".
            float temperature = Float.valueOf(thermostatInfo.targetTemperature) + 0.5f;

            if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                if (temperature > maxCelsius) {
                    temperature = maxCelsius;
                }
            } else {
                if (temperature > maxFahrenheit) {
                    temperature = maxFahrenheit;
                }
            }

            if (temperature < 10) {
                thermostatInfo.targetTemperature = "0" + String.valueOf(temperature);
            } else {
                thermostatInfo.targetTemperature = String.valueOf(temperature);
            }

        }

        // No command is sent here; the pending timer sends the value once presses stop.
        view.setTargetTemperature(thermostatInfo.targetTemperature);
        pendingTemperature = thermostatInfo.targetTemperature;

        lastActionTime = System.currentTimeMillis();
        // A failed send is resent from the record's targetTemperature.
        lastAction = 2;
    }

    /**
     * 减少温度
     */
    @Override
    public void decreaseTemperature() {

        view.showLoading();

        // 修正范围
        if (thermostatInfo.companyId == 1015 && thermostatInfo.deviceType != 2) {
            maxCelsius = 30;
            maxFahrenheit = 86;
        }

        if (isIntegerStep()) {

            // Same as increaseTemperature but clamps to the minimum, which comes only from
            // applyState. Example: "10" becomes 9 and shows "09".
            int temperature = Integer.valueOf(thermostatInfo.targetTemperature) - 1;

            if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                if (temperature < minCelsius) {
                    temperature = (int) minCelsius;
                }
            } else {
                if (temperature < minFahrenheit) {
                    temperature = (int) minFahrenheit;
                }
            }

            if (temperature < 10) {
                thermostatInfo.targetTemperature = "0" + String.valueOf(temperature);
            } else {
                thermostatInfo.targetTemperature = String.valueOf(temperature);
            }

        } else {

            float temperature = Float.valueOf(thermostatInfo.targetTemperature) - 0.5f;

            if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                if (temperature < minCelsius) {
                    temperature = minCelsius;
                }
            } else {
                if (temperature < minFahrenheit) {
                    temperature = minFahrenheit;
                }
            }

            if (temperature < 10) {
                thermostatInfo.targetTemperature = "0" + String.valueOf(temperature);
            } else {
                thermostatInfo.targetTemperature = String.valueOf(temperature);
            }

        }

        view.setTargetTemperature(thermostatInfo.targetTemperature);
        pendingTemperature = thermostatInfo.targetTemperature;

        lastActionTime = System.currentTimeMillis();
        lastAction = 2;
    }

    /**
     * 切换离开模式
     */
    @Override
    public void toggleAway() {
        // Away is refused while the device is offline for companyId 1015 or powered off for 1038;
        // other companies are not checked.
        if (thermostatInfo.companyId == 1015) {
            if (!thermostatInfo.online) {
                view.showToast(AppUtils.getString(R.string.open_power));
                return;
            }
        } else if (thermostatInfo.companyId == 1038) {
            if (!thermostatInfo.power) {
                view.showToast(AppUtils.getString(R.string.open_power));
                return;
            }
        }

        // The new state is the opposite of what the view shows, not of the record.
        if (canRefreshNow()) {
            thermostatInfo.away = !view.isAway();

            view.setAway(thermostatInfo.away);
            model.setAway(thermostatInfo.away);
        } else {
            view.showToast(AppUtils.getString(R.string.try_again_after_one_second));
        }

        lastActionTime = System.currentTimeMillis();
        // Set even when the rate limit refused the change, so a later failure resends the record's
        // away flag.
        lastAction = 3;
    }

    /**
     * 返回按钮点击
     */
    @Override
    public void onSettingsClick() {
        // Only closes the view; no command is sent.
        view.finishView();
    }

    /**
     * 切换电源状态
     */
    @Override
    public void togglePower() {
        view.showLoading();
        // Power is flipped and the screen is redrawn before the command is sent, so the UI
        // updates at once. A Wi-Fi thermostat's online flag is flipped with it, and the "else"
        // branches read the flipped online flag; a gateway's status gives its thermostats' power
        // and online as separate fields, so a gateway thermostat keeps its online flag and the
        // command follows the flipped power.
        thermostatInfo.power = !thermostatInfo.power;
        if (thermostatInfo.companyId != 1015) {
            thermostatInfo.online = !thermostatInfo.online;
        }
        applyState();

        // Which flag decides the command: companyId 1015 or deviceType 6, 8 or 10 use the flipped
        // power; deviceType 7, 3, 4 or 1 use power when status is present and online otherwise;
        // all others use the online flag.
        if (thermostatInfo.companyId == 1015 || thermostatInfo.deviceType == 6 || thermostatInfo.deviceType == 8
                || thermostatInfo.deviceType == 10) {
            if (thermostatInfo.power) {
                model.powerOn();
            } else {
                model.powerOff();
            }
        } else if (thermostatInfo.deviceType == 7
                || thermostatInfo.deviceType == 3
                || thermostatInfo.deviceType == 4
                || thermostatInfo.deviceType == 1) {

            // 检测当前电源开关状态
            if (thermostatInfo.status != null) {
                // The flipped flag decides, as it starts from the reported power: the status's
                // first field is the online flag in the cloud list but the power in a pushed status.
                if (thermostatInfo.power) {//关机状态，下发开机指令
                    model.powerOn();
                } else {
                    model.powerOff();
                }
            } else if (thermostatInfo.online) {// 状态为null,根据当前的开关机状态下指令
                model.powerOn();
            } else {
                model.powerOff();
            }
        } else {
            if (thermostatInfo.online) {
                model.powerOn();
            } else {
                model.powerOff();
            }
        }

        lastActionTime = System.currentTimeMillis();
        // A failure resends by the power flag, whichever flag chose the first command.
        lastAction = 1;
    }


    public void refreshStatus() {
        // Does nothing while model is null.
        if (model != null) {
            model.requestStatus();
        }
    }

    /***********************************application level**************************************************************************/

    /**
     * 根据控制结果更新界面
     */
    protected void applyState() {
        // Any parse failure is caught and logged with the record, and the steps after it are
        // skipped: an empty currentTemperature makes valueOf throw, so unit and range are not
        // updated.
        try {

            prepareDisplayData();

            // 处理温度显示格式
            if (isIntegerStep()) {
                // Only pads; values of 10 or more keep their string. Example: "7" becomes "07",
                // while in the float branch "7" becomes "07.0".
                int current = Integer.valueOf(thermostatInfo.currentTemperature);
                int target = Integer.valueOf(thermostatInfo.targetTemperature);

                if (current < 10) {
                    thermostatInfo.currentTemperature = "0" + String.valueOf(current);
                }

                if (target < 10) {
                    thermostatInfo.targetTemperature = "0" + String.valueOf(target);
                }
            } else {
                float current = Float.valueOf(thermostatInfo.currentTemperature);
                float target = Float.valueOf(thermostatInfo.targetTemperature);

                if (current < 10) {
                    thermostatInfo.currentTemperature = "0" + String.valueOf(current);
                }

                if (target < 10) {
                    thermostatInfo.targetTemperature = "0" + String.valueOf(target);
                }
            }

            // Only companyIds 1015 and 1038 get temperatures and controls redrawn here; other
            // companies get only the unit and range steps below.
            if (thermostatInfo.companyId == 1015) {
                if (thermostatInfo.power) {
                    showDeviceState();
                } else {
                    view.setCurrentTemperature("");
                    view.setTargetTemperature("OFF");
                    view.hideControls();
                    view.showNormalMode();
                }
            } else if (thermostatInfo.companyId == 1038) {
                if (thermostatInfo.power) {
                    view.setCurrentTemperature(thermostatInfo.currentTemperature);
                    view.setTargetTemperature(thermostatInfo.targetTemperature);
                    view.showControls();
                    if (thermostatInfo.away) {
                        view.showAway();
                    } else {
                        view.showNormalMode();
                    }
                } else {
                    view.setCurrentTemperature("");
                    view.setTargetTemperature("OFF");
                    view.hideControls();
                    view.showNormalMode();
                }
            }

            // 处理温度单位
            if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                view.showCelsius();
            } else {
                view.showFahrenheit();
            }

            // 修正范围
            if (!TextUtil.isEmpty(thermostatInfo.minTemperature)) {
                if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                    minCelsius = Float.valueOf(thermostatInfo.minTemperature);
                } else { // 华氏度模式
                    minFahrenheit = Float.valueOf(thermostatInfo.minTemperature);
                }
            }

            if (!TextUtil.isEmpty(thermostatInfo.maxTemperature)) {
                if (thermostatInfo.unit.equals("0")) { // 摄氏度模式
                    maxCelsius = Float.valueOf(thermostatInfo.maxTemperature);
                } else { // 华氏度模式
                    maxFahrenheit = Float.valueOf(thermostatInfo.maxTemperature);
                }
            }


        } catch (Exception e) {
            Logger.debug("温控器数据异常，当前温控器数据：" + thermostatInfo.toString());
            e.printStackTrace();
        }
    }


    /**
     * Acts only on the connectivity action in a network mode other than direct; the two Wi-Fi
     * actions reach it but fall through. A connected mobile or Wi-Fi network binds again while the
     * view is attached; otherwise a network error toast shows, and any exception, such as a null
     * view, is caught and printed.
     */
    private final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (view.getNetworkMode() != null && view.getNetworkMode() != ControlManager.NetworkMode.DIRECT_MODE) {
                    String action = intent.getAction();
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                        // 判断当前网络是否已经连接
                        if ((mobNetInfo != null && mobNetInfo.isConnected()) || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
                            // 检测网络变化，重新绑定服务
                            Logger.info("检测到网络状态变化，重新绑定推送服务。");
                            if (view != null && view.isAttached()) {
                                bindPushService(view.getActivity());
                            }
                        } else {
                            view.showToast(AppUtils.getString(R.string.network_error));
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
