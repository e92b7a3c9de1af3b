/*
 * Connects DeviceListFragment to its layout. The constructor looks up the RecyclerView into the
 * fragment's field and routes clicks on the back and add-device buttons to the fragment's onClick.
 * unbind undoes both steps and may run once per binding.
 */
package com.talvefen.saswell.ui.fragment.devicelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  private View viewTitleBack;

  private View viewAddDevice;

  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is absent from source, and the quoted description names the
    // field or method in the error.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
    viewTitleBack = view;
    // The debouncing listener drops clicks that come in quick succession across all debounced
    // views, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_device, "method 'onClick'");
    viewAddDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewAddDevice.setOnClickListener(null);
    viewAddDevice = null;
  }
}
