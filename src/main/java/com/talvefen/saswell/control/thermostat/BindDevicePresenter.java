/*
 * Base presenter for a history chart screen with four modes: 0 to 3, chosen by showDayHistory,
 * showWeekHistory, showMonthHistory and showYearHistory. Each mode caches three comma-separated
 * value lists (slots A, B and C) in string fields. bindDevice binds the direct or push service
 * according to the view's network mode, and on connection calls refreshIfReady, which shows the
 * mode, requests data and updates the view. Incoming payloads go through handleResponse, which
 * stores the values in the current mode's slot. S05 messages for this device reach onDeviceFound.
 * Failed control requests are retried up to three times through a counter shared by every
 * instance.
 */
package com.talvefen.saswell.control.thermostat;

import android.app.Activity;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.control.base.BindContract;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.control.DeviceControlListener;

import manager.device.control.ControlManager;

public abstract class BindDevicePresenter<M extends BindContract.BindModel, V extends BindContract.BindView2> extends BindContract.BasePresenter<M, V> {

    /**
     * Chooses the set of state fields that the setters, loadStates and currentState work on.
     * Values outside 0 to 3 match no case, so nothing is stored and currentState returns "".
     */
    protected int mode = 0;

    /**
     * Set by handleResponse for slots 0, 1 and 2 respectively, and cleared together by
     * setFlags(false) on every mode change.
     */
    protected boolean bindStarted;
    protected boolean listRequested;
    protected boolean statusRequested;

    /**
     * The counter is static, so every instance of every subclass shares the same retry count.
     */
    private static int retryCount = 0;

    /**
     * Zero-filled defaults, one per mode and slot, with a different length per mode; for example,
     * the mode-1 lists have 7 entries and the mode-3 lists have 12.
     */
    private String directStateA = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    private String directStateB = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    private String directStateC = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";

    private String pushStateA = "0,0,0,0,0,0,0";
    private String pushStateB = "0,0,0,0,0,0,0";
    private String pushStateC = "0,0,0,0,0,0,0";

    private String dataStateA = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    private String dataStateB = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
    private String dataStateC = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";

    private String historyStateA = "0,0,0,0,0,0,0,0,0,0,0,0";
    private String historyStateB = "0,0,0,0,0,0,0,0,0,0,0,0";
    private String historyStateC = "0,0,0,0,0,0,0,0,0,0,0,0";

    /**
     * Parses each entry as an int and joins the entries again with commas, so "05,+3,-0" becomes
     * "5,3,0". An empty or non-numeric entry throws NumberFormatException, which handleResponse
     * catches.
     */
    private String normalizeCsv(String str) {
        String[] strings = str.split(",");
        int size = strings.length;
        int[] ints = new int[size];
        for (int i = 0; i < strings.length; i++) {
            ints[i] = Integer.parseInt(strings[i]);
        }

        String result = "";
        for (int i = 0; i < ints.length; i++) {
            if (i != ints.length - 1) result += ints[i] + ",";
            else result += ints[i];
        }

        return result;
    }

    /**
     * Stores slot A of the current mode. The second and third setters do the same for slots B and
     * C.
     */
    private void setFirstState(String state) {
        switch (mode) {
            case 0:
                directStateA = state;
                break;
            case 1:
                pushStateA = state;
                break;
            case 2:
                dataStateA = state;
                break;
            case 3:
                historyStateA = state;
                break;
        }
    }


    private void setSecondState(String state) {
        switch (mode) {
            case 0:
                directStateB = state;
                break;
            case 1:
                pushStateB = state;
                break;
            case 2:
                dataStateB = state;
                break;
            case 3:
                historyStateB = state;
                break;
        }
    }


    private void setThirdState(String state) {
        switch (mode) {
            case 0:
                directStateC = state;
                break;
            case 1:
                pushStateC = state;
                break;
            case 2:
                dataStateC = state;
                break;
            case 3:
                historyStateC = state;
                break;
        }
    }


