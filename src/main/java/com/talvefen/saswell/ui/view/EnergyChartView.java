/*
 * Parses a comma list, skips its first field and keeps the rest as bar heights, redraws, and
 * passes the value part of the text to the listener. Drawing scales every bar to the largest value
 * and splits the inner width into equal slots.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar chart of one energy period: data is "period,v1,...,vn" (1 day, 2 week, 3 month). Each new
 * data set reports its values to the listener, which shows their total.
 */
public class EnergyChartView extends View {

    public interface EnergetDataListener {
        void onDataSelected(String time_x);
    }

    private EnergetDataListener listener;
    private float[] values;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EnergyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    public void setOnEnergetDataListener(EnergetDataListener listener) {
        this.listener = listener;
    }

    public void setData(String data) {
        String[] fields = data.split(",");
        // Field 0 is skipped, so n fields give n-1 values: "1,2.5,4" gives bars 2.5 and 4. Text
        // without commas gives no bars and no listener call; a non-number throws before values
        // changes.
        float[] parsed = new float[fields.length - 1];
        for (int i = 1; i < fields.length; i++) {
            parsed[i - 1] = Float.parseFloat(fields[i].trim());
        }
        values = parsed;
        invalidate();
        if (listener != null && parsed.length > 0) {
            // Sends the text after the first comma, "2.5,4" in the example above.
            listener.onDataSelected(data.substring(data.indexOf(',') + 1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values == null || values.length == 0) {
            return;
        }
        // Starting at 0.01 avoids dividing by zero when every value is 0 or below.
        float max = 0.01f;
        for (float v : values) {
            max = Math.max(max, v);
        }
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) values.length;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < values.length; i++) {
            float left = getPaddingLeft() + width * i;
            // Each bar fills its slot less one pixel on each side, leaving a gap, and rises from
            // the bottom in proportion to its value over max.
            canvas.drawRect(left + 1, getPaddingTop() + height * (1 - values[i] / max), left + width - 1,
                    getPaddingTop() + height, paint);
        }
    }
}
