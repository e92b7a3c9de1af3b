package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.mvp.control.mode.TemperatureSettingContract;

/**
 * Temperature control that reuses the power presenter's commands.
 */
public class TemperatureSettingModel extends PowerSettingPresenter implements TemperatureSettingContract.TemperatureSettingView {

    public static TemperatureSettingModel create() {
        return new TemperatureSettingModel();
    }
}
