/*
 * Looks up the title text and the refresh list and stores them in a SsidListFragement, routes the
 * back button to its onClick, and undoes all of it in unbind.
 */
package com.talvefen.saswell.ui.fragment.config;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.PullToRefeshListView;

public class SsidListFragement_ViewBinding implements Unbinder {

	private SsidListFragement target;
	/**
	 * Kept only so unbind can remove the listener; the back button has no field of its own on the
	 * fragment.
	 */
	private View viewTitleBack;

	public SsidListFragement_ViewBinding(final SsidListFragement target, View source) {
		this.target = target;

		View view;
		target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.prlvDeviceList =  Utils.findRequiredViewAsType(source, R.id.prlv_device_list, "field 'prlvDeviceList'", PullToRefeshListView.class);
		// Throws if the layout lacks the back button, so the layout must contain all three ids
		// looked up here.
		view =  Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
		viewTitleBack = view;
		// The debouncing listener drops rapid repeat clicks before it forwards a click to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		SsidListFragement target = this.target;
		// A second unbind fails here because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.prlvDeviceList = null;

		viewTitleBack.setOnClickListener(null);
		viewTitleBack = null;
	}
}
