/*
 * Adds a static factory to PowerSettingPresenter, inheriting all its device commands, and declares
 * the ThermostatBaseControlView type from ThermostatViewBase.
 */
package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatViewBase;

public class TemperatureSettingModel extends PowerSettingPresenter implements ThermostatViewBase.ThermostatBaseControlView {

    public static TemperatureSettingModel create() {
        return new TemperatureSettingModel();
    }
}
