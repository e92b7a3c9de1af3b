/*
 * Holds at most one partial wake lock for the SDK in a static field, and both methods lock on the
 * class. Acquiring while a lock is held does nothing, so several acquires need only one release.
 */
package com.talvefen.sdk.connect;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while a configuration task runs.
 */
class ConnectWakeLock {

    private static PowerManager.WakeLock wakeLock;

    static synchronized void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "thermostat:connect");
            wakeLock.acquire();
        }
    }

    static synchronized void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
