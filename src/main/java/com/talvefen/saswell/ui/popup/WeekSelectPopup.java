/*
 * Popup that lists the days of a week program and returns the checked ones. The adapter is built
 * once in the constructor from the caller's items, so check states last across shows of the same
 * popup. Only showAtLocation runs the fade-in animation, and dismiss always animates out. Confirm
 * passes the checked items to the listener and dismisses. With none checked it shows a toast and
 * stays open.
 */
package com.talvefen.saswell.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.adapter.list.ProgramWeekAdapter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.model.domain.ProgramWeekSelectItemInfo;

import java.util.ArrayList;
import java.util.List;

import util.WindowUtil;

public class WeekSelectPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private LinearLayout rootLayout;
    private Button confirmButton;
    private RecyclerView weekList;

    private WeekSelectListener listener;

    private boolean dimBackground;
    private boolean showAnimating;
    private boolean dismissing;

    private List<ProgramWeekSelectItemInfo> items = new ArrayList<>();
    private ProgramWeekAdapter adapter;

    public interface WeekSelectListener {
        void onWeeksSelected(List<ProgramWeekSelectItemInfo> items);
    }

    public WeekSelectPopup(Activity activity, int width, int height, List<ProgramWeekSelectItemInfo> items) {
        super(activity);
        this.activity = activity;
        initView();

        // Built once here, unlike a list rebuilt on every show, so the checks set before a dismiss
        // are still there when the popup is shown again.
        setupAdapter(items);

        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= 21) {
            this.setElevation(AppUtils.dpToPx(10.0F));
        }
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_program_week_select, null);
        rootLayout = (LinearLayout) findViewById(R.id.ll_program_week_select);
        weekList = (RecyclerView) findViewById(R.id.rv_program_week_select);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    /**
     * Scales and fades the root view from `from` to `to` around its center, and when dimming is on
     * sets the window alpha to 1 - 0.5 * value. The end of a hide restores full alpha and closes
     * the window through PopupWindow.dismiss, since the overridden dismiss would only start
     * another animation.
     */
    private void animatePopup(final View target, float from, float to, int duration, final boolean showing) {
        ValueAnimator anim = ValueAnimator.ofFloat(from, to).setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                target.setPivotX(target.getMeasuredWidth() / 2);
                target.setPivotY(target.getMeasuredHeight() / 2);
                target.setScaleX(value);
                target.setScaleY(value);
                target.setAlpha(value);
                if (dimBackground) {
                    WindowUtil.setBackgroundAlpha(activity, 1 - value * 0.5f);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!showing) {
                    dismissing = false;
                    WindowUtil.setBackgroundAlpha(activity, 1.0F);
                    WeekSelectPopup.super.dismiss();
                } else {
                    showAnimating = false;
                }
            }
        });
        anim.start();
    }

    private void setupAdapter(List<ProgramWeekSelectItemInfo> items) {
        adapter = new ProgramWeekAdapter(R.layout.list_item_program_week_layout, items);
        weekList.setLayoutManager(new LinearLayoutManager(activity));
        weekList.setAdapter(adapter);
        weekList.setNestedScrollingEnabled(false);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Returns the adapter's whole data list, both checked and unchecked entries; confirm filters
     * the same list by isChecked.
     */
    public List<ProgramWeekSelectItemInfo> getItems() {
        return adapter.getData();
    }

    public void setListener(WeekSelectListener listener) {
        this.listener = listener;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    @Override
    public void dismiss() {
        // Repeated dismiss calls while the animation runs are ignored until the animation's end
        // clears the flag.
        if (!dismissing) {
            dismissing = true;
            animatePopup(rootLayout.getRootView(), 1, 0, 200, false);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // showAsDropDown is not overridden here, so only this way of showing runs the fade-in; the
        // window is shown first so the root view is attached.
        super.showAtLocation(parent, gravity, x, y);
        if (!showAnimating) {
            showAnimating = true;
            animatePopup(rootLayout.getRootView(), 0, 1, 200, true);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // With no listener set, confirm dismisses without checking whether any day is
                    // selected.
                    if (listener != null) {
                        List<ProgramWeekSelectItemInfo> selectedWeeks = new ArrayList<>();
                        for (ProgramWeekSelectItemInfo info : (List<ProgramWeekSelectItemInfo>) adapter.getData()) {
                            if (info.isChecked) {
                                selectedWeeks.add(info);
                            }
                        }
                        // Example: seven days with none checked give an empty list, so a toast
                        // shows and the break skips dismiss, leaving the popup open.
                        if (selectedWeeks.size() > 0) {
                            listener.onWeeksSelected(selectedWeeks);
                        } else {
                            ToastUtil.showToast(AppUtils.getString(R.string.must_choice_one_date_to_program));
                            break;
                        }
                    }
                    dismiss();
                    break;
            }
        }
    };
}
