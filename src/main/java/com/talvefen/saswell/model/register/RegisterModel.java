/*
 * Registers an account with an email and password through manager.register. It forwards the echoed
 * email and password on success, or a localized failure message, to a RegisterCallback.
 */
package com.talvefen.saswell.model.register;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.detail.DeviceDetailContract;
import manager.query2.QueryCallback;

public class RegisterModel extends BasePresenter implements DeviceDetailContract.DeviceDetailModel {

    public static RegisterModel create() {
        return new RegisterModel();
    }

    @Override
    public void saveDetail(String email, String password, RegisterCallback callback) {
        // The outcome arrives through the QueryCallback, and a null callback drops both success
        // and failure.
        manager.register(email, password, new QueryCallback() {
            @Override
            public void onError(int failedCode) {
                String msg = "";
                Logger.debug("failedCode = " + failedCode);
                // 20004 and 20009 give the email-format and already-exists messages, and 1000
                // gives the network error. Any other code falls back to the generic registration
                // failure text, while the raw code goes only to the log.
                switch (failedCode) {
                    case 20004:
                        msg = AppUtils.getString(R.string.register_failed_email_format_error);
                        break;
                    case 20009:
                        msg = AppUtils.getString(R.string.register_failed_email_already_exists);
                        break;
                    case 1000:
                        msg = AppUtils.getString(R.string.network_error);
                        break;
                    default:
                        msg = AppUtils.getString(R.string.register_failed);
                        break;
                }

                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onResult(String email, String password) {
                if (callback != null) {
                    callback.onSuccess(email, password);
                }
            }
        });
    }

    public interface RegisterCallback {
        void onSuccess(String email, String password);

        void onFailure(String msg);
    }
}
