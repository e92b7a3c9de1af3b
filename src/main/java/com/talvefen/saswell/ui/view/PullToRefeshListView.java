/*
 * A ListView with a hidden header row that a downward drag from the top of the list reveals,
 * driving a cycle of DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. onScroll records
 * whether the list is at its top, onTouchEvent tracks the drag distance from startY and changes
 * state, and updateHeader sets the arrow, progress bar, texts and, for the resting and refreshing
 * states, the padding. A release past the header's height sets REFRESHING and calls the listener,
 * and the header stays open until onRefreshComplete returns it to DONE. A footer with a prompt can
 * be added separately.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefeshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * The state field starts at 0, which is RELEASE_To_REFRESH, until init or onRefreshComplete
     * sets DONE.
     */
    private static final int RELEASE_To_REFRESH = 0;  //release to refresh
    private static final int PULL_To_REFRESH = 1;     //drag down to refresh
    private static final int REFRESHING = 2;          //refreshing
    private static final int DONE = 3;                //refresh done

    private LayoutInflater inflater;      //header inflater

    private LinearLayout headerView;      //header

    private TextView lastUpdatedText;     //last refresh time
    private TextView tipsText;            //tips

    private ImageView arrowImage;        // drag arrow
    private ProgressBar progressBar;     // refresh progress

    private RotateAnimation rotateUp;    // rotate up
    private RotateAnimation rotateDown;  // rotate down

    private int headerHeight;            //header height
    private int headerWidth;             //header width

    private int startY;                  //Y coordinate of the first drag

    private int firstVisible;            // first visible item, check if at top.
    private int state;                   // current state
    private boolean touchStarted;        // if drag start with top
    /**
     * Set on each entry to RELEASE_To_REFRESH and consumed by the next PULL_To_REFRESH update, so
     * the arrow turns back only if it had been flipped up.
     */
    private boolean flipPending;         // arrow is flipped up and must rotate back

    private Context context;

    public OnRefreshListener refreshListener;

    public PullToRefeshListView(Context context, AttributeSet as) {
        super(context, as);
        initHeader(context);
    }

    /**
     * Starts the cycle at DONE, so a first tap at the top of the list does not refresh.
     */
    public void init() {
        state = DONE;
        updateHeader();
    }

    // reset header after refresh and record the time
    public void onRefreshComplete() {
        state = DONE;
        // The time recorded is when the caller reports completion, not when the refresh began.
        lastUpdatedText.setText(context.getString(R.string.last_update)
                + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        updateHeader();
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    private void initHeader(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the header has no layout params, and measureView falls
        // back to match-parent width and wrap-content height.
        headerView = (LinearLayout) inflater.inflate(R.layout.sub_pull_refesh_listview_head, null);

        // In the layout editor the method stops here, so no header, scroll listener or animations
        // are set up.
        if (isInEditMode())
            return;

        // find children
        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(50);            // min width
        arrowImage.setMinimumHeight(50);           // min height
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

        // calculate width and height.
        measureView(headerView);
        // The measured height is both the hiding distance and the pull threshold: a 120 px header
        // rests at top padding -120 and needs a 120 px drag to reach RELEASE_To_REFRESH.
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        headerView.setPadding(0, -1 * headerHeight, 0, 0); // hide header

        headerView.invalidate();                           // redraw

        // Added first and not selectable, so a firstVisible of 0 means the list is scrolled to its
        // top.
        addHeaderView(headerView, null, false);            // add header

        setOnScrollListener(this);                         // add listener

        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        // Fill-after keeps the arrow at its end angle after each 250 ms turn, until rotateDown or
        // clearAnimation changes it.
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);

    }

    private void measureView(View child) {

        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Measures the header before it is attached: a positive fixed height is used exactly,
        // while wrap-content or match-parent heights are measured unconstrained, so the natural
        // height comes out.
        int childWidth = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeight;
        if (lpHeight > 0) {
            childHeight = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidth, childHeight);
    }

    public void addFooter() {

        // Builds a 1 px grey line, a centered prompt and another line, added as one non-selectable
        // row.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AbsListView.LayoutParams lpLine = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        View v1 = new View(context);
        v1.setLayoutParams(lpLine);
        v1.setBackgroundColor(AppUtils.getColor(R.color.saswell_dark_grey));


        TextView pullTv = new TextView(context);
        pullTv.setLayoutParams(lp);
        pullTv.setGravity(Gravity.CENTER);
        pullTv.setText(AppUtils.getString(R.string.pull_to_refresh));
        pullTv.setTextSize(20);
        pullTv.setPadding(0, 10, 0, 10);


        View v2 = new View(context);
        v2.setLayoutParams(lpLine);
        v2.setBackgroundColor(AppUtils.getColor(R.color.saswell_dark_grey));
        layout.addView(v1);
        layout.addView(pullTv);
        layout.addView(v2);

        addFooterView(layout, null, false);
    }

    // update state according to flags.
    private void updateHeader() {

        // Only REFRESHING and DONE set the header's padding here; in the two dragging states,
        // onTouchEvent sets it after this call.
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);

                tipsText.setText(context.getString(R.string.release_to_refresh));
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // flipPending, arrow down
                if (flipPending) {
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);
                    tipsText.setText(context.getString(R.string.pull_to_refresh));
                } else {
                    tipsText.setText(context.getString(R.string.pull_to_refresh));
                }
                break;
            case REFRESHING:
                // Zero top padding shows the whole header while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipsText.setText(context.getString(R.string.now_is_refresh));
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
            case DONE:  // reset to default
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                headerView.invalidate();
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                // Restores the arrow image as the header returns to rest.
                arrowImage.setImageDrawable(AppUtils.getDrawable(R.mipmap.ic_pulltorefresh_arrow));
                tipsText.setText(context.getString(R.string.pull_to_refresh));
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
        }
    }

    // notify listener to refresh
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int arg3) {
        // onTouchEvent reads this to decide whether a pull may start.
        this.firstVisible = firstVisibleItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // VISIBLE_HEADER && !touchStarted
                if (firstVisible == 0 && !touchStarted) {
                    startY = (int) event.getY();
                    touchStarted = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();

                if (!touchStarted && firstVisible == 0) {
                    // VISIBLE_HEADER && !touchStarted
                    touchStarted = true;
                    startY = currentY;
                }

                // The checks run in sequence on one event, so a move can change state and then set
                // the padding for the new state. With a 120 px header, dy 60 from DONE gives
                // PULL_To_REFRESH with padding -60, dy 130 gives RELEASE_To_REFRESH with padding
                // 10, and dy of 0 or less returns to DONE.
                if (state != REFRESHING && touchStarted) {
                    if (state == RELEASE_To_REFRESH) {
                        if (currentY - startY < headerHeight && currentY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeader();
                        } else if (currentY - startY <= 0) {
                            //VISIBLE_HEADER->INVISIBLE_HEADER
                            state = DONE;
                            updateHeader();
                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        if (currentY - startY >= headerHeight) {
                            //松开刷新
                            state = RELEASE_To_REFRESH;
                            flipPending = true;
                            updateHeader();
                        } else if (currentY - startY <= 0) {
                            //VISIBLE_HEADER->INVISIBLE_HEADER
                            state = DONE;
                            updateHeader();
                        }
                    }
                    if (state == DONE) {
                        if (currentY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeader();
                        }
                    }
                    if (state == PULL_To_REFRESH) {
                        headerView.setPadding(0, -1 * headerHeight
                                + (currentY - startY), 0, 0);
                        headerView.invalidate();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        headerView.setPadding(0, currentY - startY - headerHeight,
                                0, 0);
                        headerView.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release, or a cancel when a parent takes the gesture, short of the threshold
                // hides the header. Past it, the header takes the loading look before the
                // listener is told.
                if (state != REFRESHING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateHeader();
                    }
                    if (state == RELEASE_To_REFRESH) {
                        //松开刷新状态
                        state = REFRESHING;
                        updateHeader();
                        notifyRefresh();
                    }
                }
                // Clearing touchStarted ends the gesture, so the next pull needs a new start;
                // clearing flipPending stops a stale flip from turning the arrow on the next pull.
                touchStarted = false;
                flipPending = false;
                break;
        }
        // The list's own handling still runs for every event, so normal scrolling continues during
        // a pull.
        return super.onTouchEvent(event);
    }

    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
