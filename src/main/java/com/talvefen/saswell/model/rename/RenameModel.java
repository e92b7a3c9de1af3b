/*
 * Renames a device, or a thermostat under a device, through the manager. Both rename methods
 * report through the same RenameListener, which converts failure codes into localized messages for
 * a RenameCallback.
 */
package com.talvefen.saswell.model.rename;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.rename.RenameContract;
import manager.device.bind.BindCallback;

public class RenameModel extends BasePresenter implements RenameContract.RenameModel {

    public static RenameModel create() {
        return new RenameModel();
    }

    @Override
    public void saveRename(String token, String deviceId, String name, RenameCallback callback) {
        // The device-level rename; saveRenameWithType adds a thermostatId but shares the same
        // listener and messages.
        manager.rename(token, deviceId, name, new RenameListener(callback));
    }

    @Override
    public void saveRenameWithType(String token, String deviceId, String thermostatId, String name, RenameCallback callback) {
        manager.renameWithType(token, deviceId, thermostatId, name, new RenameListener(callback));
    }


    public interface RenameCallback {
        void onSuccess();

        void onFailure(String msg);
    }


    /**
     * Non-static inner class, so each listener also holds a reference to the RenameModel that
     * created it; a null callback makes it discard results.
     */
    public class RenameListener implements BindCallback {

        RenameCallback callback;

        public RenameListener(RenameCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(int failedCode) {
            String msg = "";
            // 10008 gives the empty-name message and 1000 the network error. Both 1005 and any
            // unlisted code give the same rename-failed text.
            switch (failedCode) {
                case 10008:
                    msg = AppUtils.getString(R.string.new_name_can_not_empty);
                    break;
                case 1005:
                    msg = AppUtils.getString(R.string.rename_failed);
                    break;
                case 1000:
                    msg = AppUtils.getString(R.string.network_error);
                    break;
                default:
                    msg = AppUtils.getString(R.string.rename_failed);
                    break;
            }

            if (callback != null) {
                callback.onFailure(msg);
            }
        }
    }
}
