/*
 * Binds the title, the four period selectors and the chart into a BaseHistoryFragment. It routes
 * the selectors and the back button to the fragment's onClick(View), which switches on the view
 * id. unbind clears those fields, detaches the five listeners, and can run only once.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.ui.view.HistoryChartView;
import com.talvefen.saswell.ui.view.HistoryModeView;

public class BaseHistoryFragment_ViewBinding implements Unbinder {

	private BaseHistoryFragment target;
	/**
	 * Kept so unbind can remove the listeners; viewTitleBack is the only reference to the back
	 * button.
	 */
	private View viewDay;
	private View viewWeek;
	private View viewMonth;
	private View viewYear;
	private View viewTitleBack;

	public BaseHistoryFragment_ViewBinding(final BaseHistoryFragment target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is absent from the layout or the view has a
		// different type.
		target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		// Found once as a plain view, so one instance both fills the typed field and carries the
		// listener.
		view =  Utils.findRequiredView(source, R.id.hmv_day, "field 'hmvDay' and method 'onClick'");
		target.hmvDay =  Utils.castView(view, R.id.hmv_day, "field 'hmvDay'", HistoryModeView.class);
		viewDay = view;
		// The clicked view is passed on, so onClick can tell the selectors apart by id; rapid
		// repeat clicks are dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view =  Utils.findRequiredView(source, R.id.hmv_week, "field 'hmvWeek' and method 'onClick'");
		target.hmvWeek =  Utils.castView(view, R.id.hmv_week, "field 'hmvWeek'", HistoryModeView.class);
		viewWeek = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view =  Utils.findRequiredView(source, R.id.hmv_month, "field 'hmvMonth' and method 'onClick'");
		target.hmvMonth =  Utils.castView(view, R.id.hmv_month, "field 'hmvMonth'", HistoryModeView.class);
		viewMonth = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view =  Utils.findRequiredView(source, R.id.hmv_year, "field 'hmvYear' and method 'onClick'");
		target.hmvYear =  Utils.castView(view, R.id.hmv_year, "field 'hmvYear'", HistoryModeView.class);
		viewYear = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The chart takes no click listener here; it is only stored.
		target.historyChartView =  Utils.findRequiredViewAsType(source, R.id.history_chart_view, "field 'historyChartView'", HistoryChartView.class);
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
		BaseHistoryFragment target = this.target;
		// Throws on a second call, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.hmvDay = null;
		target.hmvWeek = null;
		target.hmvMonth = null;
		target.hmvYear = null;
		target.historyChartView = null;

		// Detaching the listeners stops taps on these views from reaching a fragment that is no
		// longer bound.
		viewDay.setOnClickListener(null);
		viewDay = null;
		viewWeek.setOnClickListener(null);
		viewWeek = null;
		viewMonth.setOnClickListener(null);
		viewMonth = null;
		viewYear.setOnClickListener(null);
		viewYear = null;
		viewTitleBack.setOnClickListener(null);
		viewTitleBack = null;
	}
}
