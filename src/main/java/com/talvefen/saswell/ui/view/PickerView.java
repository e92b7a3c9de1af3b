/*
 * Draws a vertical wheel of strings, with the item at selectedIndex in the middle and its
 * neighbours above and below shrinking and fading with distance. Dragging changes offset; once it
 * passes half an item spacing, the backing list is rotated by one place, so the wheel wraps around
 * and a new item sits in the middle while selectedIndex stays fixed. On release, a timer ticks
 * every 10 ms into scrollHandler, which eases offset back to zero and then reports the middle
 * string to the listener. Text sizes come from onMeasure, so nothing is drawn before the first
 * measurement.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolling pick wheel.
 */

public class PickerView extends View {

    // text on wheel in big mode and short mode.
    private float maxTextSize = 80;
    private float minTextSize = 50;

    // max alpha and min alpha for text on wheel
    private float maxAlpha = 255;
    private float minAlpha = 120;

    private int color = 0xFF9500;

    /**
     * Vertical drag displacement of the whole wheel in pixels; onActionMove keeps it within about
     * half an item spacing of zero.
     */
    private float offset = 0;

    private List<String> items;

    /**
     * After setData or setSelected this is items.size()/2, and drags rotate the list rather than
     * change it.
     */
    private int selectedIndex;

    // flag, if measured.
    private boolean measured = false;

    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    private Timer timer;
    private ScrollTask scrollTask;

    private float lastY;


    // moves the offset back towards zero step by step, then reports the selection
    Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Steps offset toward zero by 2 pixels per tick and keeps its sign: 7 becomes 5, then
            // 3, then 1, which is under 2 and snaps to 0. The listener is told only on the tick
            // that cancels a running task, so each release gives one report.
            if (Math.abs(offset) < 2) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;

