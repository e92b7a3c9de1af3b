/*
 * A list footer that shows a "load more" prompt, a spinner while loading, or nothing. A
 * horizontal, centred container holds the progress bar and the text. setState picks which views
 * are visible and which string resource is shown. The container's layout height is adjusted
 * directly for drag-to-reveal. hide and show set it to 0 or back to wrap-content. The footer
 * measures itself once at construction and keeps that height.
 */
package com.talvefen.sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvefen.sdk.R;

public class AbListViewFooter extends LinearLayout {

    public static final int  STATE_READY   = 1;
    public static final int  STATE_LOADING = 2;
    public static final int  STATE_NO      = 3;
    public static final int  STATE_EMPTY   = 4;

    protected LinearLayout   container;
    protected TextView       textView;
    protected ProgressBar    progressBar;
    protected Context        context;
    protected int            footerHeight;
    /**
     * Stays -1 when the one-argument constructor is used, because that path never calls setState.
     * The text stays empty until a caller sets a state.
     */
    protected int            state         = -1;

    public AbListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setState(STATE_READY);
    }

    public AbListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    /**
     * textView is created before setTextColor is called, because setTextColor dereferences it. The
     * views must exist before measureView runs, or the measured height would not include them.
     */
    protected void initView(Context context) {
    	this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setMinimumHeight(AbViewUtil.scale(this.context, 100));
        
        // 提示文本
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(Color.rgb(107, 107, 107));
        AbViewUtil.setTextSize(textView, 30);
        AbViewUtil.setPadding(container, 0, 10, 0, 10);

        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyle);
        // Hidden at start; only STATE_LOADING makes it visible.
        progressBar.setVisibility(View.GONE);

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
		lp1.width = AbViewUtil.scale(this.context, 50);
		lp1.height = AbViewUtil.scale(this.context, 50);
		lp1.rightMargin = AbViewUtil.scale(this.context, 10);
        container.addView(progressBar, lp1);

		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.addView(textView, lp2);

		// The container spans the footer's full width, so its centre gravity centres the spinner
		// and text horizontally.
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(container, lp3);
        
		/**
		 * 主动计算出宽高
		 */
		AbViewUtil.measureView(this);
		// Captured once here. Later setVisiableHeight, hide or show calls do not update it.
		footerHeight = this.getMeasuredHeight();
    }

    /**
     * 获取FooterView的高度
     */
    public int getFooterHeight() {
        return footerHeight;
    }
    
    /**
     * 返回底部ProgressBar
     */
    public ProgressBar getFooterProgressBar() {
        return progressBar;
    }

    /**
     * 获取当前的状态
     */
    public int getState() {
        return state;
    }
    
    /**
     * 底部隐藏的高度
     */
    public int getVisiableHeight() {
        // Returns the raw layout value, not a measured size: 0 after hide, and the negative
        // WRAP_CONTENT constant after show.
        return ((LayoutParams) container.getLayoutParams()).height;
    }

    /**
     * 隐藏界面的内容
     */
    public void hide() {
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		// A zero height plus GONE collapses the container. show reverses both.
		lp.height = 0;
		container.setLayoutParams(lp);
		container.setVisibility(View.GONE);
    }

	@Override
	public void setBackgroundColor(int color) {
		container.setBackgroundColor(color);
	}

	/**
	 * 设置循坏的图片
	 */
	public void setFooterProgressBarDrawable(Drawable indeterminateDrawable) {
		progressBar.setIndeterminateDrawable(indeterminateDrawable);
	}
	
    /**
     * @param state 状态
     */
    public void setState(int state) {
        // In STATE_NO and STATE_EMPTY the container is GONE. The text set there only appears if a
        // later show makes the container visible again.
        if (state == STATE_READY) {
            container.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText(R.string.loadingmore);
        } else if (state == STATE_LOADING) {
            container.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(R.string.zhengzaijiazai);
        } else if (state == STATE_NO) {
            container.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textView.setText(R.string.none);
        } else if (state == STATE_EMPTY) {
            container.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textView.setText(R.string.nodata);
        }
        // A value that matches no constant is still stored, but it changes no view.
        this.state = state;
    }

	/**
	 * 设置文本的颜色
	 */
	public void setTextColor(int textColor) {
		textView.setTextColor(textColor);
	}
	
	/**
	 * 设置文本的大小
	 */
	public void setTextSize(int textSize) {
		// TextView.setTextSize(float) reads the value in scaled sp units.
		textView.setTextSize(textSize);
	}

	/**
     * 设置底部隐藏的高度
     * @param height 高
     */
    public void setVisiableHeight(int height) {
        // A negative drag offset such as -30 is clamped to 0. A value of 45 sets the container to
        // 45 pixels.
        if (height < 0)
            height = 0;
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
    }

    /**
     * 显示界面的内容
     */
    public void show() {
        // Restoring WRAP_CONTENT lets the container return to its natural measured height after
        // hide or a manual setVisiableHeight.
        container.setVisibility(View.VISIBLE);
		LayoutParams lp = (LayoutParams)container.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		container.setLayoutParams(lp);
    }
}
