/*
 * Static shortcuts that reach resources, package info, display density and the main thread through
 * the context, handler and thread id that ThermostatApplication exposes. Every helper goes through
 * getContext(), so the application object must be set up before any of them is used.
 */
package com.talvefen.saswell.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Process;
import android.view.View;

import com.talvefen.saswell.global.ThermostatApplication;

public class AppUtils {

    public static Context getContext() {
        return ThermostatApplication.getAppContext();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static View inflate(int viewId) {
        return View.inflate(getContext(), viewId, null);
    }

    public static Handler getHandler() {
        return ThermostatApplication.getMainHandler();
    }

    public static int getMainThreadId() {
        return ThermostatApplication.getMainThreadId();
    }

    /**
     * Runs r synchronously when called on the main thread; otherwise it queues r on the main
     * handler and returns at once, so callers cannot rely on r having run when this returns.
     */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    public static boolean isMainThread() {
        // Compares the kernel thread id of the caller with the id recorded for the main thread.
        int myTid = Process.myTid();

        if (myTid == getMainThreadId()) {
            return true;
        }

        return false;
    }

    public static String getVersionName() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getContext().getPackageManager();
            pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package manager cannot find this app's own package, and callers
        // then get null.
        return null;
    }

    public static int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int pxToSp(float px) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

}
