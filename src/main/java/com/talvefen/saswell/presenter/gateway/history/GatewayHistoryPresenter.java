/*
 * Shows a gateway thermostat's history chart and caches the last history text in preferences, one
 * entry per mode (day, week, month or year) for each device and thermostat pair. The key is
 * "history_data_" plus the mode word plus deviceId plus thermostatId, built the same way in
 * saveHistory, requestData, getStateKey and clearCache. requestData draws from that cache when it
 * holds text, or else from currentState, and updateView asks the model for fresh history for the
 * current mode. Replies reach onDeviceFound, which keeps only those for this thermostat while
 * bindStarted, listRequested and statusRequested are all set, redraws and re-caches when the data
 * changed, then clears the flags.
 */
package com.talvefen.saswell.presenter.gateway.history;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract.HistoryPresenter;
import com.talvefen.saswell.contract.control.gateway.option.ThermostatOptionContract.HistoryView;
import com.talvefen.saswell.model.control.mode.level.LevelSettingPresenter;

import util.TextUtil;

public class GatewayHistoryPresenter extends HistoryPresenter {

    public static GatewayHistoryPresenter create() {
        return new GatewayHistoryPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onViewStart() {
        super.onViewStart();

        // super.onViewStart runs first, then the model is given the view's thermostat id.
        model.setThermostatId(view.getThermostatId());
    }

    @Override
    public void onDeviceFound(String state) {
        // A reply is read as comma-separated fields with the thermostat id second. Example:
        // "a,12,x,y" gives info "12,x,y" and thermostatId "12". A reply with no comma has a single
        // field, so index 1 throws ArrayIndexOutOfBoundsException.
        String info = removeFirstSegment(state);
        String thermostatId = state.split(",")[1];

        // 过滤数据，只处理当前温控器的数据
        if (!thermostatId.equals(view.getThermostatId()) || TextUtil.isEmpty(handleResponse(info)) || !bindStarted || !listRequested || !statusRequested)
            return;

        // Reached only for this thermostat's replies, with a non-empty handleResponse result and
        // all three request flags set.
        Logger.debug("history get success.");

        // The chart is redrawn and the cache written only when the current state differs from the
        // state key, the state saved for this mode.
        if (!currentState().equals(getStateKey())) {
            view.setChartData(currentState(), mode);
            saveHistory(currentState());
        }
        // The flags are cleared on every accepted reply, whether or not the chart was redrawn.
        setFlags(false);
    }

    public void saveHistory(String state) {
        // mode 0 to 3 stands for day, week, month and year; any other value saves nothing.
        switch (mode) {
            case 0:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_day" + view.getDeviceId() + view.getThermostatId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_day" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 1:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_week" + view.getDeviceId() + view.getThermostatId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_week" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 2:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_month" + view.getDeviceId() + view.getThermostatId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_month" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 3:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_year" + view.getDeviceId() + view.getThermostatId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_year" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
        }
    }

    /**
     * Drops the first comma-separated field and rejoins the rest with commas. Example: "a,b,c"
     * returns "b,c", while input with one field returns an empty string. String.split drops
     * trailing empty fields, so "a,b," returns "b".
     */
    public String removeFirstSegment(String info) {
        String[] key = info.split(",");
        String result = "";
        for (int i = 1;i<key.length;i++) {
            if (i != key.length- 1 )
                result = result +  key[i] + ",";
            else
                result = result + key[i];
        }
        return result;
    }

    @Override
    public void requestData() {
        // data starts empty, so a mode outside 0 to 3 takes the currentState branch below.
        String data = "";
        switch (mode) {
            case 0:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                    "history_data_day" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 1:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                    "history_data_week" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 2:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                    "history_data_month" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 3:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                    "history_data_year" + view.getDeviceId() + view.getThermostatId(), "");
                break;
        }
        if (view == null){
            return;
        }

        // Cached text is loaded into the base state with loadStates and drawn; if drawing throws,
        // this mode's entry is removed so the next request falls back to currentState.
        if (!data.equals("")) {
            Logger.debug("恢复之前保存的历史全状态:" + data);

            loadStates(data);
            try{
                view.setChartData(data, mode);
            }catch (Exception e){
                clearCache();
            }
        } else {
            // With no cached text, the current state is drawn and then stored so the next request
            // for this mode finds it.
            view.setChartData(currentState(), mode);
            saveHistory(currentState());
        }
    }

    @Override
    public void updateView() {
        // Sends nothing while model is null.
        if (model != null) {
            model.requestHistory(mode);
        }
    }

    @Override
    protected String getStateKey() {
        // Returns null for a mode outside 0 to 3, which callers using equals must allow for.
        String data = null;

        switch (mode) {
            case 0:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_day" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 1:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_week" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 2:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_month" + view.getDeviceId() + view.getThermostatId(), "");
                break;
            case 3:
                data = PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_year" + view.getDeviceId() + view.getThermostatId(), "");
                break;
        }

        return data;
    }

    /**
     * getModel delegates here, returning a LevelSettingPresenter typed as HistoryView.
     */
    public HistoryView createModel() {
        return LevelSettingPresenter.create();
    }

    /**
     * Removes only the current mode's entry for this device and thermostat, leaving other modes
     * cached; a mode outside 0 to 3 removes nothing.
     */
    public void clearCache() {
        switch (mode) {
            case 0:
                PreferenceUtil.removePreference(AppUtils.getContext(),
                        "history_data_day" + view.getDeviceId() + view.getThermostatId());
                break;
            case 1:
                PreferenceUtil.removePreference(AppUtils.getContext(),
                        "history_data_week" + view.getDeviceId() + view.getThermostatId());
                break;
            case 2:
                PreferenceUtil.removePreference(AppUtils.getContext(),
                        "history_data_month" + view.getDeviceId() + view.getThermostatId());
                break;
            case 3:
                PreferenceUtil.removePreference(AppUtils.getContext(),
                        "history_data_year" + view.getDeviceId() + view.getThermostatId());
                break;
        }
    }
}
