/*
 * Presents the device list and per-device actions for a screen that runs in either direct (local)
 * or remote mode. The lifecycle drives the connection: onStart binds the direct or push service
 * and registers a message callback, onPause unbinds, and onStop doubles as the list reload that
 * every success path in this presenter reuses. Direct-mode reloads are keyed by the first device
 * in the view's list, remote-mode reloads by the view's token, and both deliver to dataCallback.
 * The list hooks onLoadMore, onSearch, onFilter, onSort and onClear are repurposed as device
 * actions on the model's cached device at view.getSelectedPosition(): action dialog, control
 * screen, removal confirmation, removal and rename.
 */
package com.talvefen.saswell.presenter.device;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.presenter.device.list.DeviceListContract;
import com.talvefen.saswell.factory.GatewayThermostatControlFactory;
import com.talvefen.saswell.factory.ThermostatControlFactory;
import com.talvefen.saswell.model.callback.CompletionCallback;
import com.talvefen.saswell.model.callback.MessageCallback;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.domain.ControlGatewayThermostatInfo;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.RenameInfo;
import com.talvefen.saswell.model.domain.ThermostatInfo;
import com.talvefen.saswell.model.gateway.GatewayRepository;
import com.talvefen.saswell.ui.fragment.config.SsidListFragement;
import com.talvefen.saswell.ui.fragment.rename.RenameFragment;
import com.talvefen.saswell.ui.gateway.GatewayCache;

import java.util.List;

import manager.device.control.ControlManager;
import util.LogUtil2;

public class DeviceRemovePresenter extends DeviceListContract.DeviceListPresenter {

