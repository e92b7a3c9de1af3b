/*
 * Shows a device's history chart for one of four periods and keeps the last chart for each period
 * in preferences. The key is "history_data_", then day, week, month or year, then the device id.
 * requestData draws the cached string for the current mode, or the current state when nothing is
 * cached, while updateView asks the model for fresh history. onDeviceFound accepts a reply only
 * once three request flags are set, redraws and caches it only when it differs from the cache, and
 * then calls setFlags(false). mode (0 day, 1 week, 2 month, 3 year) is read by every method here
 * and picks the key.
 */
package com.talvefen.saswell.history;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.model.control.network.NetworkControl;
import com.talvefen.saswell.presenter.thermostat.setting.ThermostatSettingContract;

import util.TextUtil;

public class HistoryPresenter extends ThermostatSettingContract.ThermostatSettingPresenter {
    /**
     * Returns a new instance on every call.
     */
    public static HistoryPresenter refreshIfReady() {
        return new HistoryPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onDeviceFound(String value) {
        // Proceeds only when handleResponse gives a non-empty result and listRequested,
        // statusRequested and bindStarted are all true. Otherwise the reply is ignored and the
        // flags are not touched.
        if (!TextUtil.isEmpty(handleResponse(value)) && listRequested && statusRequested && bindStarted) {
            Logger.debug("history get success.");
            // getStateKey returns the cached string for this mode, so an unchanged reply neither
            // redraws nor writes.
            if (!currentState().equals(getStateKey())) {
                view.setChartData(currentState(), mode);
                normalizeCsv(currentState());
            }
            // Runs after every accepted reply, whether or not the chart changed.
            setFlags(false);
        }
    }

    /**
     * A value equal to the cached string is not written again, so repeated identical replies cause
     * no preference writes.
     */
    public void normalizeCsv(String value) {
        // mode selects the cache key: 0 is day, 1 is week, 2 is month, 3 is year. Any other
        // value writes nothing.
        switch (mode) {
            case 0:
                // 判断历史全状态是否一致
                if (!value.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_day" + view.getDeviceId(), ""))) {
                    // 将更新后的数据保存在 Preferences 中
                    PreferenceUtil.putStringPreference(AppUtils.getContext(), "history_data_day" + view.getDeviceId(), value);
                }
                break;
            case 1:
                // 判断历史全状态是否一致
                if (!value.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_week" + view.getDeviceId(), ""))) {
                    // 将更新后的数据保存在 Preferences 中
                    PreferenceUtil.putStringPreference(AppUtils.getContext(), "history_data_week" + view.getDeviceId(), value);
                }
                break;
            case 2:
                // 判断历史全状态是否一致
                if (!value.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_month" + view.getDeviceId(), ""))) {
                    // 将更新后的数据保存在 Preferences 中
                    PreferenceUtil.putStringPreference(AppUtils.getContext(), "history_data_month" + view.getDeviceId(), value);
                }
                break;
            case 3:
                // 判断历史全状态是否一致
                if (!value.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_year" + view.getDeviceId(), ""))) {
                    // 将更新后的数据保存在 Preferences 中
                    PreferenceUtil.putStringPreference(AppUtils.getContext(), "history_data_year" + view.getDeviceId(), value);
                }
                break;
        }
    }

    @Override
    public void requestData() {
        // Nothing is restored once the view has detached.
        if (view == null) {
            return;
        }
        String result = "";
        switch (mode) {
            case 0:
                result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_day" + view.getDeviceId(), "");
                break;
            case 1:
                result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_week" + view.getDeviceId(), "");
                break;
            case 2:
                result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_month" + view.getDeviceId(), "");
                break;
            case 3:
                result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_year" + view.getDeviceId(), "");
                break;
        }
        if (view != null) {
            if (!result.equals("")) {
                Logger.debug("恢复之前保存的历史全状态:" + result);
                // The cached string is handed to loadStates before it is drawn.
                loadStates(result);
                try {
                    view.setChartData(result, mode);
                } catch (Exception e) {
                    // If drawing the cached string throws, that period's entry is removed, so the
                    // next call falls back to the current state.
                    clearSavedHistory();
                }
            } else {
                // With no cache, the current state is drawn and then stored for this mode.
                view.setChartData(currentState(), mode);
                normalizeCsv(currentState());
            }
        }
    }

    @Override
    public void updateView() {
        if (model != null) {
            // Requests history for the current mode; nothing is sent while there is no model.
            model.requestHistory(mode);
        }
    }

    @Override
    protected String getStateKey() {
        // Returns null when mode is outside 0–3, and the caller compares currentState()
        // against that value.
        String stateKey = null;
        switch (mode) {
            case 0:
                stateKey = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_day" + view.getDeviceId(), "");
                break;
            case 1:
                stateKey = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_week" + view.getDeviceId(), "");
                break;
            case 2:
                stateKey = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_month" + view.getDeviceId(), "");
                break;
            case 3:
                stateKey = PreferenceUtil.getStringPreference(AppUtils.getContext(), "history_data_year" + view.getDeviceId(), "");
                break;
        }
        return stateKey;
    }

    public ThermostatSettingContract.ThermostatSettingModel createModel() {
        return NetworkControl.create();
    }

    /**
     * Removes only the current mode's entry. The other periods keep their cache, and a mode
     * outside 0–3 removes nothing.
     */
    public void clearSavedHistory() {
        switch (mode) {
            case 0:
                PreferenceUtil.removePreference(AppUtils.getContext(), "history_data_day" + view.getDeviceId());
                break;
            case 1:
                PreferenceUtil.removePreference(AppUtils.getContext(), "history_data_week" + view.getDeviceId());
                break;
            case 2:
                PreferenceUtil.removePreference(AppUtils.getContext(), "history_data_month" + view.getDeviceId());
                break;
            case 3:
                PreferenceUtil.removePreference(AppUtils.getContext(), "history_data_year" + view.getDeviceId());
                break;
        }
    }
}
