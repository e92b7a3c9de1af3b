/*
 * Drives an energy usage screen for one device. It shows cached chart data for the selected
 * period, makes sure a direct or push service is bound, asks the model for fresh data, and caches
 * each reply in preferences. start() shows the saved total, draws the cached chart and then calls
 * bindDevice, which requests data at once when the service is already bound, or otherwise from the
 * bind callback. Replies arrive through the message callback set in bindDevice and are drawn and
 * cached by period, while the control listener repeats a failed request up to three times. period
 * (1 day, 2 week, 3 month) picks both the request and the cache key.
 */
package com.talvefen.saswell.energy;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.control.DeviceControlListener;
import com.talvefen.saswell.model.control.listener.ListenerControl;
import com.talvefen.saswell.presenter.gateway.control.GatewayControlContract;

import manager.device.control.ControlManager;
import util.TextUtil;

public class EnergyPresenter extends GatewayControlContract.GatewayControlPresenter {
    /**
     * Period sent with each request: 1 day, 2 week, 3 month, matching the cache keys in saveEnergy
     * and loadCachedEnergy; day is the default.
     */
    private int period = 1;
    /**
     * Retries since the last success or period change; being static, the count is shared by every
     * instance of this presenter.
     */
    private static int retryCount = 0;

    /**
     * Adds every comma-separated field, the first one included, as a float and truncates the sum,
     * e.g. "1,2.5,3.25" sums to 6.75 and gives "6.75". A field that is not a number makes
     * parseFloat throw NumberFormatException.
     */
    private String sumAndFormat(String energy) {
        float energyTotal = 0F;
        String[] timeUnits = energy.split(",");
        float[] Time = new float[timeUnits.length];
        for (int i = 0; i < timeUnits.length; i++) {
            Time[i] = Float.parseFloat(timeUnits[i]);
            energyTotal = energyTotal + Time[i];
        }
        String EnergyTotal = Float.toString(energyTotal);
        return truncateToTwoDecimals(EnergyTotal);
    }

    /**
     * Cuts without rounding to two digits after the dot when there are at least two, e.g. "6.759"
     * has 4 characters from the dot on, so it becomes "6.75"; "6.5" has only 2 and is returned
     * unchanged.
     */
    private String truncateToTwoDecimals(String value) {
        return value.length() - value.indexOf(".") >= 3 ? value.substring(0, value.indexOf(".") + 3) : value;
    }

    public static EnergyPresenter create() {
        return new EnergyPresenter();
    }

    /**
     * The cached chart for the current period is drawn first, so the view has data while the model
     * fetches fresh data for the same period.
     */
    private void requestEnergy() {
        loadCachedEnergy();
        if (model != null && view != null) {
            model.connectDevice(view.getDeviceId(), view.getToken(), period, view.getNetworkMode());
        }
    }

    @Override
    public Object getModel() {
        return loadEnergyData();
    }

