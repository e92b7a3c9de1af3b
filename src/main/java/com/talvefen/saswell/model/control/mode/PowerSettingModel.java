/*
 * Adds a static factory to PowerSettingPresenter, inheriting all its device commands, and declares
 * the ThermostatBasePresenter type from ThermostatContract.
 */
package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatContract;

public class PowerSettingModel extends PowerSettingPresenter implements ThermostatContract.ThermostatBasePresenter {

    public static PowerSettingModel create() {
        return new PowerSettingModel();
    }

}
