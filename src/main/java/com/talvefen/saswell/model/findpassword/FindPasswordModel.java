/*
 * Sends a password-recovery request for an email address through manager.findPassword. It reports
 * success or a localized failure message to a FindPasswordCallback, turning numeric failure codes
 * into string resources.
 */
package com.talvefen.saswell.model.findpassword;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.name.DeviceNameContract;
import manager.query.QueryListener;

public class FindPasswordModel extends BasePresenter implements DeviceNameContract.DeviceNameModel {

    public static FindPasswordModel create() {
        return new FindPasswordModel();
    }

    @Override
    public void saveName(String userMail, FindPasswordCallback callback) {
        // The outcome arrives through the QueryListener rather than a return value. A null
        // callback means both outcomes are silently dropped.
        manager.findPassword(userMail, new QueryListener() {
            @Override
            public void onError(int failedCode) {
                String msg = "";
                // Listed codes map to specific messages, e.g. 20014 to the email-not-exists text
                // and 1000 to the network error. Any unlisted code gets the generic find-password
                // failure message.
                switch (failedCode) {
                    case 10008:
                        msg = AppUtils.getString(R.string.user_name_can_not_empty);
                        break;
                    case 20004:
                        msg = AppUtils.getString(R.string.email_format_error);
                        break;
                    case 20014:
                        msg = AppUtils.getString(R.string.email_is_not_exists);
                        break;
                    case 1000:
                        msg = AppUtils.getString(R.string.network_error);
                        break;
                    default:
                        msg = AppUtils.getString(R.string.find_password_failed);
                        break;
                }

                if (callback != null)
                    callback.onFailure(msg);
            }

            @Override
            public void onComplete() {
                if (callback != null)
                    callback.onSuccess();
            }
        });
    }

    public interface FindPasswordCallback {
        void onSuccess();

        void onFailure(String msg);
    }
}
