/*
 * Handles incoming device state strings: only full-state pushes for this device are parsed into a
 * ThermostatInfo that replaces thermostatInfo and is applied to the screen. If a push arrives
 * within 2000 ms of a local command, the field named by lastAction is compared between the
 * commanded and the pushed state, and a match clears lastActionTime. In direct network mode a
 * status request is sent when the activity is created and again on pause. initView loads
 * thermostatInfo from the view's control info, and setupListeners shows its title.
 */
package com.talvefen.saswell.presenter.thermostat.control2;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.presenter.thermostat.control.ThermostatDataContract;
import com.talvefen.saswell.model.convert.DeviceInfoConverter;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.ThermostatInfo;
import manager.device.control.ControlManager;
import util.TextUtil;

public abstract class ThermostatStatePresenter<M extends ThermostatDataContract.ThermostatDataModel, V extends ThermostatDataContract.ThermostatDataView> extends ThermostatDataContract.ThermostatDataPresenter<M, V> {

    @Override
    protected void onDataReceived(String states) {
        String deviceId = thermostatInfo.deviceId;
        int deviceType = thermostatInfo.deviceType;

        // States数据校验
        if (TextUtil.isEmpty(states) || TextUtil.isEmpty(deviceId)) {
            Logger.log("deviceStateChange error. deviceId:" + deviceId + " states:" + states);
            return;
        }
        // 只处理本设备的全状态推送
        if (states.contains(deviceId) && states.contains("/S00/")) {
            Logger.log("获取到全状态：state = " + states);
            ThermostatInfo thermostatInfoPush = DeviceInfoConverter.parseThermostatInfo(states, deviceType);
            long curTime = System.currentTimeMillis();
            // Example: a command stamped at t followed by a push at t+1500 takes the comparison
            // path; a push at t+2500, or after lastActionTime was cleared to 0, is simply applied.
            if (curTime - lastActionTime < 2000) {
                // The state the command set locally, before the push replaces it.
                ThermostatInfo commanded = thermostatInfo;
                // The push is applied before comparing, so the screen shows the reported state
                // even when it differs from the command.
                thermostatInfo = thermostatInfoPush;
                applyState();

                boolean controlConfirmed = false;
                switch (lastAction) {
                    case 1:
                        // Each comparison is between the commanded state and the pushed one.
                        controlConfirmed = commanded.power == thermostatInfoPush.power;
                        break;
                    case 2:
                        controlConfirmed = commanded.targetTemperature.equals(thermostatInfoPush.targetTemperature);
                        break;
                    case 3:
                        controlConfirmed = commanded.away == thermostatInfoPush.away;
                        break;
                    case 4:
                        controlConfirmed = commanded.systemMode.equals(thermostatInfoPush.systemMode);
                        break;
                    case 5:
                        controlConfirmed = commanded.fanMode.equals(thermostatInfoPush.fanMode);
                        break;
                    default:
                        break;
                }

                // Clearing lastActionTime makes later pushes skip the comparison until the next
                // command stamps a new time.
                if (controlConfirmed) {
                    lastActionTime = 0;
                    thermostatInfo = thermostatInfoPush;
                    applyState();
                    Logger.log("Control Success.");
                }
            } else {
                thermostatInfo = thermostatInfoPush;
                applyState();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Status is requested only in direct mode; other network modes send nothing here.
        if(view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE)
            model.requestStatus();
    }


    @Override
    public void onPause() {
        super.onPause();
        if(view != null) {
            // Pausing repeats the direct-mode status request, guarded against a detached view.
            onActivityCreated(view.getActivity());
        }
    }

    @Override
    protected void setupListeners() {
        // The title is set only when initView has already loaded thermostatInfo.
        if(thermostatInfo != null)
            view.setDeviceTitle(thermostatInfo.deviceTitle);
    }

    @Override
    protected void initView() {
        // The control info must be a ControlThermostatInfo, or the cast throws ClassCastException;
        // the other methods read thermostatInfo, so this must run before them.
        ControlThermostatInfo controlInfo = (ControlThermostatInfo) view.getControlInfo();
        thermostatInfo = controlInfo.thermostatInfo;
    }
}
