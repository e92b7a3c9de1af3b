/*
 * Filters and writes messages to the Android log under one fixed tag. Each public level method
 * checks isLoggable, then printLog splits the text into chunks. For each chunk, formatMessage adds
 * the calling thread's id and the class and method that called LogUtil, found by walking the
 * current stack. The threshold is fixed at class load from BuildConfig.LOG_DEBUG.
 */
package com.talvefen.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.talvefen.sdk.config.BuildConfig;

import java.util.Locale;

public class LogUtil {
    private static final String TAG = "TalvefenAPI";
    private static final String NO_MSG = "No msg for this report";
    /**
     * Debug builds pass every level from VERBOSE up; otherwise only ERROR and assert-level calls
     * (e and wtf) pass isLoggable.
     */
    private static final int LOG_LEVEL = (BuildConfig.LOG_DEBUG ? Log.VERBOSE : Log.ERROR);

    private static String formatMessage(String msg) {
        StackTraceElement[] stack = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";

        // Find the first caller outside of LogUtil
        for (int i = 3; i < stack.length; i++) {
            if (!stack[i].getClassName().equals(LogUtil.class.getName())) {
                String className = stack[i].getClassName();
                // Strips the package and any outer class, so a frame in com.example.Foo$Bar.run
                // yields Bar.run.
                className = className.substring(className.lastIndexOf('.') + 1);
                className = className.substring(className.lastIndexOf('$') + 1);
                caller = className + "." + stack[i].getMethodName();
                break;
            }
        }

        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }

    private static void printLog(char logType, String tag, String msg) {
        // Long messages are logged in chunks of 3500 characters
        for (int i = 0; i < msg.length(); i += 3500) {
            String formatMsg;
            if (i + 3500 < msg.length()) {
                formatMsg = checkMsg(msg.substring(i, i + 3500));
            } else {
                formatMsg = checkMsg(msg.substring(i, msg.length()));
            }
            formatMsg = formatMessage(formatMsg);
            switch (logType) {
                case 'd':
                    Log.d(tag, formatMsg);
                    break;
                case 'e':
                    Log.e(tag, formatMsg);
                    break;
                case 'i':
                    Log.i(tag, formatMsg);
                    break;
                case 'v':
                    Log.v(tag, formatMsg);
                    break;
                case 'w':
                    Log.w(tag, formatMsg);
                    break;
                // wtf passes 'a', which lands here and goes to Log.wtf.
                default:
                    Log.wtf(tag, formatMsg);
                    break;
            }
        }
    }

    public static String checkMsg(String msg) {
        return TextUtils.isEmpty(msg) ? NO_MSG : msg;
    }

    public static void d(String msg) {
        if (isLoggable(Log.DEBUG)) {
            printLog('d', TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isLoggable(Log.ERROR)) {
            printLog('e', TAG, msg);
        }

    }

    public static void e(Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            // Only the throwable's message is logged, not its stack trace; a null message becomes
            // NO_MSG.
            printLog('e', TAG, checkMsg(throwable.getMessage()));
        }
    }

    public static void i(String msg) {
        if (isLoggable(Log.INFO)) {
            printLog('i', TAG, msg);
        }

    }

    public static boolean isLoggable(int level) {
        return LOG_LEVEL <= level;
    }

    public static void v(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            printLog('v', TAG, msg);
        }
    }

    public static void w(String msg) {
        if (isLoggable(Log.WARN)) {
            printLog('w', TAG, msg);
        }
    }

    public static void wtf(String msg) {
        // 7 is the value of Log.ASSERT, the highest level, so this passes at either threshold.
        if (isLoggable(7)) {
            printLog('a', TAG, msg);
        }
    }
}
