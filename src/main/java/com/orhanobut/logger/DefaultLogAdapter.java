/*
 * Sends each finished log entry straight to logcat through Log.println, with its priority and tag
 * unchanged.
 */
package com.orhanobut.logger;

import android.util.Log;

/**
 * Writes log entries to logcat.
 */
public class DefaultLogAdapter implements LogAdapter {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
