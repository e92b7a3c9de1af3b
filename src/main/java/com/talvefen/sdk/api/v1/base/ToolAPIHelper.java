package com.talvefen.sdk.api.v1.base;

import android.content.Context;

import com.talvefen.sdk.api.v1.bean.HardwareUpdateResponse;
import com.talvefen.sdk.api.v1.bean.UpdateResponse;

/**
 * Update checks of the v1 SDK; their replies are handled by ToolAPIHelper$1 (app) and $2 (hardware).
 * Status 0: an update is offered, 1: none, 2: the check failed.
 */
public class ToolAPIHelper {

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
}
