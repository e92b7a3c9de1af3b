/*
 * Draws a circular ring over the button's normal look, sized to the shorter side, and when
 * showProgress is set, a second arc from the top covering progress out of 1000 of the circle.
 * setProgressNotInUiThread stores both values and requests the redraw through postInvalidate,
 * which may be called from a background thread.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.saswell.smarti.all.R;

public class ProgressButton extends Button {
    private boolean showProgress = false;
    private int progress = 0;
    private int strokeWidth = 6;
    private RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    private Context context;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        this.context = context;
    }

    // Draw outer and progress arches
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // A non-square view draws the ring in the top-left square whose side is the shorter
        // dimension.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        // outer arch
        paint.setColor(context.getResources().getColor(R.color.saswell_dark_grey));
        canvas.drawColor(Color.TRANSPARENT);
        // The stroke is centered on the arc's path, so insetting by half its width, 3 px, keeps
        // the ring's outer edge inside the view.
        arcBounds.left = strokeWidth / 2; // shift from edge to keep whole arch in canvas
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;
        // Draw the arc starting from the top
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        if (showProgress) {
            // progress(inner) arch
            paint.setColor(context.getResources().getColor(R.color.saswell_yellow));
            // Progress 250 sweeps 90 degrees clockwise from the top; 1000 gives a full circle.
            canvas.drawArc(arcBounds, -90, ((float) progress / 1000) * 360, false, paint);
        }
    }

    // Modify UI of current progress
    public void setProgressNotInUiThread(int progress, boolean showProgress) {
        this.showProgress = showProgress;
        this.progress = progress;
        this.postInvalidate();
    }
}
