/*
 * Scales design pixel values by the screen width over 720 and applies them as pixel text size or
 * padding; also measures a view without size limits.
 */
package com.talvefen.sdk.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Sizes given for a 720 px wide design, scaled to the screen's width.
 */
public class AbViewUtil {

    private static final float DESIGN_WIDTH = 720f;

    public static int scale(Context context, int value) {
        // The int product is divided as a float and rounded: 36 on a 1080 px wide screen gives 36
        // × 1080 / 720 = 54.
        return Math.round(value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static void setTextSize(TextView textView, int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(textView.getContext(), size));
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        Context context = view.getContext();
        view.setPadding(scale(context, left), scale(context, top), scale(context, right), scale(context, bottom));
    }

    public static void measureView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED in both directions lets the view report the size it wants, read afterwards
        // from its measured width and height.
        view.measure(unspecified, unspecified);
    }
}
