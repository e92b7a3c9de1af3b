/*
 * Lets the user pick a device's Wi-Fi network and then either pairs with it directly or passes it
 * on to network configuration. onResume registers the scan receiver and starts a scan.
 * WifiListListener sorts the results into device networks (deviceList) and other networks
 * (routerList). In direct mode, onNext requires that the phone is already joined to the selected
 * network, then binds the direct service. The pairing callback uses the SSID prefix to choose a
 * protocol and request the device. DeviceFoundListener then opens either a gateway device list or
 * a thermostat control screen. In the other modes, onNext runs in two steps: pick the device
 * network, then the router, then open ConfigNetworkingFragment.
 */
package com.talvefen.saswell.control.config;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.PreferenceUtil;
import com.talvefen.saswell.contract.config.SsidListContract;
import com.talvefen.saswell.factory.ThermostatControlFactory;
import com.talvefen.saswell.model.callback.TextCallback;
import com.talvefen.saswell.model.domain.ConfigNetwrokingInfo;
import com.talvefen.saswell.model.domain.ControlThermostatInfo;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.DeviceListInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.model.domain.OrderedItem;
import com.talvefen.saswell.model.domain.ThermostatInfo;
import com.talvefen.saswell.model.wifi.WifiScanner;
import com.talvefen.saswell.ui.fragment.config.ConfigNetworkingFragment;
import com.talvefen.saswell.ui.fragment.devicelist.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;

import manager.device.control.ControlManager;

public class DeviceSearchPresenter extends SsidListContract.Presenter {
    /**
     * Records whether onResume registered the scan receiver, so onPause unregisters it only once
     * and only after registration.
     */
    private boolean registered;
    // true while choosing the device, false while choosing the router
    private boolean firstStep = true;
    // keeps the "connecting" progress shown while scan results arrive
    private boolean connecting;
    /**
     * Makes the location dialog appear at most once per search. Only startSearch resets it;
     * onResume does not.
     */
    private boolean gpsRequested;
    private int deviceType;
    private String deviceId;
    // 1015 for gateways, 1038 for thermostats
    private int deviceProtocol = 0x040e;
    private String deviceSsid;
    private String routerSsid;
    /**
     * Replaced on every scan result and indexed by the list's selected position in onNext. Both
     * lists stay null until the first matching result arrives.
     */
    private List<OrderedItem> deviceList;

    private List<OrderedItem> routerList;

    public static DeviceSearchPresenter newInstance() {
        return new DeviceSearchPresenter();
    }