                    notifySelected();
                }
            } else {
                offset = offset - offset / Math.abs(offset) * 2;
            }
            invalidate();
        }
    };

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public PickerView(Context context) {
        super(context);

        initPaint();
    }

    /**
     * Compute scale for text with distance between units
     *
     * @param maxDistance max distance to unit 0
     * @param distance    how much
     * @return scale
     */
    private float computeScale(float maxDistance, float distance) {

        // Falls off with the square of distance/maxDistance and is clamped at 0. With maxDistance
        // 100, a distance of 50 gives 0.75, and 100 or more gives 0. The sign of distance does not
        // matter.
        float ratio = (float) (1.0 - Math.pow((distance / (maxDistance)), 2));
        if (ratio < 0) {
            ratio = 0;
        }

        return ratio;
    }

    /**
     * Interface to get which unit is selected.
     */
    public interface OnPickerSelectListener {
        /**
         * Return which unit is selected by user.
         *
         * @param selected the selected text
         */
        void onSelect(String selected);
    }

    private OnPickerSelectListener listener;

    private void notifySelected() {
        // An empty wheel has nothing selected to report.
        if (listener != null && items.size() > 0) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    private void drawItems(Canvas canvas) {

        // Any item a quarter of the view height or more from the center gets the minimum size and
        // alpha.
        float maxDistance = viewHeight / 4.0f;

        float curDistance = offset;

        // scale of current one
        float curScale = computeScale(maxDistance, curDistance);

        // calculate size, then set to paint
        float curTextSize = minTextSize + (maxTextSize - minTextSize) * curScale;
        paint.setTextSize(curTextSize);

        // calculate alpha, then set to paint
        float curAlpha = minAlpha + (maxAlpha - minAlpha) * curScale;
        paint.setAlpha((int) (curAlpha));

        // where to draw the selected string
        float xPos = (float) (viewWidth / 2.0);
        float yPos = (float) (viewHeight / 2.0 + offset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // FontMetricsInt top is negative and bottom is positive, so subtracting their mean moves
        // the baseline until the glyphs' vertical middle lands on yPos.
        float baseline = (float) (yPos - (fmi.bottom / 2.0 + fmi.top / 2.0));

        if (items.size() > 0){
            canvas.drawText(items.get(selectedIndex), xPos, baseline, paint);
        }

        // items before
        int start = 1;
        // Draws steps 1 to selectedIndex above the middle, then steps 1 to size-1-selectedIndex
        // below it, so each item is drawn once; with an empty list and selectedIndex 0, neither
        // loop runs.
        int count = selectedIndex - start;
        while (count >= 0) {

            drawItem(canvas, start, -1);
            start++;
            count = selectedIndex - start;
        }

        // items after
        start = 1;
        count = selectedIndex + start;
        while (count < items.size()) {

            drawItem(canvas, start, 1);
            start++;
            count = selectedIndex + start;
        }
    }

    /**
     * Items sit 2.8 × minTextSize apart, and offset shifts them with the drag. With minTextSize
     * 50, the item two steps below at offset 20 is 280 + 20 = 300 px from the center.
     */
    private void drawItem(Canvas canvas, int step, int direct) {

        // distance of this item from the center

        float maxDistance = 2.8f * minTextSize * step + (direct) * offset;

        // scale of current one
        float curScale = computeScale(viewHeight / 4.0f, maxDistance);

        // calculate size, then set to paint
        float curTextSize = minTextSize + (maxTextSize - minTextSize) * curScale;
        paint.setTextSize(curTextSize);

        // calculate alpha, then set to paint
        float curAlpha = minAlpha + (maxAlpha - minAlpha) * curScale;
        paint.setAlpha((int) (curAlpha));

        // calculate baseline for text.
        // center y, plus one step, then delete half font height, for baseline.
        float yPos = (float) (viewHeight / 2.0 + maxDistance * direct);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (yPos - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // start to draw it
        canvas.drawText(items.get(selectedIndex + direct * step), (float) (viewWidth / 2.0), baseline, paint);
    }

    /**
     * Grabbing the wheel stops a settle in progress without reporting a selection, and records the
     * y used for move deltas.
     */
    private void onActionDown(MotionEvent e) {

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastY = e.getY();
    }

    private void moveFirstToLast() {

        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void onActionMove(MotionEvent e) {

        offset += e.getY() - lastY;
        // Passing half a spacing rotates the list one place and rebases offset by a full spacing,
        // so nothing jumps on screen. With spacing 140, an offset of 75 moves the last item to the
        // front and becomes -65.
        if (offset > (minTextSize * 2.8f) / 2) {
            moveLastToFirst();
            offset -= minTextSize * 2.8f;
        } else if (offset < -minTextSize * 2.8f / 2) {
            moveFirstToLast();
            offset += minTextSize * 2.8f;
        }
        lastY = e.getY();
        invalidate();
    }

    private void moveLastToFirst() {

        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void onActionUp(MotionEvent e) {

        // A release with no displacement neither starts the timer nor notifies the listener.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(scrollHandler);
        // Runs on the timer's thread and only posts messages, so offset is changed and redrawn
        // inside scrollHandler.
        timer.schedule(scrollTask, 0, 10);
    }

    private void initPaint() {
        timer = new Timer();

        items = new ArrayList<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Sizes follow the measured height: a 400 px view gives 100 px for the middle text, 50 px
        // minimum, and 140 px spacing.
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;

        measured = true;

        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true keeps this view receiving the move and up events of a gesture once it has
        // the down event.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;

            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;

        }
        return true;
    }

    public void setData(List<String> items) {
        // The given list is kept by reference, and later rotations reorder it in place. Five items
        // select index 2; an empty list gives 0.
        this.items = items;
        selectedIndex = (items.size() / 2);

        invalidate();
    }

    public void setOnSelectListener(OnPickerSelectListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {

        selectedIndex = selected;
        // Rotates the list so the chosen item ends at items.size()/2. With five items and selected
        // 4, d is -2, and two first-to-last moves bring the item from 4 to 2 while selectedIndex
        // follows it; the listener is not called.
        int d = items.size() / 2 - selectedIndex;

        if (d < 0) {
            for (int i = 0; i < -d; i++) {
                moveFirstToLast();
                selectedIndex--;
            }
        } else if (d > 0) {
            for (int i = 0; i < d; i++) {
                moveLastToFirst();
                selectedIndex++;
            }
        }

        invalidate();
    }

    public void setSelected(String selected) {
        // Uses the first item equal to the text; if none matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * On each run, posts an empty message to the given handler.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {

            handler.sendMessage(handler.obtainMessage());
        }
    }

}
