/*
 * Chooses the configuration task for a device-setup mode, so callers run every mode through the
 * shared TalvefenConfigDeviceTask type and its callback.
 */
package com.talvefen.sdk.connect;

import android.content.Context;

import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

public class ConfigDeviceTaskFactory {
    /**
     * These are the mode values callers pass as type to getTask. TYPE_ERROR has no case of its own
     * and falls to the AP-mode default.
     */
    public static final int TYPE_ERROR = 0;
    public static final int AP_STANDARD_MODE = 1;
    public static final int SMART_SOUTHSV_601 = 2;
    public static final int SMART_MEDIATEK_7681 = 3;
    public static final int SMART_MEDIATEK_7681_MULTI = 4;
    public static final int SMART_WIRE = 5;

    /**
     * Maps a config mode constant to its task. TYPE_ERROR, AP_STANDARD_MODE and any unknown value
     * all give the AP-mode ConfigDeviceTask, so this never returns null.
     */
    public static TalvefenConfigDeviceTask getTask(Context context, int type, TalvefenConnectDevice device,
                                                 ConfigDeviceCallback callback) {
        TalvefenConfigDeviceTask task;
        switch (type) {
            case SMART_SOUTHSV_601:
                // This mode's task is built without the device object, unlike the other modes.
                task = new SmartSouthSV601ConfigTask(context, callback);
                break;
            case SMART_MEDIATEK_7681:
                task = new SmartMediatek7681DeviceTask(context, device, callback);
                break;
            case SMART_MEDIATEK_7681_MULTI:
                task = new SmartMediatek7681MultiDeviceTask(context, device, callback);
                break;
            case SMART_WIRE:
                task = new SmartWireDeviceTask(context, device, callback);
                break;

            case AP_STANDARD_MODE:
            default:
                task = new ConfigDeviceTask(context, device, callback);
                break;
        }
        return task;
    }
}
