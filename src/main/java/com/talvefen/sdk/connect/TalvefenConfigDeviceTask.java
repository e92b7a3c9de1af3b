package com.talvefen.sdk.connect;

import android.os.AsyncTask;

/**
 * A Wi-Fi configuration task as ConfigDeviceTaskFactory hands it out: executed with the device
 * SSID, the router SSID, the router password and the router's network id, and ended by finish().
 * Its progress values are its step and error codes as text.
 */
public abstract class TalvefenConfigDeviceTask extends AsyncTask<String, String, Void> {

    /**
     * Ends the task; subclasses override it to stop what they started, then call super.
     */
    public abstract void finish();
}
