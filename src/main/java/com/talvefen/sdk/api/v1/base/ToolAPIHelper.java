/*
 * Turns the reply of an app or hardware update check into a status and response for a listener.
 * Each FetchDataCallback handler reads the "result_data" field of the JSON body and parses it with
 * fastjson into the matching bean. It calls its listener only when one was given. The app handler
 * also compares the parsed version with the installed version code, which it reads through the
 * helper's context.
 */
package com.talvefen.sdk.api.v1.base;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.talvefen.sdk.api.v1.bean.HardwareUpdateResponse;
import com.talvefen.sdk.api.v1.bean.UpdateResponse;
import com.talvefen.sdk.util.AndroidUtil;
import com.talvefen.sdk.volley.FetchDataCallback;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update checks of the v1 SDK; their replies are handled by UpdateHandler (app) and
 * HardwareUpdateHandler (hardware).
 * Status 0: an update is offered, 1: none, 2: the check failed.
 */
public class ToolAPIHelper {

    /**
     * Read only by UpdateHandler, through its helper, to get the installed version code.
     */
    final Context context;

    public ToolAPIHelper(Context context) {
        this.context = context;
    }

    public interface TalvefenUpdateListener {
        void onUpdateReturned(int status, UpdateResponse response);
    }

    public interface TalvefenHardwareUpdateListener {
        void onUpdateReturned(int status, HardwareUpdateResponse response);
    }

    static class UpdateHandler implements FetchDataCallback {

        final ToolAPIHelper helper;
        final ToolAPIHelper.TalvefenUpdateListener listener;

        @Override
        public void OnFetchDataFailed(int requestId, Throwable throwable, String message) {
            // Status 2 always comes with a null response; the request id, cause and message are
            // not passed on.
            if (listener != null)
                listener.onUpdateReturned(2, null);
        }

        @Override
        public void OnFetchDataSuccess(int requestId, int statusCode, String result) {
            try {
                // A body that is not JSON throws JSONException here; it is only printed below, and
                // the listener gets no call.
                UpdateResponse updateResponse = JSON.parseObject((new JSONObject(result)).optString("result_data"), UpdateResponse.class);
                // an update is offered only when the server version is newer than the installed one
                if (updateResponse != null && updateResponse.getVersion() > AndroidUtil.getVersionCode(helper.context)) {
                    // For example, server version 12 against installed code 11 gives status 0;
                    // equal codes give status 1, and the parsed response is still passed.
                    if (listener != null)
                        listener.onUpdateReturned(0, updateResponse);
                } else if (listener != null)
                    listener.onUpdateReturned(1, updateResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        UpdateHandler(ToolAPIHelper helper, ToolAPIHelper.TalvefenUpdateListener listener) {
            this.helper = helper;
            this.listener = listener;
        }
    }

    static class HardwareUpdateHandler implements FetchDataCallback {

        final ToolAPIHelper helper;
        final ToolAPIHelper.TalvefenHardwareUpdateListener listener;

        @Override
        public void OnFetchDataFailed(int requestId, Throwable throwable, String message) {
            if (listener != null)
                listener.onUpdateReturned(2, null);
        }

        @Override
        public void OnFetchDataSuccess(int requestId, int statusCode, String result) {
            try {
                HardwareUpdateResponse hardwareUpdateResponse = JSON.parseObject((new JSONObject(result)).optString("result_data"), HardwareUpdateResponse.class);
                // No version is compared here: any parsed response counts as an offered update,
                // and status 1 is sent only when parsing gave null, so its response is null too.
                if (hardwareUpdateResponse != null) {
                    if (listener != null)
                        listener.onUpdateReturned(0, hardwareUpdateResponse);
                } else if (listener != null)
                    listener.onUpdateReturned(1, hardwareUpdateResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HardwareUpdateHandler(ToolAPIHelper helper, ToolAPIHelper.TalvefenHardwareUpdateListener listener) {
            this.helper = helper;
            this.listener = listener;
        }
    }
}
