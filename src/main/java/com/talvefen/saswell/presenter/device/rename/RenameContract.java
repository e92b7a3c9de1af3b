/*
 * Declares the rename MVP pieces. The view supplies the target, type, old and new name, device id
 * and token. The model saves a rename with or without a thermostat id and answers through a
 * callback.
 */
package com.talvefen.saswell.presenter.device.rename;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.domain.RenameInfo;

/**
 * 设备/通道重命名 MVP 合约接口
 */
public interface RenameContract {

    /**
     * 重命名 - Model 接口
     */
    interface RenameModel extends ViewTag {
        /**
         * The callback type is fully qualified because this nested interface is itself named
         * RenameModel, which would shadow the simple name of
         * com.talvefen.saswell.model.rename.RenameModel.
         */
        void saveRename(String token, String deviceId, String name, com.talvefen.saswell.model.rename.RenameModel.RenameCallback callback);

        // 按重命名类型调用
        void saveRenameWithType(String token, String deviceId, String thermostatId, String name, com.talvefen.saswell.model.rename.RenameModel.RenameCallback callback);
    }

    /**
     * 重命名 - Presenter 基类
     */
    abstract class RenamePresenter extends MvpPresenter<RenameModel, RenameView> {

        /** 开始重命名 */
        public abstract void onRenameStart();

        /** 结束重命名 */
        public abstract void onRenameEnd();
    }

    /**
     * 重命名 - View 接口
     */
    interface RenameView extends BaseView {

        String getRenameTarget();

        RenameInfo.RenameType getRenameType();

        String getOldName();

        String getNewName();

        String getDeviceId();

        String getToken();
    }
}
