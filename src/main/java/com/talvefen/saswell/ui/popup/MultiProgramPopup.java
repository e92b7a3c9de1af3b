/*
 * Popup that lists thermostats for multi-programming and returns the checked ones. Its list
 * adapter is rebuilt from the constructor's list each time the popup is shown. Showing and
 * dismissing run a scale-and-fade animation on the root view, optionally dimming the activity
 * window. Two flags keep a show or dismiss animation from starting again while one runs. Confirm
 * sends the checked items and a master id to the listener and dismisses; with nothing checked it
 * shows a toast and stays open.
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
import com.talvefen.saswell.adapter.list.MultiProgramAdapter;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.model.domain.MultiProgramInfo;

import java.util.ArrayList;
import java.util.List;

import util.WindowUtil;

public class MultiProgramPopup extends PopupWindow {
    private Activity activity;
    private View contentView;
    private LinearLayout rootLayout;
    private Button confirmButton;
    private RecyclerView deviceList;

    private ConfirmListener listener;

    /**
     * When true, the animations dim the activity window, down to alpha 0.5 when the popup is fully
     * shown.
     */
    private boolean dimBackground;
    /**
     * True while the show animation runs, so a repeated show call neither rebuilds the adapter nor
     * restarts the animation.
     */
    private boolean showAnimating;
    /**
     * True while the dismiss animation runs, so repeated dismiss calls start only one animation.
     */
    private boolean dismissing;

    private List<MultiProgramInfo> programs = new ArrayList<>();
    private MultiProgramAdapter adapter;

    public interface ConfirmListener {
        void onProgramsConfirmed(List<MultiProgramInfo> programs, String masterId);
    }

    public MultiProgramPopup(Activity activity, int width, int height, List<MultiProgramInfo> programs) {
        super(activity);
        this.activity = activity;
        // The caller's list is kept by reference and read again on every show.
        this.programs = programs;
        initViews();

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

    /**
     * Runs on every show, so the list always starts from the current contents of programs with a
     * new adapter.
     */
    private void setupAdapter() {
        adapter = new MultiProgramAdapter(R.layout.list_item_multi_program_layout, programs);
        deviceList.setLayoutManager(new LinearLayoutManager(activity));
        deviceList.setAdapter(adapter);
        deviceList.setNestedScrollingEnabled(false);
    }

    /**
     * The value runs from `from` to `to`; scale and alpha follow it around the view's center, and
     * the window alpha is 1 - 0.5 * value, so 0.4 gives 0.8. At the end a hide resets the flag,
     * restores full window alpha and closes the window, while a show just clears showAnimating.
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
                    // This calls PopupWindow.dismiss directly, because the overridden dismiss
                    // would only start another animation now that dismissing is false again.
                    MultiProgramPopup.super.dismiss();
                } else {
                    showAnimating = false;
                }
            }
        });
        anim.start();
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_multi_program, null);
        // The root view of this layout is the view that gets animated.
        rootLayout = (LinearLayout) findViewById(R.id.ll_multi_program);
        deviceList = (RecyclerView) findViewById(R.id.rv_multi_program_device);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    /**
     * Looks views up in the inflated layout; initViews can use it because contentView is inflated
     * first.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            animatePopup(rootLayout.getRootView(), 1, 0, 200, false);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // The window is shown before the animation starts, so the root view is attached while it
        // scales.
        super.showAsDropDown(anchor, xOff, yOff);
        if (!showAnimating) {
            setupAdapter();
            showAnimating = true;
            animatePopup(rootLayout.getRootView(), 0, 1, 200, true);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!showAnimating) {
            setupAdapter();
            showAnimating = true;
            animatePopup(rootLayout.getRootView(), 0, 1, 200, true);
        }
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // With no listener set, confirm just dismisses without checking the selection.
                    if (listener != null) {
                        List<MultiProgramInfo> selectedPrograms = new ArrayList<>();
                        // Falls back to "1" when no item is marked master; if several are, the
                        // last one in the list wins.
                        String masterId = "1";
                        for (MultiProgramInfo info : (List<MultiProgramInfo>) adapter.getData()) {
                            if (info.isChecked) {
                                selectedPrograms.add(info);
                            }
                            if (info.isMaster) {
                                masterId = info.thermostatId;
                            }
                        }
                        // Example: three items with none checked give an empty list, so a toast
                        // shows and the break skips dismiss, leaving the popup open.
                        if (selectedPrograms.size() > 0) {
                            listener.onProgramsConfirmed(selectedPrograms, masterId);
                        } else {
                            ToastUtil.showToast(AppUtils.getString(R.string.must_choice_one_device_to_program));
                            break;
                        }
                    }
                    dismiss();
                    break;
            }
        }
    };
}
