/*
 * Connects ForgetPasswordFragment to its layout. The constructor looks up the title view into the
 * fragment's field and gives the back button and the email row debounced click listeners that call
 * onClick. unbind clears the field and both listeners, and a second unbind throws.
 */
package com.talvefen.saswell.ui.fragment.findpassword;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  private View viewTitleBack;

  private View viewFindPasswdEmail;

  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent from source, with the quoted description naming the
    // field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_find_passwd_email, "method 'onClick'");
    viewFindPasswdEmail = view;
    // A click that quickly follows another on any debounced view is dropped, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewFindPasswdEmail.setOnClickListener(null);
    viewFindPasswdEmail = null;
  }
}
