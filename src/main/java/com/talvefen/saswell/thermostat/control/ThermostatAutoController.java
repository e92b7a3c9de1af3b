package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.ReceiverPowerControlImpl;
import com.talvefen.saswell.model.domain.ThermostatProgramInfo;
import com.talvefen.saswell.mvp.contract.thermostat.receiverpower.ReceiverPowerModel;
import com.talvefen.saswell.mvp.contract.thermostat.receiverpower.ReceiverPowerPresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.program.ThermostatProgramFreeFragment;
import util.ClockUtil;

/**
 * Receiver-power presenter. Every mode command starts a sync hold with a count of 4 and records
 * the current time.
 */
public class ThermostatAutoController extends ReceiverPowerPresenter {
    public static ThermostatAutoController create() {
        return new ThermostatAutoController();
    }

    private void markSyncTime() {
        view.showSyncing();
        syncHoldCount = 4;
        lastSyncMillis = System.currentTimeMillis();
    }

    /**
     * Auto-mode enablement follows the mode: only Heat enables it. The mode handlers set it again
     * after this call.
     */
    private void applySystemMode() {
        switch (Integer.valueOf(deviceInfo.systemMode)) {
            case 0:
                view.showOffMode();
                view.setAutoEnabled(false);
                break;
            case 1:
                view.showHeatMode();
                view.setAutoEnabled(true);
                break;
            case 2:
                view.showCoolMode();
                view.setAutoEnabled(false);
                break;
            case 3:
                view.showAutoMode();
                view.setAutoEnabled(false);
                break;
        }

        if (deviceInfo.power) {
            view.setCurrentTemp(deviceInfo.currentTemperature);
            view.setTargetTemp(deviceInfo.targetTemperature);
            view.showTempControls();
        } else {
            view.setCurrentTemp("O");
            view.setTargetTemp("FF");
            view.hideTempControls();
        }
    }

    @Override
    public Object getData() {
        return getModel();
    }

    /**
     * If sync is already enabled, this only shows the syncing state; otherwise it enables sync.
     * Either way the hold counter and timestamp restart.
     */
    @Override
    public void onSync() {
        if (view.isSyncEnabled()) {
            view.showSyncing();
        } else {
            view.enableSync();
        }
        syncHoldCount = 4;
        lastSyncMillis = System.currentTimeMillis();
    }

    @Override
    public void onSystemOff() {
        deviceInfo.systemMode = String.valueOf(0);
        model.setSystemMode(0);
        markSyncTime();
        applySystemMode();
        view.setAutoEnabled(false);
    }

    @Override
    public void onSystemHeat() {
        deviceInfo.systemMode = String.valueOf(1);
        model.setSystemMode(1);
        markSyncTime();
        applySystemMode();
        view.setAutoEnabled(true);
    }

    /**
     * Hours 5 to 21 store local code 2 and the rest store 3. The command sent is always 2, so the
     * local code can differ from what the device received.
     */
    @Override
    public void onSystemAuto() {
        // daytime hours use mode 2, the rest of the day mode 3
        int hour = ClockUtil.getInstance().hour;
        if (hour >= 5 && hour < 22) {
            deviceInfo.systemMode = String.valueOf(2);
        } else {
            deviceInfo.systemMode = String.valueOf(3);
        }
        model.setSystemMode(2);
        markSyncTime();
        applySystemMode();
        view.setAutoEnabled(false);
    }

    /**
     * Always opens the free program screen, whatever the device type. The temperature limits
     * follow the unit code, where "0" means Celsius.
     */
    @Override
    public void openProgram() {
        ThermostatProgramInfo programInfo = new ThermostatProgramInfo();
        programInfo.deviceId = deviceInfo.deviceId;
        programInfo.deviceType = deviceInfo.deviceType;
        programInfo.mNetworkMode = view.getNetworkMode();
        programInfo.token = view.getToken();
        programInfo.isTempC = deviceInfo.unit.equals("0");
        if (programInfo.isTempC) {
            programInfo.minTemp = minTempCelsius;
            programInfo.maxTemp = maxTempCelsius;
        } else {
            programInfo.minTemp = minTempFahrenheit;
            programInfo.maxTemp = maxTempFahrenheit;
        }
        programInfo.heatOrCold = 1;

        view.start(ThermostatProgramFreeFragment.newInstance(programInfo));
    }

    public ReceiverPowerModel getModel() {
        return ReceiverPowerControlImpl.create();
    }

    /**
     * Reset first, then hide the schedule, then render the mode so the mode view is not cleared
     * afterwards.
     */
    @Override
    protected void refreshStatusViews() {
        view.resetView();
        view.hideSchedule();
        applySystemMode();
    }

    @Override
    protected boolean isSchedulable() {
        return false;
    }
}
