/*
 * Reply handlers for account requests of the v1 SDK. LoginHandler reads a token from the login
 * reply, stores it in Configuration on success and reports to its callback; the upload listeners
 * turn Volley replies into the callback's success or failure. Each handler keeps its agent and an
 * optional callback, and every call to the callback is skipped when it is null.
 */
package com.talvefen.sdk.api.v1.agent;

import android.text.TextUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.interfaces.LoginCallback;
import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.talvefen.sdk.util.JavaUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

/**
 * Account calls of the v1 SDK; its replies are handled by LoginHandler (login) and
 * UploadErrorListener/UploadSuccessListener (image upload).
 */
public class UserAgent {
    static class LoginHandler implements FetchDataCallback {

        final UserAgent agent;
        final LoginCallback callback;

        @Override
        public void OnFetchDataFailed(int requestId, Throwable throwable, String message) {
            // Any transport failure gives the callback one fixed message; the throwable and the
            // message passed in are not forwarded.
            if (callback != null)
                callback.onFail("\u7F51\u7EDC\u9519\u8BEF\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC");
        }

        @Override
        public void OnFetchDataSuccess(int requestId, int statusCode, String result) {
            String token = JavaUtil.getV1Token(result);
            // TextUtils.isEmpty also catches a null token, so a successful reply without a token
            // is reported as a failure with a different fixed message.
            if (TextUtils.isEmpty(token)) {
                if (callback != null)
                    callback.onFail("\u7528\u6237\u540D\u6216\u8005\u5BC6\u7801\u9519\u8BEF");
            } else {
                // The token is stored before the callback runs, so code reached from onSuccess
                // already sees it.
                Configuration.setToken(token);
                // Only the token is passed; the first two arguments are always null here.
                if (callback != null)
                    callback.onSuccess(null, null, token);
            }
        }

        LoginHandler(UserAgent agent, LoginCallback callback) {
            this.agent = agent;
            this.callback = callback;
        }
    }

    /**
     * Error listener for a UserAgent image upload; passes the message of the error's cause, or of the
     * error itself when it has none, to a non-null callback.
     */
    static class UploadErrorListener implements Response.ErrorListener {

        final UserAgent agent;
        final UploadImageCallback callback;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reports the cause's message when the error wraps one, otherwise the error's own
            // message.
            if (callback != null)
                callback.onFail(error.getCause() == null ? error.getMessage() : error.getCause().getMessage());
        }

        UploadErrorListener(UserAgent agent, UploadImageCallback callback) {
            this.agent = agent;
            this.callback = callback;
        }
    }

    static class UploadSuccessListener implements Response.Listener {

        final UserAgent agent;
        final UploadImageCallback callback;

        @Override
        public void onResponse(Object result) {
            // The reply body is ignored; any response counts as success.
            if (callback != null)
                callback.onSuccess();
        }

        UploadSuccessListener(UserAgent agent, UploadImageCallback callback) {
            this.agent = agent;
            this.callback = callback;
        }
    }
}
