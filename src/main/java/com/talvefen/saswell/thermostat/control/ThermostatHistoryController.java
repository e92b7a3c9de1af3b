package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.GatewayTemperatureControlImpl;
import com.talvefen.saswell.model.domain.HistoryInfo;
import com.talvefen.saswell.mvp.contract.thermostat.temperature.TemperatureModel;
import com.talvefen.saswell.mvp.contract.thermostat.temperature.TemperaturePresenter;
import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import util.TextUtil;

/**
 * History-capable presenter. The view is reset on start, resume and pause, each time before the
 * base lifecycle call.
 */
public class ThermostatHistoryController extends TemperaturePresenter {
    public static ThermostatHistoryController create() {
        return new ThermostatHistoryController();
    }

    @Override
    public Object getData() {
        return getModel();
    }

    @Override
    public void onResume() {
        view.resetView();
        super.onResume();
    }

    @Override
    public void onPause() {
        view.resetView();
        super.onPause();
    }

    @Override
    public void onStart() {
        view.resetView();
        super.onStart();
    }

    /**
     * Shows and hides loading at once. If the schedule is shown, the view is reset; otherwise the
     * schedule is hidden.
     */
    @Override
    public void onHistoryPrimary() {
        view.showLoading();
        view.hideLoading();
        if (view.isScheduleShown()) {
            view.resetView();

        } else {
            view.hideSchedule();
        }
    }

    /**
     * Builds history arguments from the device id plus the view's network mode and token, then
     * opens the history screen.
     */
    @Override
    public void openHistory() {
        view.showLoading();
        view.hideLoading();
        view.resetView();
        HistoryInfo history = new HistoryInfo();
        history.deviceId = deviceInfo.deviceId;
        history.networkMode = view.getNetworkMode();
        history.token = view.getToken();
        view.start(ThermostatHistoryFragment.newInstance(history));
    }

    public TemperatureModel getModel() {
        return GatewayTemperatureControlImpl.create();
    }

    /**
     * Type code 0 shows Auto, code 1 shows history auto, and other codes are ignored.
     */
    public void applyDeviceModeType() {
        if (!TextUtil.isEmpty(deviceInfo.systemModeType)) {
            switch (Integer.valueOf(deviceInfo.systemModeType)) {
                case 0:
                    view.showAutoType();
                    break;

                case 1:
                    view.showHistoryAuto();
                    break;
            }
        }
    }

    @Override
    protected void refreshStatusViews() {
        super.refreshStatusViews();
        applyDeviceModeType();
    }

    @Override
    protected boolean isSchedulable() {
        // Device type 8 returns false and type 10 returns true. Any other type returns
        // Boolean.parseBoolean(null), which is false.
        return deviceInfo.deviceType == 8 ? false : deviceInfo.deviceType == 10 ? true : Boolean.parseBoolean(null);
    }
}
