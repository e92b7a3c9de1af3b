package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report service (com.tencent.bugly:crashreport). The served library
 * runs under Robolectric, but it starts uploading to its own servers at once, and runs here reach
 * no address but loopback. This stand-in keeps the app's call and reports nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
