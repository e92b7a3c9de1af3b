package com.talvefen.saswell.contract.control.base;

import android.app.Activity;

import com.talvefen.saswell.base.contract.DeviceContract;
import com.talvefen.saswell.model.control.DeviceControlListener;

import manager.device.control.ControlManager;

/**
 * Contract for the history screens: the presenter gets the screen's events, BindModel requests a
 * history period, and BindView2 shows the period tabs and the chart.
 */
public interface BindContract
{
    abstract class BasePresenter<M extends BindModel, V extends BindView2> extends DeviceContract.BaseDevicePresenter<M, V>
    {
        public abstract void onViewStart();

        public abstract void onChartLayout();

        public abstract void showDayHistory();

        public abstract void showWeekHistory();

        public abstract void showMonthHistory();

        public abstract void showYearHistory();

        public abstract void onRefresh();

        public abstract void onBackClicked();
    }

    interface BindModel extends DeviceContract.DevicePresenter
    {
        /**
         * requestHistory has no return value or callback parameter, so its result can only arrive
         * through a listener such as this one.
         */
        void setControlListener(DeviceControlListener listener);

        void setNetworkMode(ControlManager.NetworkMode networkMode);

        void setToken(String token);

        /**
         * Requests one period: 0 day, 1 week, 2 month, 3 year.
         */
        void requestHistory(int period);

        void setDeviceId(String deviceId);
    }

    interface BindView2 extends DeviceContract.DeviceView
    {
        /**
         * Three series joined by "-" for the given period.
         */
        void setChartData(String data, int period);

        void showDayMode();

        void setTitle(String title);

        Activity getHostActivity();

        String getToken();

        void showWeekMode();

        void showMonthMode();

        void showYearMode();
    }
}
