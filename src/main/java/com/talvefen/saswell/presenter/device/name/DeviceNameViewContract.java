/*
 * Skeleton device name contract: the model and view add nothing to ViewTag and BaseView. The
 * presenter base only binds MvpPresenter to them and declares start and end hooks for name
 * editing.
 */
package com.talvefen.saswell.presenter.device.name;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;

public interface DeviceNameViewContract {
    /**
     * 设备名称管理 - Model 接口
     */
    interface DeviceNameBaseModel extends ViewTag {

    }

    /**
     * 设备名称管理 - Presenter 基类
     */
    abstract class DeviceNameBasePresenter extends MvpPresenter<DeviceNameBaseModel, DeviceNameBaseView> {

        public abstract void onNameEditStart();

        public abstract void onNameEditEnd();
    }

    /**
     * 设备名称管理 - View 接口
     */
    interface DeviceNameBaseView extends BaseView {


    }
}
