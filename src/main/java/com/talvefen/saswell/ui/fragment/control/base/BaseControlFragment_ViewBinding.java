/*
 * Looks up each view the control screen needs, stores it in the fragment's fields, and routes four
 * clickable views to the fragment's single onClick(View), which tells them apart by id. The views
 * held here let unbind detach those listeners. unbind also clears every field it set, and it can
 * run only once.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.SlideSwitchView;

public class BaseControlFragment_ViewBinding implements Unbinder {

	/**
	 * Cleared by the first unbind; its null value is how a repeated unbind is detected.
	 */
	private BaseControlFragment target;
	/**
	 * Holds the four clickable views whose listeners unbind must remove; the back button is held
	 * only here, because the fragment has no field for it.
	 */
	private View viewTempAdd;
	private View viewTempMinus;
	private View viewAway;
	private View viewTitleBack;

	public BaseControlFragment_ViewBinding(final BaseControlFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing from the layout or the view has a different
		// type, so any layout used with this class must provide all of these ids.
		target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivAwayMode =  Utils.findRequiredViewAsType(source, R.id.iv_away_mode, "field 'ivAwayMode'", ImageView.class);
		target.ivTemperatureUnit =  Utils.findRequiredViewAsType(source, R.id.iv_temperature_unit, "field 'ivTemperatureUnit'", ImageView.class);
		target.tvCurrentTemperatureTag =  Utils.findRequiredViewAsType(source, R.id.tv_current_temperature_tag, "field 'tvCurrentTemperatureTag'", TextView.class);
		target.tvCurrentTemperature =  Utils.findRequiredViewAsType(source, R.id.tv_current_temperature, "field 'tvCurrentTemperature'", TextView.class);
		target.tvTargetTemperatureTag =  Utils.findRequiredViewAsType(source, R.id.tv_target_temperature_tag, "field 'tvTargetTemperatureTag'", TextView.class);
		target.tvTargetTemperature =  Utils.findRequiredViewAsType(source, R.id.tv_target_temperature, "field 'tvTargetTemperature'", TextView.class);
		target.cbAway =  Utils.findRequiredViewAsType(source, R.id.cb_away, "field 'cbAway'", CheckBox.class);
		// Found once as a plain view, so the same instance both fills the typed field and carries
		// the click listener.
		view =  Utils.findRequiredView(source, R.id.btn_temperature_add, "field 'btnTempAdd' and method 'onClick'");
		target.btnTempAdd =  Utils.castView(view, R.id.btn_temperature_add, "field 'btnTempAdd'", Button.class);
		viewTempAdd = view;
		// The debouncing listener passes the clicked view itself, so onClick can switch on its id;
		// rapid repeat clicks are dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view =  Utils.findRequiredView(source, R.id.btn_temperature_minus, "field 'btnTempMin' and method 'onClick'");
		target.btnTempMin =  Utils.castView(view, R.id.btn_temperature_minus, "field 'btnTempMin'", Button.class);
		viewTempMinus = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llControl =  Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
		target.llTempState =  Utils.findRequiredViewAsType(source, R.id.ll_temp_state, "field 'llTempState'", LinearLayout.class);
		target.slideSwitchView =  Utils.findRequiredViewAsType(source, R.id.slide_switch_view, "field 'slideSwitchView'", SlideSwitchView.class);
		// The whole away row, not just its checkbox, takes the tap and routes it to onClick.
		view =  Utils.findRequiredView(source, R.id.ll_away, "field 'llAway' and method 'onClick'");
		target.llAway =  Utils.castView(view, R.id.ll_away, "field 'llAway'", LinearLayout.class);
		viewAway = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// No cast is needed here, because the back button is only a click source.
		view =  Utils.findRequiredView(source, R.id.btn_title_back, "method 'onClick'");
		viewTitleBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		BaseControlFragment target = this.target;
		// A second call throws because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields leaves the fragment with no references to views from the unbound
		// layout.
		target.tvTitle = null;
		target.ivAwayMode = null;
		target.ivTemperatureUnit = null;
		target.tvCurrentTemperatureTag = null;
		target.tvCurrentTemperature = null;
		target.tvTargetTemperatureTag = null;
		target.tvTargetTemperature = null;
		target.cbAway = null;
		target.btnTempAdd = null;
		target.btnTempMin = null;
		target.llControl = null;
		target.llTempState = null;
		target.slideSwitchView = null;
		target.llAway = null;

		// Removing the listeners from the held views stops clicks from reaching the fragment after
		// unbinding.
		viewTempAdd.setOnClickListener(null);
		viewTempAdd = null;
		viewTempMinus.setOnClickListener(null);
		viewTempMinus = null;
		viewAway.setOnClickListener(null);
		viewAway = null;
		viewTitleBack.setOnClickListener(null);
		viewTitleBack = null;
	}
}
