/*
 * Binds RenameFragment to its layout: the constructor fills tvTitle and etRename, attaches
 * debounced click listeners to btn_title_back and btn_rename, and attaches a touch listener to
 * ll_rename, all forwarding to the fragment. unbind reverses each step once and throws if called
 * again.
 */
package com.talvefen.saswell.ui.fragment.rename;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class RenameFragment_ViewBinding implements Unbinder {
  private RenameFragment target;

  private View viewBtnTitleBack;

  private View viewBtnRename;

  private View viewLlRename;

  /**
   * Silences the lint warning about a touch listener with no performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  public RenameFragment_ViewBinding(final RenameFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws IllegalStateException here, naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'etRename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
    viewBtnTitleBack = view;
    // Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename, "method 'onClick'");
    viewBtnRename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rename, "method 'onTouch'");
    viewLlRename = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning the fragment's result lets a true value consume the touch.
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    RenameFragment target = this.target;
    // target is cleared first, so a second call throws rather than touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etRename = null;

    // Listeners are detached so the views no longer hold the fragment after unbind.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
    viewBtnRename.setOnClickListener(null);
    viewBtnRename = null;
    viewLlRename.setOnTouchListener(null);
    viewLlRename = null;
  }
}
