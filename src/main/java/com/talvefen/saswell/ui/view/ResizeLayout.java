/*
 * A LinearLayout that reports each size change, with new and old width and height, to a single
 * listener after its own handling; setting a listener replaces the previous one.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

    private OnResizeListener sizeListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With no listener set, size changes go unreported.
        if (sizeListener != null) {
            sizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public void setOnResizeListener(OnResizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface OnResizeListener {
        public void onResize(int w, int h, int oldw, int oldh);
    }
}
