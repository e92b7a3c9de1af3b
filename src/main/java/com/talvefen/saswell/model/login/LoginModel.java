/*
 * Logs a user in through manager.login and passes either the returned token or a localized error
 * message to a LoginCallback2. Separately, updatePasswordState hands the credentials and remember
 * flag to PreferenceUtil; it is not called by the login flow here.
 */
package com.talvefen.saswell.model.login;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.BasePresenter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.presenter.account.password.PasswordContract;
import manager.login.LoginListener;

public class LoginModel extends BasePresenter implements PasswordContract.PasswordModel {

    public static LoginModel create() {
        return new LoginModel();
    }

    @Override
    public void savePassword(String userName, String password, LoginCallback2 callback) {
        // The outcome arrives through the LoginListener rather than a return value, and a null
        // callback discards it.
        manager.login(userName, password, new LoginListener() {

            @Override
            public void onError(int failedCode) {
                String msg = "";
                // The raw code is logged because the mapped message shown to the user no longer
                // carries it.
                Logger.debug("failedCode = " + failedCode);
                // Both 1001 and any unlisted code produce the username-or-password message. 1000
                // gives the network error, and 20007, 30086, 30111 and 20008 each have their own
                // text.
                switch (failedCode) {
                    case 1001:
                        msg = AppUtils.getString(R.string.user_name_or_password_error);
                        break;
                    case 20007:
                        msg = AppUtils.getString(R.string.user_password_error);
                        break;
                    case 30086:
                        msg = AppUtils.getString(R.string.user_name_can_not_empty);
                        break;
                    case 30111:
                        msg = AppUtils.getString(R.string.email_not_activated);
                        break;
                    case 20008:
                        msg = AppUtils.getString(R.string.user_name_invalid);
                        break;
                    case 1000:
                        msg = AppUtils.getString(R.string.network_error);
                        break;
                    default:
                        msg = AppUtils.getString(R.string.user_name_or_password_error);
                        break;
                }

                if (callback != null) {
                    callback.onFailure(msg);
                }
            }

            @Override
            public void onSuccess(String token) {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    @Override
    public void updatePasswordState(String userName, String password, boolean rememberPassword) {
        // Only delegates; what gets stored and how rememberPassword is applied is decided by
        // PreferenceUtil.saveCredentials.
        PreferenceUtil.saveCredentials(userName, password, rememberPassword);
    }

    public interface LoginCallback2 {
        void onSuccess(String token);

        void onFailure(String msg);
    }
}
