/*
 * Shows toast messages from any thread by handing them to the main looper, and reuses one shared
 * Toast so that a new message replaces the one on screen. showMessage resolves the text, then
 * starts a thread that posts to the main-thread handler. showToast then either creates the toast
 * the first time, or cancels, updates and reshows the existing one.
 */
package com.talvefen.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    static Handler    handler      = new Handler(Looper.getMainLooper());
    static Object     lock         = new Object();
    static Toast      currentToast = null;

    static void showToast(final Context context, final String msg, final int duration) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast.setText(msg);
            currentToast.setDuration(duration);
            // The show is posted rather than called directly, so it runs after the cancel as a
            // later main-thread message.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentToast.show();
                }
            }, 0);
        }else{
            currentToast = Toast.makeText(context, msg, duration);
            currentToast.show();
        }
    }

    public static void cancelCurrentToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void showMessage(final Context context, final int msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final int msg, final int duration) {
        // The string resource is resolved on the calling thread, before any handoff to another
        // thread.
        showMessage(context, context.getString(msg), duration);
    }

    public static void showMessage(final Context context, final String msg) {
    	showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Context context, final String msg, final int duration) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    	showToast(context, msg, duration);
                    }
                });
            }
        }).start();
    }
}
