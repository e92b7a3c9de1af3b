/*
 * Adds a static factory to PowerSettingPresenter, inheriting all its device commands, and declares
 * the ThermostatControlView type from ThermostatPresenterBase.
 */
package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.contract.control.gateway.ThermostatPresenterBase;

public class ModeSettingModel extends PowerSettingPresenter implements ThermostatPresenterBase.ThermostatControlView {

    public static ModeSettingModel create() {
        return new ModeSettingModel();
    }

}
