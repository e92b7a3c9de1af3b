/*
 * Connects FindPasswordFragment to its layout. The constructor looks up the title and email views
 * into the fragment's fields and gives the back and submit buttons debounced click listeners that
 * call onClick. It also gives the root layout a touch listener that calls onTouch. unbind clears
 * the fields and removes all three listeners, and a second unbind throws.
 */
package com.talvefen.saswell.ui.fragment.findpassword;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  private View viewTitleBack;

  private View viewFindPasswdEmail;

  private View viewFindPassword;

  /**
   * Lint's accessibility warning is suppressed because the touch listener below handles touches
   * without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, with the quoted description naming the
    // field or method.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_passwd_email, "method 'onClick'");
    viewFindPasswdEmail = view;
    // Clicks that arrive in quick succession, on this or any other debounced view, are dropped, so
    // a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find_password, "method 'onTouch'");
    viewFindPassword = view;
    // Touches use a plain listener with no debouncing, and the fragment's return value decides
    // whether the layout consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etEmail = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewFindPasswdEmail.setOnClickListener(null);
    viewFindPasswdEmail = null;
    // The touch listener is removed like the click listeners, so the layout no longer holds a
    // reference to the fragment.
    viewFindPassword.setOnTouchListener(null);
    viewFindPassword = null;
  }
}
