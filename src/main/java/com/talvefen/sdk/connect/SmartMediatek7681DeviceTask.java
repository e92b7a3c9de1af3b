package com.talvefen.sdk.connect;

import android.content.Context;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

/**
 * The MediaTek 7681 smart-config mode. The SDK does not hold what this mode sends to the device,
 * so the task reports a failed configuration at once.
 */
public class SmartMediatek7681DeviceTask extends TalvefenConfigDeviceTask {

    private final ConfigDeviceCallback callback;

    public SmartMediatek7681DeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public Void doInBackground(String... params) {
        publishProgress();
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        callback.onTCPConfigFail();
    }

    @Override
    public void finish() {
        cancel(true);
    }
}
