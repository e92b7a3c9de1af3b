package com.talvefen.sdk.connect;

import android.content.Context;

import com.mediatek.elian.ElianNative;
import com.talvefen.sdk.device.TalvefenConnectDevice;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;

/**
 * The MediaTek 7681 smart-config mode: SmartWireDeviceTask's flow, where the step before the
 * device search starts MediaTek's smart connection, which sends the router's name and password
 * to the MT7681 device until the task finishes.
 */
public class SmartMediatek7681DeviceTask extends SmartWireDeviceTask {

    /**
     * One instance per task; the same object is started and later stopped.
     */
    private final ElianNative elian = new ElianNative();

    public SmartMediatek7681DeviceTask(Context context, TalvefenConnectDevice device, ConfigDeviceCallback callback) {
        super(context, device, callback);
    }

    @Override
    void startSmartConnection() {
        elian.InitSmartConnection(null, 1, 1);
        // apSsid, apPassword and securityType are the router values inherited from the parent
        // task.
        elian.StartSmartConnection(apSsid, apPassword, "", securityType);
    }

    @Override
    public synchronized void finish() {
        // Stops the MediaTek broadcast before the parent's finish runs, so it does not outlive the
        // task.
        elian.StopSmartConnection();
        super.finish();
    }
}
