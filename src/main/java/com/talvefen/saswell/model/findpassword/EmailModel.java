/*
 * Static factory over BasePresenter; the class declares no members of its own besides create().
 */
package com.talvefen.saswell.model.findpassword;

import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.presenter.device.name.DeviceNameViewContract;

public class EmailModel extends BasePresenter implements DeviceNameViewContract.DeviceNameBaseModel {
    public static EmailModel create() {
        return new EmailModel();
    }
}
