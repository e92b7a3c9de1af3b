/*
 * Connects LoginFragment to its inflated layout for ButterKnife. The constructor looks up each
 * required view and writes four of them into the fragment's fields. It then attaches click
 * listeners to four views and a touch listener to rl_login, each calling back into the fragment.
 * References to the listened views are kept so unbind can detach the listeners and drop every
 * reference to the fragment. The constructor runs once after the layout exists, and unbind may run
 * only once; a second call throws.
 */
package com.talvefen.saswell.ui.fragment.login;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View viewTvRegister;

  private View viewTvForget;

  private View viewBtnLogin;

  private View viewTvDirect;

  private View viewRlLogin;

  /**
   * The touch listener forwards to LoginFragment.onTouch without calling performClick, and this
   * annotation keeps lint from flagging that.
   */
  @SuppressLint("ClickableViewAccessibility")
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or has another
    // type, so a layout change fails here rather than with a later null.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.cbLogin = Utils.findRequiredViewAsType(source, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // The view is kept in a field only so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewTvRegister = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct, "method 'onClick'");
    viewTvDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onTouch'");
    viewRlLogin = view;
    // Returns the fragment's result, so a true value consumes the touch on the root layout.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Checking and clearing target first makes a second call fail loudly instead of running again
    // over cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.cbLogin = null;
    target.tvVersion = null;

    // Listeners are removed as well as references, because each listener holds the fragment and
    // the views may outlive this binding.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvDirect.setOnClickListener(null);
    viewTvDirect = null;
    viewRlLogin.setOnTouchListener(null);
    viewRlLogin = null;
  }
}
