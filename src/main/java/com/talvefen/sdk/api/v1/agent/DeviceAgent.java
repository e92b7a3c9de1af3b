package com.talvefen.sdk.api.v1.agent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talvefen.sdk.interfaces.UploadImageCallback;

/**
 * Device calls of the v1 SDK; its image upload replies are handled by UploadErrorListener and
 * UploadSuccessListener.
 */
public class DeviceAgent {
    /**
     * Error listener for a DeviceAgent image upload; forwards the message of the error's cause, or of
     * the error itself when it has none, to the callback, which may be null.
     */
    static class UploadErrorListener implements Response.ErrorListener {

        final DeviceAgent agent;
        final UploadImageCallback callback;

        @Override
        public void onErrorResponse(VolleyError error) {
            // With a null callback the error is dropped without any report.
            if (callback != null) {
                // The cause's message is preferred when there is a cause. Either message may be
                // null and is passed on unchanged.
                callback.onFail(error.getCause() == null ? error.getMessage() : error.getCause().getMessage());
            }
        }

        UploadErrorListener(DeviceAgent agent, UploadImageCallback callback) {
            this.agent = agent;
            this.callback = callback;
        }
    }

    /**
     * Success listener for a DeviceAgent image upload; the response body is ignored and a non-null
     * callback just gets onSuccess.
     */
    static class UploadSuccessListener implements Response.Listener {

        final DeviceAgent agent;
        final UploadImageCallback callback;

        @Override
        public void onResponse(Object response) {
            // This reports success even for an empty or unexpected response body.
            if (callback != null) {
                callback.onSuccess();
            }
        }

        UploadSuccessListener(DeviceAgent agent, UploadImageCallback callback) {
            this.agent = agent;
            this.callback = callback;
        }
    }
}
