/*
 * Ties RegisterFragment to its inflated layout. The constructor fills the four view fields, then
 * attaches a checked-change listener to cb_show_password, debounced click listeners to
 * btn_title_back and btn_register, and a touch listener to ll_register. Each listener calls the
 * matching fragment method. The listened views are held in fields so unbind can later detach every
 * listener and clear the fragment's fields. unbind may be called only once; a second call throws.
 */
package com.talvefen.saswell.ui.fragment.register;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.BottonYelllowLineEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View viewCbShowPassword;

  private View viewBtnTitleBack;

  private View viewBtnRegister;

  private View viewLlRegister;

  /**
   * Suppresses the lint warning for a touch listener that never calls performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another class, makes this throw IllegalStateException naming the
    // field, so a layout mismatch shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", BottonYelllowLineEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", BottonYelllowLineEditText.class);
    target.etVerifyPssword = Utils.findRequiredViewAsType(source, R.id.et_verify_pssword, "field 'etVerifyPssword'", BottonYelllowLineEditText.class);
    // Looked up as a plain View and then cast, so the layout element must be a CompoundButton or
    // the cast throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.cb_show_password, "method 'OnCheckedChanged'");
    viewCbShowPassword = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the new checked flag reaches the fragment, not the button.
        target.OnCheckedChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
    viewBtnTitleBack = view;
    // Debouncing drops a second click that arrives before the first has been handled, so one tap
    // gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register, "method 'onTouch'");
    viewLlRegister = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The fragment's return value decides whether the touch on ll_register is consumed.
        return target.onTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Reading and nulling target before the other steps makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it holds no views after unbind.
    target.tvTitle = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etVerifyPssword = null;

    ((CompoundButton) viewCbShowPassword).setOnCheckedChangeListener(null);
    viewCbShowPassword = null;
    // Every listener is removed so the views, which may live on, stop referring to the fragment.
    viewBtnTitleBack.setOnClickListener(null);
    viewBtnTitleBack = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewLlRegister.setOnTouchListener(null);
    viewLlRegister = null;
  }
}
