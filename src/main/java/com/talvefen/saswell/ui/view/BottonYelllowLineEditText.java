/*
 * Edit text that drops its default background and draws a yellow line along its bottom edge
 * instead, two density-independent pixels thick.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.saswell.smarti.all.R;

/**
 * 底部带黄色线的输入框
 */
public class BottonYelllowLineEditText extends EditText {

    private final Paint linePaint = new Paint();

    public BottonYelllowLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(context.getResources().getColor(R.color.saswell_yellow));
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Raises the stroke by half its width so the whole line lies inside the view; adding the
        // scroll offsets keeps it at the visible bottom when the text scrolls.
        float y = getHeight() - linePaint.getStrokeWidth() / 2 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
