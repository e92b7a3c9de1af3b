package com.talvefen.sdk.connect;

import android.content.Context;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

/**
 * The MediaTek 7681 smart-config mode for several devices at once: the smart connection and the
 * search go on until the task is finished, and each device that answers is reported once.
 */
public class SmartMediatek7681MultiDeviceTask extends SmartMediatek7681DeviceTask {

    public SmartMediatek7681MultiDeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        super(context, device, callback);
        // Makes the inherited task keep searching after the first device answers instead of ending
        // there.
        everyDevice = true;
    }
}