    /**
     * 刷新页面数据
     */
    private void refreshIfReady() {
        if (view != null && model != null) {
            showModeView();
            requestData();
            updateView();
        }
    }

    /**
     * 解析服务器返回的payload
     * 分别获取按照mode和stateIndex分类的存储数据
     */
    protected String handleResponse(String payload) {
        // params[1] is the reporting mode and params[2] the slot. For example, "x,1,2,05,06" gives
        // allState "1,2,05,06", and substring(4) gives "05,06", which normalizes to "5,6". That
        // value is stored in pushStateC, and statusRequested is set. The substring(4) step takes
        // the mode and slot to be one digit each.
        String allState = null;
        String[] params = payload.split(",");
        int reportMode = Integer.parseInt(params[1]);
        // A report for a mode other than the one shown is dropped, and null is returned.
        if (reportMode != mode) return allState;

        int stateIndex = Integer.parseInt(params[2]);
        allState = payload.substring(payload.indexOf(",") + 1);
        String stateValues = allState.substring(4);
        try {
            stateValues = normalizeCsv(stateValues);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // A slot index outside 0 to 2 still returns the normalized values but stores nothing and
        // sets no flag.
        switch (stateIndex) {
            case 0:
                setFirstState(stateValues);
                bindStarted = true;
                break;

            case 1:
                setSecondState(stateValues);
                listRequested = true;
                break;

            case 2:
                setThirdState(stateValues);
                statusRequested = true;
                break;

            default:
                break;
        }

        return stateValues;
    }

    protected abstract String getStateKey();

    /**
     * 收到S05推送消息时调用
     */
    public abstract void onDeviceFound(String deviceId);

    /**
     * 更新数据信息的动作
     */
    public abstract void updateView();

    /**
     * Shows the cached history of the current mode, or zeros.
     */
    protected abstract void requestData();

    @Override
    public void onAttached() {
    }

    @Override
    public void onViewStart() {
        // The model receives the token, device id and network mode here, so it holds them for the
        // later binding and requests.
        view.setTitle(AppUtils.getString(R.string.history_title_name));

        view.showDayMode();
        model.setToken(view.getToken());
        model.setDeviceId(view.getDeviceId());
        model.setNetworkMode(view.getNetworkMode());
    }

    @Override
    public void onChartLayout() {
        bindDevice(view.getHostActivity());
    }

    public void bindDevice(final Activity activity) {
        if (view == null) return;
        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
            // A service state of 1 is taken to mean the service is already bound, so the refresh
            // happens at once without binding again.
            if (model.getDirectServiceState() == 1) {
                Logger.debug("model.getPushServiceState() = " + model.getDirectServiceState() + "\n当前已绑定直连服务，不需要重复绑定");
                refreshIfReady();
            } else {
                model.bindDirectService(new TextCallback() {
                    @Override
                    public void onMessage(String message) {
                        if (view != null) view.showMessage(AppUtils.getString(R.string.connect_error));
                    }

                    @Override
                    public void onMessagePair(String deviceId, String deviceType) {
                        refreshIfReady();
                    }
                });
            }
        } else {
            if (model.getPushServiceState() == 1) {
                Logger.debug("model.getPushServiceState() = " + model.getPushServiceState() + "\n当前已绑定推送服务，不需要重复绑定");
                refreshIfReady();
            } else {
                model.bindPushService(view.getToken(), new CompletionCallback() {

                    @Override
                    public void onSuccess() {
                        Logger.log("BindServiceModel ==> onConnect.");
                        refreshIfReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showMessage(AppUtils.getString(R.string.network_error));
                            Logger.error(e, "BindServiceModel ==> onConnectFailed.");
                        }
                    }

                    @Override
                    public void onFinishError(Throwable e) {
                        Logger.error(e, "BindServiceModel ==> onDisconnectFailed.");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }

        // Both callbacks are installed on every bindDevice call, whichever binding path was taken.
        model.setMessageCallback(new MessageCallback() {
            @Override
            public void onMessage(String message) {
                if (view == null || model == null) return;
                String[] params = message.split("/");
                String serverId = view.getDeviceId();
                // The message is split on "/". For example, "a/ID/S05/b/D" calls
                // onDeviceFound("D") when ID matches the view's device id. A message with fewer
                // than five parts throws ArrayIndexOutOfBoundsException.
                if (serverId.equals(params[1]) && params[2].equals("S05")) {
                    onDeviceFound(params[4]);
                }
            }
        });

        // 请求全状态失败时最多重试三次
        model.setControlListener(new DeviceControlListener() {
            @Override
            public void onSuccess() {
                // Any success resets the shared counter, so later failures get a full three
                // retries.
                retryCount = 0;
            }

            @Override
            public void onFailure() {
                // The first three consecutive failures each trigger a refresh, with the count
                // going 1, 2, 3. The fourth only logs and resets the count to 0.
                if (retryCount < 3) {
                    retryCount++;
                    Logger.debug("第" + retryCount + "次重新请求获取历史全状态。");
                    refreshIfReady();
                } else {
                    Logger.debug("三次请求全状态失败，提示网络异常。");
                    retryCount = 0;
                }
            }
        });

    }

    /**
     * The inverse of currentState: "A-B-C" is split on "-" into the current mode's three slots. A
     * payload with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    protected void loadStates(String payload) {
        String[] states = payload.split("-");

        stateTag:
        {
            switch (mode) {
                case 0:
                    directStateA = states[0];
                    directStateB = states[1];
                    directStateC = states[2];
                    break stateTag;
                case 1:
                    pushStateA = states[0];
                    pushStateB = states[1];
                    pushStateC = states[2];
                    break stateTag;
                case 2:
                    dataStateA = states[0];
                    dataStateB = states[1];
                    dataStateC = states[2];
                    break stateTag;
                case 3:
                    historyStateA = states[0];
                    historyStateB = states[1];
                    historyStateC = states[2];
                    break stateTag;
            }
        }
    }

    protected void setFlags(boolean f) {
        bindStarted = f;
        listRequested = f;
        statusRequested = f;
    }

    /**
     * Joins the current mode's three slots with "-", so passing the result to loadStates restores
     * the same values.
     */
    protected String currentState() {
        String result = "";
        switch (mode) {
            case 0:
                result = directStateA + "-" + directStateB + "-" + directStateC;
                break;

            case 1:
                result = pushStateA + "-" + pushStateB + "-" + pushStateC;
                break;

            case 2:
                result = dataStateA + "-" + dataStateB + "-" + dataStateC;
                break;

            case 3:
                result = historyStateA + "-" + historyStateB + "-" + historyStateC;
                break;
        }
        return result;
    }

    /**
     * 更改模式
     */
    @Override
    public void showDayHistory() {
        // Each mode switch clears the retry count and the slot flags before refreshing, so the new
        // mode starts with no slots received.
        retryCount = 0;
        mode = 0;
        setFlags(false);
        refreshIfReady();
    }

    @Override
    public void showWeekHistory() {
        retryCount = 0;
        mode = 1;
        setFlags(false);
        refreshIfReady();
    }

    @Override
    public void showMonthHistory() {
        retryCount = 0;
        mode = 2;
        setFlags(false);
        refreshIfReady();
    }

    @Override
    public void showYearHistory() {
        retryCount = 0;
        mode = 3;
        setFlags(false);
        refreshIfReady();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh only requests data and does not call updateView or showModeView.
        requestData();
    }

    public void showModeView() {
        // Switches the view to the layout for the current mode. A mode outside 0 to 3 leaves the
        // layout as it is.
        switch (mode) {
            case 0:
                view.showDayMode();
                break;

            case 1:
                view.showWeekMode();
                break;

            case 2:
                view.showMonthMode();
                break;

            case 3:
                view.showYearMode();
                break;
        }
    }

    @Override
    public void onBackClicked() {
        view.finishView();
    }

}
