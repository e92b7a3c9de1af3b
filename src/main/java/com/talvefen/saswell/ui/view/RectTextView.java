/*
 * Draws the normal text, then a 4-pixel yellow rectangle outline around the view's bounds on top
 * of it.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.saswell.smarti.all.R;

public class RectTextView extends TextView {

    Paint paint;

    public RectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    public RectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public RectTextView(Context context) {
        super(context);

        initPaint();
    }

    public void initPaint(){

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.saswell_yellow));
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the frame sits over the text. The stroke is centered on the
        // bounds, so half of its width lies outside the view.
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
    }
}
