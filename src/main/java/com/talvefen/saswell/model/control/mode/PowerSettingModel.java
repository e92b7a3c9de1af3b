package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.mvp.control.mode.PowerSettingContract;

/**
 * Power control that uses the inherited presenter unchanged.
 */
public class PowerSettingModel extends PowerSettingPresenter implements PowerSettingContract.PowerSettingView {

    public static PowerSettingModel create() {
        return new PowerSettingModel();
    }

}
