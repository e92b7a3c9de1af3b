/*
 * Declares a device name contract. Its model saves a name and reports through
 * FindPasswordModel.FindPasswordCallback, its presenter exposes submitFindPassword and goBack, and
 * its view supplies the entered name text.
 */
package com.talvefen.saswell.presenter.device.name;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.findpassword.FindPasswordModel;

public interface DeviceNameContract {
    /**
     * 设备名称管理 - Model 接口
     */
    interface DeviceNameModel extends ViewTag {
        void saveName(String deviceName, FindPasswordModel.FindPasswordCallback callback);
    }

    /**
     * 设备名称管理 - Presenter 基类
     */
    abstract class DeviceNamePresenter extends MvpPresenter<DeviceNameModel, DeviceNameView> {

        public abstract void submitFindPassword();

        public abstract void goBack();
    }

    /**
     * 设备名称管理 - View 接口
     */
    interface DeviceNameView extends BaseView {

        /**
         * The only input the view gives the presenter in this contract.
         */
        String getDeviceNameText();
    }
}
