/*
 * Connects SsidItemHolder's two view fields to views inside an inflated row and can clear them
 * again; ButterKnife.bind locates this class from the holder's class name with the _ViewBinding
 * suffix.
 */
package com.talvefen.saswell.adapter.listview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class SsidItemHolder_ViewBinding implements Unbinder {
  private SsidItemHolder target;

  public SsidItemHolder_ViewBinding(SsidItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // naming the field in its message.
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
    target.ivSsidSingal = Utils.findRequiredViewAsType(source, R.id.iv_ssid_singal, "field 'ivSsidSingal'", ImageView.class);
  }

  @Override
  public void unbind() {
    SsidItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // silently repeating.
    this.target = null;

    target.tvSsid = null;
    target.ivSsidSingal = null;
  }
}
