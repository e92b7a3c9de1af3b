package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line chart of the three history series of one period: 24 hours, 7 days, 30 days or 12 months.
 */
public class HistoryChartView extends View {

    private static final int[] POINTS = {24, 7, 30, 12};
    private static final int[] COLORS = {Color.rgb(255, 193, 7), Color.rgb(30, 136, 229), Color.rgb(229, 57, 53)};

    public interface OnViewLayoutListener {
        void onViewLayout();
    }

    private OnViewLayoutListener layoutListener;
    private int[][] series;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HistoryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void setOnViewLayoutListener(OnViewLayoutListener listener) {
        this.layoutListener = listener;
    }

    /**
     * Takes three series joined by "-", each a comma list of integers with as many points as the
     * mode has (0 day, 1 week, 2 month, 3 year); anything else throws before the chart changes.
     */
    public void setData(String data, int mode) {
        // A value cannot carry a minus sign because "-" separates the series.
        String[] parts = data.split("-");
        if (parts.length != 3) {
            throw new IllegalArgumentException("history needs three series: " + data);
        }
        int[][] parsed = new int[3][];
        for (int s = 0; s < 3; s++) {
            String[] values = parts[s].split(",");
            // The mode indexes POINTS, so a mode outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException. For example, mode 1 needs seven values in each
            // series.
            if (values.length != POINTS[mode]) {
                throw new IllegalArgumentException("history series " + s + " needs " + POINTS[mode] + " points: " + parts[s]);
            }
            parsed[s] = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                parsed[s][i] = Integer.parseInt(values[i].trim());
            }
        }
        series = parsed;
        invalidate();
    }

    /**
     * Reported once the view has a size, so the history is requested when it can be drawn.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This fires on every resize to a non-zero size, not only the first one, so the listener
        // may run more than once.
        if (layoutListener != null && w > 0 && h > 0) {
            layoutListener.onViewLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (series == null) {
            return;
        }
        // Starting at 1 avoids dividing by zero, so all-zero series are drawn along the bottom
        // edge.
        int max = 1;
        for (int[] values : series) {
            for (int v : values) {
                max = Math.max(max, v);
            }
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int s = 0; s < series.length; s++) {
            // COLORS has three entries, one per series, in the order the series appear in the
            // data.
            paint.setColor(COLORS[s]);
            int[] values = series[s];
            // For example, 24 points across 460 pixels gives a step of 20. A one-point series
            // draws nothing because the loop starts at 1.
            float step = values.length > 1 ? width / (values.length - 1) : 0;
            for (int i = 1; i < values.length; i++) {
                canvas.drawLine(getPaddingLeft() + step * (i - 1), getPaddingTop() + height * (1 - values[i - 1] / (float) max),
                        getPaddingLeft() + step * i, getPaddingTop() + height * (1 - values[i] / (float) max), paint);
            }
        }
    }
}
