package com.talvefen.saswell.model.control.mode;

import com.talvefen.saswell.model.control.mode.power.PowerSettingPresenter;
import com.talvefen.saswell.mvp.control.mode.ModeSettingContract;

/**
 * Mode control that reuses the power presenter's commands.
 */
public class ModeSettingModel extends PowerSettingPresenter implements ModeSettingContract.ModeSettingView {

    public static ModeSettingModel create() {
        return new ModeSettingModel();
    }

}