    public void bindDevice(Activity activity) {
        if (view != null) {
            // In either mode a state of 1 means the service is already bound, and the request goes
            // out at once; otherwise it is sent only from the bind callback.
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                if (model.getDirectServiceState() == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getDirectServiceState() + "\n当前已绑定直连服务，不需要重复绑定");
                    requestEnergy();
                } else {
                    // 绑定直连服务
                    model.bindDirectService(new TextCallback() {
                        @Override
                        public void onMessage(String message) {
                            // The view may have detached before the callback fires, so it is
                            // checked again here.
                            if (view != null) {
                                view.showMessage(AppUtils.getString(R.string.connect_error));
                            }
                        }

                        @Override
                        public void onMessagePair(String deviceId, String deviceType) {
                            requestEnergy();
                        }
                    });
                }
            } else {
                if (model.getPushServiceState() == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getPushServiceState() + "\n当前已绑定推送服务，不需要重复绑定");
                    requestEnergy();
                } else {
                    // 绑定推送服务
                    model.bindPushService(view.getToken(), new CompletionCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.log("BindServiceModel ==> onConnect.");
                            requestEnergy();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (view != null) {
                                view.showMessage(AppUtils.getString(R.string.network_error));
                                Logger.error(throwable, "BindServiceModel ==> onConnectFailed.");
                            }
                        }

                        @Override
                        public void onFinishError(Throwable throwable) {
                            Logger.error(throwable, "BindServiceModel ==> onDisconnectFailed.");
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }
            }
            // The message callback and control listener are set after the bind step in both modes.
            model.setMessageCallback(new MessageCallback() {
                @Override
                public void onMessage(String message) {
                    if (view != null && model != null) {
                        if (!TextUtil.isEmpty(message)) {
                            // Index 1 must be this view's device id and index 2 the frame type,
                            // e.g. "a/dev/S05/b/xyz1,4,5" with device id "dev" gives the payload
                            // "1,4,5".
                            String[] FrameSegments = message.split("/");
                            if (FrameSegments[1].equals(view.getDeviceId())) {
                                if (FrameSegments[2].equals("S05")) {
                                        // For S05 frames the payload is segment 4 without its
                                        // first three characters. The same text goes to the view
                                        // and to saveEnergy, so both see the same first field that
                                        // picks the period.
                                        // Only the selected period is drawn; every reply is cached.
                                        if (FrameSegments[4].substring(3).startsWith(period + ",")) {
                                            view.showChartData(FrameSegments[4].substring(3));
                                        }
                                        saveEnergy(FrameSegments[4].substring(3));
                                        Logger.debug("get energy data : " + FrameSegments[4]);
                                }
                            }
                        }
                    }
                }
            });
            model.setControlListener(new DeviceControlListener() {
                @Override
                public void onSuccess() {
                    // A success resets the count, so a later failure again gets all three retries.
                    retryCount = 0;
                }

                @Override
                public void onFailure() {
                    // Failures 1 to 3 each call requestEnergy again. On the fourth failure in a
                    // row the counter is reset and no further request is made from here.
                    if (retryCount < 3) {
                        retryCount++;
                        Logger.debug("第" + retryCount + "次重新请求获取能耗全状态。");
                        requestEnergy();
                    } else {
                        Logger.debug("三次请求全状态失败，提示网络异常。");
                        retryCount = 0;
                    }
                }
            });
        }
    }

    @Override
    public void onEnergyDataSelected(String value) {
        // Shows the total that sumAndFormat works out from the view's saved energy string.
        view.showEnergyData(sumAndFormat(value));
    }

    /**
     * The first field picks this device's cache key: 1 day, 2 week, 3 month. Any other number
     * stores nothing, and a first field that is not a number makes parseInt throw.
     */
    public void saveEnergy(String energy) {
        String[] timeUnits = energy.split(",");
        int whichTime = Integer.parseInt(timeUnits[0]);
        switch (whichTime) {
            case 1:
                PreferenceUtil.putStringPreference(AppUtils.getContext(), "sp_key_energy_day" + view.getDeviceId(), energy);
                break;
            case 2:
                PreferenceUtil.putStringPreference(AppUtils.getContext(), "sp_key_energy_week" + view.getDeviceId(), energy);
                break;
            case 3:
                PreferenceUtil.putStringPreference(AppUtils.getContext(), "sp_key_energy_month" + view.getDeviceId(), energy);
                break;

        }
    }

    @Override
    public void onAttached() {
        view.showTitle(AppUtils.getString(R.string.energy_title_name));
    }

    @Override
    public void start() {
        // Order: saved total, then cached chart, then binding, which leads to a request for fresh
        // data.
        onEnergyDataSelected(view.getSavedEnergy());
        loadCachedEnergy();
        bindDevice(view.getHostActivity());
    }

    @Override
    public void onBackClicked() {
        view.finishView();
    }

    @Override
    public void onDaySelected() {
        // Each period change resets the retry count and requests data for the new period, which
        // also redraws that period's cached chart.
        retryCount = 0;
        period = 1;
        requestEnergy();
    }

    @Override
    public void onWeekSelected() {
        retryCount = 0;
        period = 2;
        requestEnergy();
    }

    @Override
    public void onMonthSelected() {
        retryCount = 0;
        period = 3;
        requestEnergy();
    }

    public GatewayControlContract.GatewayControlModel loadEnergyData() {
        return ListenerControl.create();
    }

    /**
     * Reads the cache entry for the current period. A missing entry (the "" default) draws
     * nothing, and a period outside 1–3 also draws nothing.
     */
    public void loadCachedEnergy() {
        String result = "";
        if (view != null) {
            switch (period) {
                case 1:
                    result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "sp_key_energy_day" + view.getDeviceId(), "");
                    break;
                case 2:
                    result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "sp_key_energy_week" + view.getDeviceId(), "");
                    break;
                case 3:
                    result = PreferenceUtil.getStringPreference(AppUtils.getContext(), "sp_key_energy_month" + view.getDeviceId(), "");
                    break;
                default:
                    break;
            }
            if (!result.equals("")) {
                // result is reassigned above, so it is copied to an effectively final local that
                // the Runnable can capture.
                String value = result;
                // The chart update is posted through AppUtils.runOnUiThread rather than made
                // directly.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showChartData(value);
                    }
                });
            }
        }
    }
}
