/*
 * Shows short or timed toast messages from any thread, reusing one Toast so that a new message
 * replaces the one on screen.
 */
package com.talvefen.saswell.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Built with the context of the first call; later calls only change its text and duration,
     * always on the main thread through runOnUiThread.
     */
    private static Toast toast = null;

    public static void showToast(String info) {
        showToast(info, Toast.LENGTH_SHORT);
    }

    public static void showToast(String info, int duration) {
        showToast(AppUtils.getContext(), info, duration);
    }

    public static void showToast(int infoId) {
        showToast(AppUtils.getString(infoId));
    }

    public static void showToast(Context context, final String info, final int duration) {
        final Context c = context;
        AppUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(c, info, duration);
                } else {
                    toast.setText(info);
                    toast.setDuration(duration);
                }

                toast.show();
            }

        });
    }

}
