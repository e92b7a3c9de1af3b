/*
 * Presenter for a thermostat screen with a more-options panel that opens temperature history.
 * Lifecycle hooks close that panel before the base handling runs, and the history actions close
 * the mode and fan editors whenever the panel is toggled or history opens. applyDeviceModeType
 * chooses between basic and full mode editors, and isIntegerStep depends on the device type.
 */
package com.talvefen.saswell.thermostat.control;

import com.talvefen.saswell.model.control2.GatewayTemperatureControlImpl;
import com.talvefen.saswell.model.domain.HistoryInfo;
import com.talvefen.saswell.contract.control.thermostat.ThermostatContract;

import com.talvefen.saswell.ui.fragment.control.thermostat.history.ThermostatHistoryFragment;
import util.TextUtil;

public class ThermostatHistoryController extends ThermostatContract.Presenter {
    public static ThermostatHistoryController create() {
        return new ThermostatHistoryController();
    }

    public Object getData() {
        return getModel();
    }

    @Override
    public void onResume() {
        view.hideMoreEdit();
        super.onResume();
    }

    @Override
    public void onPause() {
        view.hideMoreEdit();
        super.onPause();
    }

    @Override
    public void onStart() {
        view.hideMoreEdit();
        super.onStart();
    }

    @Override
    public void onHistoryPrimary() {
        view.hideModeEdit();
        view.hideFanEdit();
        // Toggles the more panel: visible closes it, hidden opens it.
        if (view.isMoreEditVisible()) {
            view.hideMoreEdit();

        } else {
            view.showMoreEdit();
        }
    }

    @Override
    public void openHistory() {
        view.hideModeEdit();
        view.hideFanEdit();
        // All three editors are closed before the history page starts.
        view.hideMoreEdit();
        HistoryInfo history = new HistoryInfo();
        history.deviceId = thermostatInfo.deviceId;
        history.networkMode = view.getNetworkMode();
        history.token = view.getToken();
        view.start(ThermostatHistoryFragment.newInstance(history));
    }

    public ThermostatContract.Model getModel() {
        return GatewayTemperatureControlImpl.create();
    }

    public void applyDeviceModeType() {
        // An empty systemModeType leaves the editors unchanged; type 0 gives the basic editor, 1
        // the full set, and other numbers nothing.
        if (!TextUtil.isEmpty(thermostatInfo.systemModeType)) {
            switch (Integer.valueOf(thermostatInfo.systemModeType)) {
                case 0:
                    view.showBasicModeEdit();
                    break;

                case 1:
                    view.showAllModeEdits();
                    break;
            }
        }
    }

    @Override
    protected void prepareDisplayData() {
        super.prepareDisplayData();
        applyDeviceModeType();
    }

    @Override
    protected boolean isIntegerStep() {
        // Device type 10 is the only case that yields true: 8 gives false, and every other type
        // falls to Boolean.parseBoolean(null), which returns false.
        return thermostatInfo.deviceType == 8 ? false : thermostatInfo.deviceType == 10 ? true : Boolean.parseBoolean(null);
    }
}
