/*
 * Drives a thermostat control screen: after a system-mode or fan-mode command it closes both
 * editors and stamps the action code and time, and a model listener resends the last action up to
 * three times on failure before showing a network error. The mode and fan editors are mutually
 * exclusive toggles, and openProgram builds a ThermostatProgramInfo from thermostatInfo to open
 * the program screen. prepareDisplayData refreshes the screen through three hooks that subclasses
 * supply. The shared state is lastAction, lastActionTime, retryCount and thermostatInfo.
 */
package com.talvefen.saswell.presenter.thermostat.control2;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.thermostat.control.ThermostatControlContract;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;

/**
 * Subclasses must implement the three abstract hooks; prepareDisplayData calls them in the order
 * system mode, control views, fan mode.
 */
public abstract class ThermostatControlPresenter<M extends ThermostatControlContract.ThermostatControlModel, V extends ThermostatControlContract.ThermostatControlView> extends ThermostatControlContract.ThermostatControlPresenter<M, V> {


    protected abstract void resetControlViews();
    protected abstract void updateSystemModeView();
    protected abstract void updateFanModeView();

    //systemMode 的命令发送完成
    public void sendSystemModeCommand() {
        // Stamps action code 4 and the current time, so onFailure knows to resend systemMode and a
        // state push arriving within 2000 ms is checked against the commanded mode.
        view.hideModeEdit();
        view.hideFanEdit();
        lastAction = 4;
        lastActionTime = System.currentTimeMillis();
    }

    //fanMode的命令发送完成
    public void sendFanModeCommand() {
        view.hideModeEdit();
        view.hideFanEdit();
        // Action code 5 makes onFailure resend fanMode instead of systemMode.
        lastAction = 5;
        lastActionTime = System.currentTimeMillis();
    }

    @Override
    public void bindPushService(Activity activity) {
        super.bindPushService(activity);
        // The listener's callbacks are the only place retryCount changes, so the retry budget is
        // tied to command outcomes.
        model.setControlListener(new DeviceControlListener() {
            @Override
            public void onSuccess() {
                Logger.log("发送控制命令成功。");
                // Resetting here gives the next failing command a fresh budget of three retries.
                retryCount = 0;
            }

            @Override
            public void onFailure() {
                if (model == null || view == null)
                    return;

                // Worked count: failures at retryCount 0, 1 and 2 trigger retries 1, 2 and 3; the
                // fourth failure finds retryCount 3, shows the error and resets the count to 0.
                if (retryCount < 3) {
                    retryCount++;
                    Logger.log("第" + retryCount + "次重新发送控制命令。");
                    // 按最后一次控制动作重发命令
                    switch (lastAction) {
                        case 1:
                            // Power is resent from the stored flag, which togglePower has already
                            // set to the state that was asked for.
                            if (thermostatInfo.power)
                                model.powerOn();
                            else
                                model.powerOff();
                            break;
                        case 2:
                            model.setTargetTemperature(thermostatInfo.targetTemperature);
                            break;
                        case 3:
                            model.setAway(thermostatInfo.away);
                            break;
                        case 4:
                            // systemMode is held as a string, so a non-numeric value throws
                            // NumberFormatException here.
                            model.setSystemMode(Integer.valueOf(thermostatInfo.systemMode));
                            break;
                        case 5:
                            model.setFanMode(Integer.valueOf(thermostatInfo.fanMode));
                            break;
                    }
                } else {
                    Logger.log("三次发送命令失败，提示网络异常。");
                    retryCount = 0;
                    if(view != null)
                        view.showMessage(AppUtils.getString(R.string.network_error));
                }
            }
        });
    }


    /**
     * Pressing the same toggle again closes its editor.
     */
    public void toggleModeEdit() {
        view.hideFanEdit();
        if (view.isModeEditVisible()) {
            view.hideModeEdit();
        } else {
            view.showModeEdit();
        }
    }

    public void toggleFanEdit() {
        view.hideModeEdit();
        if(view.isFanEditVisible()) {
            view.hideFanEdit();
        } else {
            view.showFanEdit();
        }
    }

    public void openProgram() {
            view.hideModeEdit();
            view.hideFanEdit();
            // When the program flag is off, only a prompt is shown and no screen is opened.
            if (!thermostatInfo.isProgram) {
                view.showMessage(AppUtils.getString(R.string.please_open_program));
            } else {
                ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
                programInfo.deviceId = thermostatInfo.deviceId;
                programInfo.deviceType = thermostatInfo.deviceType;
                programInfo.mNetworkMode = view.getNetworkMode();
                programInfo.token = view.getToken();
                // A unit of "0" selects the Celsius limits; any other unit value selects the
                // Fahrenheit limits.
                programInfo.isTempC = thermostatInfo.unit.equals("0");
                if (programInfo.isTempC) {
                    programInfo.minTemp = minCelsius;
                    programInfo.maxTemp = maxCelsius;
                } else {
                    programInfo.minTemp = minFahrenheit;
                    programInfo.maxTemp = maxFahrenheit;
                }

                // System mode "2" or "3" gives heatOrCold 0; any other code, for example "1",
                // gives 1.
                if(thermostatInfo.systemMode.equals(String.valueOf(2)) ||
                        thermostatInfo.systemMode.equals(String.valueOf(2)) ||
                        thermostatInfo.systemMode.equals(String.valueOf(3)) ||
                        thermostatInfo.systemMode.equals(String.valueOf(2)) ||
                        thermostatInfo.systemMode.equals(String.valueOf(3))){
                    programInfo.heatOrCold = 0;
                }else{
                    programInfo.heatOrCold = 1;
                }

                view.start(ThermostatProgramFreeFragment.newInstance(programInfo));//打开温控器程序设置界面
            }
    }

    @Override
    protected boolean isIntegerStep() {
        return true;
    }

    @Override
    protected void prepareDisplayData() {
        // Modes are drawn before the program indicator, which depends only on the isProgram flag.
        view.showSubSetting();
        updateSystemModeView();
        resetControlViews();
        updateFanModeView();

        if(thermostatInfo.isProgram){
            ((ThermostatControlContract.ThermostatControlView)view).showProgramActive();
        }else{
            ((ThermostatControlContract.ThermostatControlView)view).showProgramInactive();
        }
    }
}