    private void checkGps() {
        // The GPS provider is checked only on API 23 and above. On older versions an empty scan
        // result prompts nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) view.getHostActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
                gpsRequested = true;
                view.showLocationDialog();
            }
        }
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onAttached() {
    }

    public void connectDevice(final Activity activity) {
        // The selected row is read from the model's full Wi-Fi list, not from deviceList. The SSID
        // is kept in deviceSsid so DeviceFoundListener can later use it as the device title.
        final String ssid = ((OrderedItem) ((SsidListContract.Model) model).getWifiList().get(view.getSelectedPosition())).label;
        deviceSsid = ssid;
        model.bindDirectService(new TextCallback() {
            @Override
            public void onMessage(String ssid) {
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(AppUtils.getString(R.string.connect_error));
                }
            }

            @Override
            public void onMessagePair(String deviceId, String deviceType) {

                if (model != null) {
                    // The SSID prefix selects the protocol. A hyphen, as in "SASWELL-", gives 1015
                    // and requestDeviceInfo. An underscore, as in "Thermostat_", gives 1038 and
                    // configureDevice. An SSID with neither prefix triggers no request.
                    if (ssid.startsWith("SASWELL-") || ssid.startsWith("Thermostat-")) {
                        DeviceSearchPresenter.this.deviceId = deviceId;
                        // Integer.valueOf throws NumberFormatException if the reported type is not
                        // a decimal number.
                        DeviceSearchPresenter.this.deviceType = Integer.valueOf(deviceType);
                        deviceProtocol = 1015;
                        model.requestDeviceInfo(deviceId, view.getNetworkMode(), new DeviceFoundListener());
                    } else if (ssid.startsWith("SASWELL_") || ssid.startsWith("Thermostat_")) {
                        Logger.debug("deviceId = " + deviceId + "\ndeviceType = " + deviceType);
                        DeviceSearchPresenter.this.deviceId = deviceId;
                        DeviceSearchPresenter.this.deviceType = Integer.valueOf(deviceType);
                        deviceProtocol = 1038;
                        model.configureDevice(deviceId, view.getNetworkMode(), new DeviceFoundListener());
                    }
                }
            }
        });
    }

    public void disconnect(final Activity activity) {
        model.unbindServices();
    }

    @Override
    public void initTexts() {
        view.setTitle(AppUtils.getString(R.string.search_device));
        view.showToast(AppUtils.getString(R.string.content_submit_find_device));
    }

    @Override
    public void startSearch() {
        gpsRequested = false;
        model.startScan(view.getHostActivity(), new WifiListListener());
    }

    @Override
    public void onNext() {
        // With no selection or an empty Wi-Fi list, Next does nothing.
        if (view == null || model == null
                || view.getSelectedPosition() < 0 || ((SsidListContract.Model) model).getWifiList().size() <= 0) {
            return;
        }

        // 配网方式为直连
        if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {

            final String ssid = ((OrderedItem) ((SsidListContract.Model) model).getWifiList().get(view.getSelectedPosition())).label;
            Log.e("ssid信息", ssid);
            Log.e("ssid", String.valueOf(model.isConnectedTo(ssid)));

            // Direct pairing needs the phone to be joined to the selected device network already;
            // otherwise only an error is shown.
            if (!model.isConnectedTo(ssid)) {
                view.showMessage(AppUtils.getString(R.string.connect_error));
                return;
            }

            view.showToast(AppUtils.getString(R.string.content_connect_device_ing));
            connectDevice(view.getHostActivity());
            // Setting this flag stops scan results that arrive during pairing from hiding the
            // loading indicator. onStop clears it.
            connecting = true;
        } else {
            if (firstStep) {
                // The position indexes deviceList, which is the list shown during the first step.
                // routerList replaces it on screen for the second step.
                deviceSsid = deviceList.get(view.getSelectedPosition()).label;
                firstStep = false;
                view.setTitle(AppUtils.getString(R.string.choose_wifi));
                ((SsidListContract.View2) view).showList(routerList);
            } else {

                // 配网方式为wifi或云推送
                routerSsid = routerList.get(view.getSelectedPosition()).label;

                ConfigNetwrokingInfo info = new ConfigNetwrokingInfo();
                info.deviceSsid = deviceSsid;
                info.routerSsid = routerSsid;
                info.token = view.getToken();

                // Services are unbound only in WIFI_MODE. In the other non-direct modes they stay
                // bound when the configuration screen opens.
                if (view.getNetworkMode() == ControlManager.NetworkMode.WIFI_MODE) {
                    disconnect(view.getHostActivity());
                }

                view.replaceFragment(ConfigNetworkingFragment.newInstance(info));
            }
        }

    }

    @Override
    public void onResume() {
        if (model == null) {
            return;
        }

        // The receiver is registered before the scan starts, so the results of this scan reach
        // WifiListListener.
        model.registerScanReceiver(view.getHostActivity());
        registered = true;
        model.startScan(view.getHostActivity(), new WifiListListener());
    }

    @Override
    public void onPause() {
        // Skips unregistering when onResume never registered the receiver or there is no model.
        if (!registered || model == null) return;

        model.unregisterScanReceiver(view.getHostActivity());
        registered = false;
    }

    @Override
    public void onStop() {
        if (view != null) {
            // Leaving the screen in direct mode unbinds the services. Clearing connecting lets
            // later scan results hide the loading indicator again.
            if (view.getNetworkMode() == ControlManager.NetworkMode.DIRECT_MODE) {
                disconnect(view.getHostActivity());
            }
            connecting = false;
        }
    }

    @Override
    public void onBack() {
        view.finishView();
    }

    public SsidListContract.Model createModel() {
        return WifiScanner.create();
    }

    /**
     * 搜索wifi的回调结果
     */
    private class WifiListListener implements WifiScanner.ScanCallback {

        @Override
        public void onEmpty() {
            // An empty scan is taken as a sign that location may be off. After the dialog has been
            // shown once, further empty scans are ignored until startSearch.
            if (!gpsRequested) {
                Logger.debug("获取wifi列表为空，提示用户开启gps");
                checkGps();
            }
        }

        @Override
        public void onSaswellNetworks(List<OrderedItem> list) {
            if (view != null) {
                // 保持“连接中”的状态
                if (!connecting) {
                    view.hideLoading();
                }
                view.stopRefresh();
                // deviceList is refreshed even during the router step, but it is shown only while
                // firstStep is true.
                deviceList = list;
                if (firstStep) ((SsidListContract.View2) view).showList(list);
            }
        }

        @Override
        public void onOtherNetworks(List<OrderedItem> list) {
            if (view != null) {
                // 保持“连接中”的状态
                if (!connecting) {
                    view.hideLoading();
                }
                view.stopRefresh();
                routerList = list;
                // The router list is stored on every scan but shown only in the second step.
                if (!firstStep) ((SsidListContract.View2) view).showList(list);
            }
        }
    }

    private class DeviceFoundListener implements WifiScanner.DeviceNameCallback {
        @Override
        public void onResult(String deviceName) {
            if (model == null || view == null) return;
            //此处当前设备ssid: the network selected when connecting began
            final String ssid = deviceSsid;
            // The SSID is stored under "DirectSSID" before the device is checked, so it is saved
            // even when the lookup then fails.
            PreferenceUtil.putStringPreference(AppUtils.getContext(), "DirectSSID", ssid);
            DeviceInfo device = model.getDevice(deviceName, deviceType, deviceProtocol);
            if (device != null) device.deviceTitle = ssid;
            // A null device from the model means pairing failed: an error is shown and loading is
            // hidden.
            if (device == null) {
                view.showMessage(AppUtils.getString(R.string.connect_error));
                view.hideLoading();
            } else {
                // Protocol 1015 treats the device as a gateway. The list holds the gateway first,
                // then each of its thermostats, then each of its receivers. A device whose id
                // differs from the paired one is ignored.
                if (deviceProtocol == 1015) {
                    if (device.deviceId.equals(deviceId)) {
                        DeviceListInfo info = new DeviceListInfo();
                        List<DeviceInfo> infos = new ArrayList<DeviceInfo>();
                        infos.add(device);
                        for (GatewayThermostatInfo gatewayThermostatInfo : ((GatewayInfo) device).gatewayThermostatInfos) {
                            infos.add(gatewayThermostatInfo);
                        }
                        for (GatewayReciverInfo gatewayReciverInfo : ((GatewayInfo) device).gatewayReciverInfos) {
                            infos.add(gatewayReciverInfo);
                        }

                        info.deviceInfos = infos;
                        info.networkMode = view.getNetworkMode();
                        info.token = null;

                        view.hideLoading();

                        view.replaceFragment(DeviceListFragment.newInstance(info));
                    }
                } else {
                    if (device.deviceId.equals(deviceId)) {
                        ControlThermostatInfo info = new ControlThermostatInfo();
                        info.thermostatInfo = (ThermostatInfo) device;
                        info.token = null;
                        info.networkMode = view.getNetworkMode();

                        view.hideLoading();

                        // The factory picks the control screen from the thermostat's device type.
                        // The same id check as the gateway branch applies.
                        view.replaceFragment(ThermostatControlFactory.create(info.thermostatInfo.deviceType, info));
                    }
                }
            }
        }
    }
}