    /**
     * Shared result handler for both reload paths in onStop: a loaded list replaces the view's
     * list, and either outcome clears the loading indicator; on error the list already shown stays
     * as it was.
     */
    private GatewayRepository.GatewayListCallback dataCallback = new GatewayRepository.GatewayListCallback() {
        @Override
        public void onError(String msg) {
            Logger.debug(msg);

            // The view is null-checked because the result arrives asynchronously and the view can
            // be detached by then.
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void onListLoaded(List<DeviceInfo> infoList) {
            if (view != null) {
                ((DeviceListContract.DeviceListView) view).showDeviceList(infoList);
                view.hideLoading();
            }
        }
    };

    public static DeviceRemovePresenter create() {
        return new DeviceRemovePresenter();
    }

    /**
     * getModel delegates here, so the model the base presenter obtains is a GatewayRepository,
     * which is why the casts to DeviceListModel below hold.
     */
    public DeviceListContract.DeviceListModel createDeviceModel() {
        return GatewayRepository.create();
    }

    @Override
    public void onActivityResultHandled(int requestCode, int resultCode, Bundle data) {
        // Request codes 102 to 104 share one rule: a successful result reloads the list through
        // onStop, while other result codes and other request codes are ignored. onClear starts the
        // rename screen with code 102.
        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    onStop();
                }
                break;
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    onStop();
                }
                break;
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    onStop();
                }
                break;
        }
    }

    @Override
    public Object getModel() {
        return createDeviceModel();
    }

    @Override
    public void onAttached() {

    }

    /**
     * Binds the service that matches the view's network mode, or reloads straight away if that
     * service already reports state 1, then installs the message callback. In direct mode a
     * pairing message triggers a reload and a plain message only shows a connect error; in remote
     * mode a successful bind reloads and a failure shows a network error.
     */
    public void bindService(Activity activity) {
        if (view != null) {
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE ) { // 本地模式，绑定直连服务
                // A state of 1 is treated as already bound, so no second bind is made and only a
                // reload happens.
                if (model.getDirectServiceState() == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getDirectServiceState() + "\n" +
                            "当前已绑定直连服务，不需要重复绑定");
                    onStop();
                } else {
                    model.bindDirectService(new TextCallback() {
                        @Override
                        public void onMessage(String message) {
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.connect_error));
                            }
                        }

                        @Override
                        public void onMessagePair(String deviceId, String deviceType) {
                            onStop();
                        }
                    });
                }
            } else { // 远程模式，绑定推送服务
                if (model.getPushServiceState() == 1) {
                    Logger.debug("mIModel.getPushServiceState() = " + model.getPushServiceState() + "\n" +
                            "当前已绑定推送服务，不需要重复绑定");
                    onStop();
                } else {
                    // The push bind is given the view's token; onFinish does nothing and
                    // onFinishError only logs, so neither changes the screen.
                    model.bindPushService(view.getToken(), new CompletionCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.log("BindServiceModel ==> onConnect.");

                            onStop();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showToast(AppUtils.getString(R.string.network_error));
                                Logger.error(e, "BindServiceModel ==> onConnectFailed.");
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFinishError(Throwable e) {
                            Logger.error(e, "BindServiceModel ==> onDisconnectFailed.");
                        }
                    });
                }
            }
            // Registered right after the bind request is issued, in both modes and whether or not
            // a bind was needed. In direct mode a message updates the list only when it contains
            // the first listed device's id and "/S7F/", and the model then builds the list from
            // the message text using that device's type. In remote mode any message triggers a
            // full reload.
            model.setMessageCallback(new MessageCallback() {
                @Override
                public void onMessage(String message) {
                    if (view != null && model != null) {
                        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                            // With an empty list there is no device id to match against, so
                            // direct-mode messages are dropped.
                            if (((DeviceListContract.DeviceListView) view).getDeviceList().size() > 0) {
                                String deviceId = ((DeviceListContract.DeviceListView) view).getDeviceList().get(0).deviceId;
                                int deviceType = ((DeviceListContract.DeviceListView) view).getDeviceList().get(0).deviceType;
                                if (message.contains(deviceId)) {
                                    if (message.contains("/S7F/")) {
                                        ((DeviceListContract.DeviceListView) view).showDeviceList(
                                                ((DeviceListContract.DeviceListModel) model).queryDevices(message, deviceType));
                                    }

                                }
                            }
                        } else {
                            onStop();
                        }
                    }
                }
            });
        }
    }

    public void unbindService(Activity activity) {
        model.unbindServices();
    }

    /**
     * Pairs with onPause, which unbinds the services.
     */
    @Override
    public void onStart() {
        bindService(view.getActivity());
    }

    @Override
    public void onResume() {
        // Direct mode only redraws the list the view already holds, without fetching anything;
        // remote mode does nothing here. The direct-mode removal paths in onSort rely on this
        // redraw.
        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
            if (((DeviceListContract.DeviceListView) view).getDeviceList() != null
                    && ((DeviceListContract.DeviceListView) view).getDeviceList().size() > 0) {
                ((DeviceListContract.DeviceListView) view).showDeviceList(((DeviceListContract.DeviceListView) view).getDeviceList());
            }
        }
    }

    @Override
    public void onPause() {
        if (view != null) {
            unbindService(view.getActivity());
        }
    }

    /**
     * Serves as the general reload, not only as a lifecycle hook. Direct mode asks the model for
     * devices keyed by the first listed device's id and type, so an empty list fetches nothing; an
     * exception from the fetch is caught and shown as a connect error. Remote mode requests the
     * list with the view's token.
     */
    @Override
    public void onStop() {
        if (view != null && model != null) {
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                if (((DeviceListContract.DeviceListView) view).getDeviceList().size() > 0) {
                    String deviceId = ((DeviceListContract.DeviceListView) view).getDeviceList().get(0).deviceId;
                    int deviceType = ((DeviceListContract.DeviceListView) view).getDeviceList().get(0).deviceType;
                    try {
                        model.fetchDevices(deviceId,deviceType,dataCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(view != null){
                            view.showToast(AppUtils.getString(R.string.connect_error));
                        }
                    }
                }
            } else {
                model.sendCommand(view.getToken(),dataCallback);
            }
        }
    }

    @Override
    public void onDestroy() {
        view.finishView();
    }

    /**
     * Only Wi-Fi mode reacts, opening SsidListFragement with the current mode and token; other
     * modes ignore the refresh.
     */
    @Override
    public void onRefresh() {
        if (view.getNetworkMode() == ControlManager.NetworkMode.WIFI_MODE) {
            view.start(SsidListFragement.newInstance(view.getNetworkMode(),view.getToken()));
        }
    }

    /**
     * Shows the action choices for the selected cached device, chosen by companyId and then
     * itemType; getSelectedPosition must be a valid index into getCachedDevices. Company 1038 and
     * company 1015 gateway thermostats get the rename/remove action dialog, titled by deviceTitle
     * and thermostatTitle respectively and with different icons. A 1015 gateway receiver goes
     * straight to the removal confirmation, and any other combination shows nothing.
     */
    @Override
    public void onLoadMore() {
        DeviceInfo device = ((DeviceListContract.DeviceListModel) model).getCachedDevices().get(view.getSelectedPosition());

        if (device.companyId == 1038) {
            view.showActionDialog(device.deviceTitle, R.mipmap.save_mode_activated,
                    AppUtils.getString(R.string.do_as_follows),
                    AppUtils.getString(R.string.rename_title),
                    AppUtils.getString(R.string.remove_thermostat));
        } else if (device.companyId == 1015) {
            if (device.itemType == DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT) {
                view.showActionDialog(((GatewayThermostatInfo) device).thermostatTitle, R.mipmap.room_mode_normal,
                        AppUtils.getString(R.string.do_as_follows),
                        AppUtils.getString(R.string.rename_title),
                        AppUtils.getString(R.string.remove_thermostat)
                        );
            } else if (device.itemType == DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER){
                view.showConfirmDialog(AppUtils.getString(R.string.dialog_notice),
                        AppUtils.getString(R.string.really_want_remove),
                        AppUtils.getString(R.string.remove_yes),
                        AppUtils.getString(R.string.remove_no));
            }
        }
    }

    /**
     * Opens the control screen for the selected device once the device passes its online or power
     * check; each factory picks the screen from the device's deviceType. Only company 1038 devices
     * and company 1015 gateway thermostats are handled, and anything else does nothing.
     */
    @Override
    public void onSearch() {
        DeviceInfo device = ((DeviceListContract.DeviceListModel) model).getCachedDevices().get(view.getSelectedPosition());

        if (device.companyId == 1038) {
            ControlThermostatInfo info = new ControlThermostatInfo();
            info.thermostatInfo = (ThermostatInfo) device;
            info.networkMode = view.getNetworkMode();
            info.token = view.getToken();

            // Company 1038 devices are treated as ThermostatInfo and must report online.
            if(!info.thermostatInfo.online){
                view.showToast(AppUtils.getString(R.string.device_offline));
            }else {
                view.start(ThermostatControlFactory.create(info.thermostatInfo.deviceType, info));
            }
        } else if (device.companyId == 1015 && device.itemType == DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT) {
            GatewayThermostatInfo gatewayThermostatInfo = (GatewayThermostatInfo)device;

            // The power check differs by mode. In direct mode only deviceType 3 with power off is
            // refused, so for example deviceType 5 with power false still opens; in remote mode
            // the same device shows device_offline because any unpowered thermostat is refused.
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                if(gatewayThermostatInfo.deviceType == 3 && !gatewayThermostatInfo.power){
                    view.showToast(AppUtils.getString(R.string.device_offline));
                    return;
                }
            } else {
                if (!gatewayThermostatInfo.power) {
                    view.showToast(AppUtils.getString(R.string.device_offline));
                    return;
                }
            }

            ControlGatewayThermostatInfo controlGatewayThermostatInfo = new ControlGatewayThermostatInfo();
            controlGatewayThermostatInfo.networkMode = view.getNetworkMode();
            controlGatewayThermostatInfo.token = view.getToken();
            controlGatewayThermostatInfo.gatewayThermostatInfo = (GatewayThermostatInfo) device;

            view.start(GatewayThermostatControlFactory.create(controlGatewayThermostatInfo.gatewayThermostatInfo.deviceType, controlGatewayThermostatInfo));
        }
    }

    /**
     * Asks for removal confirmation regardless of which device is selected; the remove request
     * itself is sent by onSort.
     */
    @Override
    public void onFilter() {
        String title = AppUtils.getString(R.string.dialog_notice);
        view.showConfirmDialog(title, AppUtils.getString(R.string.really_want_remove),
                AppUtils.getString(R.string.remove_yes),
                AppUtils.getString(R.string.remove_no));
    }

    /**
     * Removes the selected device, with one request per item type, behind a loading indicator that
     * the callbacks hide. Plain devices go through saveDeviceName with token and device id and
     * reload via onStop on success. Gateway receivers and gateway thermostats go through
     * saveDeviceConfig with the network mode. After their success, direct mode only redraws via
     * onResume, while remote mode fetches a fresh list with sendCommand and shows it.
     */
    @Override
    public void onSort() {

        DeviceInfo device = ((DeviceListContract.DeviceListModel) model).getCachedDevices().get(view.getSelectedPosition());
        if (device.itemType != DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT && device.itemType != DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER) {
            view.showLoading(AppUtils.getString(R.string.content_submit_remove_device));
            model.saveDeviceName(view.getToken(), device.deviceId, new GatewayRepository.GatewayCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        // The reload is started before loading is hidden; dataCallback also hides
                        // the indicator when the reload answers.
                        onStop();
                        view.hideLoading();
                        view.showToast(AppUtils.getString(R.string.remove_success));
                    }
                }

                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }
            });
        } else if (device.itemType == DeviceInfo.DEVICE_TYPE_GATEWAY_RECIVER) {
            LogUtil2.d("接收器删除已触发");
            view.showLoading(AppUtils.getString(R.string.content_submit_remove_device));
            // Receivers pass the fixed value "126" in the same argument position where the
            // thermostat branch passes its thermostatId.
            model.saveDeviceConfig(view.getToken(), device.deviceId, "126", view.getNetworkMode(), new GatewayRepository.GatewayCallback() {
                @Override
                public void onSuccess() {
                    if (view != null && model != null) {
                        // Direct mode does not fetch here, so the shown list is not rebuilt from
                        // the device; onResume only redraws the view's current list.
                        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                            view.hideLoading();
                            view.showToast(AppUtils.getString(R.string.remove_success));
                            onResume();
                        } else {
                            // Remote mode replaces the list with a fresh fetch, and the success
                            // toast appears only once that list has arrived.
                            model.sendCommand(view.getToken(), new GatewayRepository.GatewayListCallback() {
                                @Override
                                public void onError(String msg) {
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                }

                                @Override
                                public void onListLoaded(List<DeviceInfo> infoList) {
                                    if (view != null) {
                                        view.hideLoading();
                                        view.showToast(AppUtils.getString(R.string.remove_success));
                                        ((DeviceListContract.DeviceListView) view).showDeviceList(infoList);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }
            });
        } else {
            LogUtil2.d("温控器删除已触发");
            view.showLoading(AppUtils.getString(R.string.content_submit_remove_device));
            // The shared names cache is emptied before the request is sent, so it stays empty even
            // when the removal then fails.
            GatewayCache.names.clear();
            Log.e("listRoomName数量",GatewayCache.names.size()+"");
            model.saveDeviceConfig(view.getToken(), device.deviceId,
                    ((GatewayThermostatInfo) device).thermostatId,view.getNetworkMode(), new GatewayRepository.GatewayCallback() {
                @Override
                public void onSuccess() {
                    if (view != null && model != null) {
                        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                            view.hideLoading();
                            view.showToast(AppUtils.getString(R.string.remove_success));
                            onResume();
                        } else {
                            model.sendCommand(view.getToken(), new GatewayRepository.GatewayListCallback() {
                                @Override
                                public void onError(String msg) {
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                }

                                @Override
                                public void onListLoaded(List<DeviceInfo> infoList) {
                                    if (view != null) {
                                        view.hideLoading();
                                        view.showToast(AppUtils.getString(R.string.remove_success));
                                        ((DeviceListContract.DeviceListView) view).showDeviceList(infoList);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }
            });
        }
    }


    /**
     * Opens the rename screen for the selected device with request code 102, whose successful
     * result reloads the list in onActivityResultHandled. Plain thermostats carry their
     * deviceTitle; gateway thermostats are refused in direct mode and otherwise carry thermostatId
     * and thermostatTitle. Other item types open the screen with only the token and device id set.
     */
    @Override
    public void onClear() {
        String token = view.getToken();
        DeviceInfo info = ((DeviceListContract.DeviceListModel) model).getCachedDevices().get(view.getSelectedPosition());

        RenameInfo renameInfo = new RenameInfo();
        renameInfo.token = token;
        renameInfo.deviceId = info.deviceId;
        if(info.itemType == DeviceInfo.DEVICE_TYPE_THERMOSTAT){
            renameInfo.oldTitle = info.deviceTitle;
            renameInfo.renameType = RenameInfo.RenameType.TypeThermostat;
        }else if(info.itemType == DeviceInfo.DEVICE_TYPE_GATEWAY_THERMOSTAT){
            if(view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE){
                view.showToast(AppUtils.getString(R.string.cannot_do_direct_mode));
                return;
            }
            renameInfo.gatewayThermostatId = ((GatewayThermostatInfo) info).thermostatId;
            renameInfo.renameType = RenameInfo.RenameType.TypeGatewayThermostat;
            renameInfo.oldTitle = ((GatewayThermostatInfo) info).thermostatTitle;
            renameInfo.renameType = RenameInfo.RenameType.TypeGatewayThermostat;
        }
        view.startForResult(RenameFragment.newInstance(renameInfo), 102);
    }
}
