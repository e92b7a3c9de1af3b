/*
 * Declares the MVP pieces for a device detail screen: a model that saves an id and a model string,
 * an abstract presenter bound to that model and view, and a view that supplies the device id,
 * model and status.
 */
package com.talvefen.saswell.presenter.device.detail;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.register.RegisterModel;

public interface DeviceDetailContract {
    /**
     * 设备详情管理 - Model 接口
     */
    interface DeviceDetailModel extends ViewTag {

        /**
         * Reports back through RegisterModel.RegisterCallback, since the method itself returns
         * nothing.
         */
        void saveDetail(String id, String model, RegisterModel.RegisterCallback callback);
    }

    /**
     * 设备详情管理 - Presenter 基类
     */
    abstract class DeviceDetailPresenter extends MvpPresenter<DeviceDetailModel, DeviceDetailView> {

        public abstract void onDetailStart();

        public abstract void onDetailEnd();


        public abstract void setDetailVisible(boolean isVisible);
    }

    /**
     * 设备详情管理 - View 接口
     */
    interface DeviceDetailView extends BaseView {

        void showDetailLoading();

        String getDeviceId();

        String getDeviceModel();

        String getDeviceStatus();

        void refreshDetail();
    }
}
