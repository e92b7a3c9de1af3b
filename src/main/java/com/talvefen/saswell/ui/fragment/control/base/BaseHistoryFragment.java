/*
 * Base screen for a device's history chart, with four period selectors (day, week, month and year)
 * and a back button. A tap on a selector asks the presenter for that period's history. The
 * presenter answers by marking one selector through the show mode methods and by passing chart
 * data to setChartData. The chart reports each layout to the presenter, and the presenter reads
 * the device's network mode, token and id from the info object that subclasses set.
 */
package com.talvefen.saswell.ui.fragment.control.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.contract.control.base.BindContract;
import com.talvefen.saswell.model.domain.HistoryInfo;
import com.talvefen.saswell.ui.fragment.base.BaseFragment;
import com.talvefen.saswell.ui.view.HistoryChartView;
import com.talvefen.saswell.ui.view.HistoryModeView;

import manager.device.control.ControlManager;

public abstract class BaseHistoryFragment<P extends BindContract.BasePresenter,
        M extends BindContract.BindModel,
        I extends HistoryInfo>
        extends BaseFragment<P, M>
        implements BindContract.BindView2 {

    /**
     * Must be set by subclasses before the presenter asks for the network mode, token or device
     * id, because those getters dereference it.
     */
    protected I info;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.hmv_day)
    HistoryModeView hmvDay;
    @BindView(R.id.hmv_week)
    HistoryModeView hmvWeek;
    @BindView(R.id.hmv_month)
    HistoryModeView hmvMonth;
    @BindView(R.id.hmv_year)
    HistoryModeView hmvYear;
    @BindView(R.id.history_chart_view)
    HistoryChartView historyChartView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each layout callback from the chart is forwarded to presenter.onChartLayout.
        historyChartView.setOnViewLayoutListener(new HistoryChartView.OnViewLayoutListener() {
            @Override
            public void onViewLayout() {
                presenter.onChartLayout();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter.onViewStart runs after the framework start, each time the fragment starts.
        presenter.onViewStart();
    }

    @Override
    public ControlManager.NetworkMode getNetworkMode() {
        return info.networkMode;
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public String getToken() {
        return info.token;
    }

    @Override
    public String getDeviceId() {
        return info.deviceId;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void showDayMode() {
        // Each of the four mode methods selects exactly one period view and clears the other
        // three.
        hmvDay.setHistoryViewSelected(true);
        hmvWeek.setHistoryViewSelected(false);
        hmvMonth.setHistoryViewSelected(false);
        hmvYear.setHistoryViewSelected(false);
    }

    @Override
    public void showYearMode() {
        hmvDay.setHistoryViewSelected(false);
        hmvWeek.setHistoryViewSelected(false);
        hmvMonth.setHistoryViewSelected(false);
        hmvYear.setHistoryViewSelected(true);
    }

    @Override
    public void showMonthMode() {
        hmvDay.setHistoryViewSelected(false);
        hmvWeek.setHistoryViewSelected(false);
        hmvMonth.setHistoryViewSelected(true);
        hmvYear.setHistoryViewSelected(false);
    }

    @Override
    public void showWeekMode() {
        hmvDay.setHistoryViewSelected(false);
        hmvWeek.setHistoryViewSelected(true);
        hmvMonth.setHistoryViewSelected(false);
        hmvYear.setHistoryViewSelected(false);
    }

    @Override
    public void setChartData(String jsonString, int mode) {
        // Passes the JSON text and the mode value to the chart unchanged.
        historyChartView.setData(jsonString, mode);
    }

    @OnClick({R.id.hmv_day, R.id.hmv_week, R.id.hmv_month, R.id.hmv_year, R.id.btn_title_back})
    public void onClick(View v) {
        // The id decides the action; any other id does nothing.
        switch (v.getId()) {
            case R.id.hmv_day:
                presenter.showDayHistory();
                break;
            case R.id.hmv_week:
                presenter.showWeekHistory();
                break;
            case R.id.hmv_month:
                presenter.showMonthHistory();
                break;
            case R.id.hmv_year:
                presenter.showYearHistory();
                break;
            case R.id.btn_title_back:
                presenter.onBackClicked();
                break;
        }
    }
}
