/*
 * Text view styled as a yellow button that shows whatever text it is given and on each tap only
 * calls the listener. It keeps no on or off state, so the owner decides the new state and sets the
 * matching text.
 */
package com.talvefen.saswell.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.saswell.smarti.all.R;

/**
 * 开关：显示当前状态的文字，点击时通知监听者状态要切换
 */
public class SlideSwitchView extends TextView {

    private OnSwitchStateUpdateListener listener;

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The minimum width is 96 dp converted to pixels by screen density, while the padding is
        // given in raw pixels.
        setMinWidth((int) (96 * context.getResources().getDisplayMetrics().density));
        setPadding(24, 16, 24, 16);
        setBackgroundColor(context.getResources().getColor(R.color.saswell_yellow));
        setTextColor(context.getResources().getColor(R.color.saswell_dark_grey));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if (listener != null) {
                    listener.onStateUpdate();
                }
            }
        });
    }

    public void setText(String text) {
        super.setText(text);
    }

    public void setOnSwitchStateUpdateListener(OnSwitchStateUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchStateUpdateListener {
        void onStateUpdate();
    }
}
