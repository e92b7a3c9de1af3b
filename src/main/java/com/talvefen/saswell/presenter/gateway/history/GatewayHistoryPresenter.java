package com.talvefen.saswell.presenter.gateway.history;

import com.orhanobut.logger.Logger;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.contract.control.gateway.history.core.HistoryModel;
import com.talvefen.saswell.contract.control.gateway.history.core.HistoryPresenter;
import com.talvefen.saswell.model.control.gateway.history.GatewayHistoryModel;

import util.TextUtil;

/**
 * Loads, filters and caches gateway thermostat history for each period.
 */
public class GatewayHistoryPresenter extends HistoryPresenter {

    public static GatewayHistoryPresenter create() {
        return new GatewayHistoryPresenter();
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        model.loadHistory(view.getThermostatId());
    }

    @Override
    public void onDataReceived(String state) {
        String info = removeFirstSegment(state);
        // The second comma-separated field is the thermostat id; a state string with no comma
        // makes this throw.
        String thermostaId = state.split(",")[1];

        // 过滤数据，只处理当前温控器的数据
        if (!thermostaId.equals(view.getThermostatId()) || TextUtil.isEmpty(extractPayload(info)) || !isDeviceReady || !isNetworkReady || !isTokenReady)
            return;

        Logger.a("history get success.", new Object[0]);

        // The chart is redrawn and the cache written only when the data differs from what is saved
        // for this period.
        if (!getCurrentHistory().equals(readSavedHistory())) {
            view.setChartData(getCurrentHistory(), period);
            saveHistory(getCurrentHistory());
        }
        setLoading(false);
    }

    public void saveHistory(String state) {
        // period 0 to 3 stands for day, week, month and year; any other value saves nothing.
        switch (period) {
            case 0:
                // The comparison key has no thermostat id while the write key includes it, so the
                // two look up different entries.
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_day" + view.getDeviceId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_day" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 1:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_week" + view.getDeviceId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_week" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 2:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_month" + view.getDeviceId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_month" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
            case 3:
                if (!state.equals(PreferenceUtil.getStringPreference(AppUtils.getContext(),
                        "history_data_year" + view.getDeviceId(), ""))) {
                    PreferenceUtil.putStringPreference(AppUtils.getContext(),
                            "history_data_year" + view.getDeviceId() + view.getThermostatId(), state);
                }
                break;
        }
    }

    /**
     * Drops the first comma field and joins the rest; for example, "a,b,c" gives "b,c", and input
     * with no comma gives "".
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
    public void restoreHistory() {
        String data = "";
        switch (period) {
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
        // The view is checked for null only after the keys have been built from it, so a null view
        // throws before this check.
        if (view == null){
            return;
        }

        if (!data.equals("")) {
            Logger.a("恢复之前保存的历史全状态:" + data, new Object[0]);

            applyHistory(data);
            // If the cached data fails to render, that period's cache is removed so the bad entry
            // is not restored again.
            try{
                view.setChartData(data, period);
            }catch (Exception e){
                clearCache();
            }
        } else {
            // With nothing cached, the current history is drawn and then stored.
            view.setChartData(getCurrentHistory(), period);
            saveHistory(getCurrentHistory());
        }
    }

    @Override
    public void notifyPeriodChanged() {
        if (model != null) {
            model.onPeriodChanged(period);
        }
    }

    @Override
    protected String readSavedHistory() {
        // Returns null for a period outside 0 to 3, which callers using equals must allow for.
        String data = null;

        switch (period) {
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

    public HistoryModel createModel() {
        return GatewayHistoryModel.create();
    }

    /**
     * Removes only the current period's cache entry for this device and thermostat.
     */
    public void clearCache() {
        switch (period) {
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
