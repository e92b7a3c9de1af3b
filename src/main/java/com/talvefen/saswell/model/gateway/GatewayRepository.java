/*
 * Builds flat DeviceInfo lists for the device list from three sources: a raw gateway string parsed
 * in place, the same kind of string fetched through the inherited manager, and the account device
 * list loaded through the manager. Each load replaces gatewayList, which getCachedDevices returns,
 * and the account load also fills the static GatewayCache names, index and gateways. Name and
 * config saves go through the manager, and GatewayResultCallback turns their numeric failure codes
 * into string resources.
 */
package com.talvefen.saswell.model.gateway;

import android.util.Log;

import model.Device;
import model.SensorItem;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.base.contract.DevicePresenterImpl;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.model.convert.DeviceInfoConverter;
import com.talvefen.saswell.model.domain.DeviceInfo;
import com.talvefen.saswell.model.domain.GatewayInfo;
import com.talvefen.saswell.model.domain.GatewayReciverInfo;
import com.talvefen.saswell.model.domain.GatewayThermostatInfo;
import com.talvefen.saswell.presenter.device.list.DeviceListContract;
import com.talvefen.saswell.ui.gateway.GatewayCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import manager.device.control.ControlManager;
import manager.device.delete.DeviceDeleteCallback;
import manager.device.list.DeviceListCallback;
import manager.device.list.DirectDataCallback;

public class GatewayRepository extends DevicePresenterImpl implements DeviceListContract.DeviceListModel {

    /**
     * Last list built by queryDevices, fetchDevices or sendCommand. It is null until one of them
     * runs.
     */
    private List<DeviceInfo> gatewayList;

    public static GatewayRepository create() {
        return new GatewayRepository();
    }

    /**
     * Parses data synchronously and returns the gateway first, then its receivers when subType is
     * 3, then its thermostats; the same list also replaces gatewayList.
     */
    @Override
    public List<DeviceInfo> queryDevices(String data, int subType) {
        GatewayInfo gatewayInfo = DeviceInfoConverter.parseGatewayInfo(data, subType);

        List<DeviceInfo> newGatewayAllDevices = new ArrayList<>();
        newGatewayAllDevices.add(gatewayInfo);

        if (subType == 3) {
            for (GatewayReciverInfo receiver : gatewayInfo.gatewayReciverInfos) {
                newGatewayAllDevices.add(receiver);
            }
        }

        for (GatewayThermostatInfo thermostat : gatewayInfo.gatewayThermostatInfos) {
            newGatewayAllDevices.add(thermostat);
        }

        this.gatewayList = newGatewayAllDevices;

        return newGatewayAllDevices;
    }

    @Override
    public void fetchDevices(String data, int subType, GatewayListCallback callback) {
        // The list is built and stored only when the manager answers, so gatewayList keeps the
        // previous result until then.
        manager.queryDirect(data, new DirectDataCallback() {
            @Override
            public void onData(String data) {
                Log.e("gatewayAllStatus", "onSuccess: " + data);

                //获取到全部数据后，保存网关数据，创建一个Info实体。
                GatewayInfo gatewayInfo = DeviceInfoConverter.parseGatewayInfo(data, subType);

                List<DeviceInfo> newGatewayAllDevices = new ArrayList<>();
                newGatewayAllDevices.clear();
                newGatewayAllDevices.add(gatewayInfo);

                if (subType == 3) {
                    // Needs at least five '/'-separated segments. If the fifth segment is "x,y",
                    // the first item "x" has length 1 and receivers are left out; with "xy,z" the
                    // length is 2 and they are added.
                    String[] sonStr = data.split("/")[4].split(",");
                    // 数据第5段首项长度不为1时才添加接收器
                    if (sonStr[0].length() != 1) {
                        for (GatewayReciverInfo receiver : gatewayInfo.gatewayReciverInfos) {
                            newGatewayAllDevices.add(receiver);
                        }
                    }
                }
                for (GatewayThermostatInfo thermostat : gatewayInfo.gatewayThermostatInfos) {
                    newGatewayAllDevices.add(thermostat);
                }

                gatewayList = newGatewayAllDevices;

                callback.onListLoaded(newGatewayAllDevices);
            }
        });
    }

    /**
     * Loads the account's device list through the manager, refreshes GatewayCache from it and
     * hands a sorted DeviceInfo list to callback; a null callback is allowed and simply receives
     * nothing.
     */
    @Override
    public void sendCommand(String data, GatewayListCallback callback) {
        manager.queryDeviceList(data, new DeviceListCallback() {
            @Override
            public void onListLoaded(List<Device> devices) {
                List<DeviceInfo> newGatewayAllDevices = new ArrayList<>();
                newGatewayAllDevices.clear();
                // First pass collects every sensor room name into GatewayCache.names without
                // repeats, skipping devices with a null or empty sensor list. The names cache is
                // not cleared here, so names from earlier loads stay.
                for (int i = 0; i < devices.size(); i++) {
                    List<SensorItem> sensors = devices.get(i).sensorList;
                    if (sensors == null || sensors.size() == 0) {
                        continue;
                    }
                    for (int j = 0; j < sensors.size(); j++) {
                        // Written for every sensor, so after the loop it holds the sensor count of
                        // the last device that has sensors; devices with 3 and then 2 sensors
                        // leave it at 2.
                        GatewayCache.index = sensors.size();
                        String name = sensors.get(j).roomName;
                        // 遍历列表 保存名字
                        if (GatewayCache.names.size() == 0) {
                            GatewayCache.names.add(name);
                        } else {
                            if (!containsDevice(name)) {
                                GatewayCache.names.add(name);
                            }
                        }
                        // 如果name已存在，则不保存
                    }
                }

                // The cache holds only the gateways of this load.
                GatewayCache.gateways.clear();
                for (Device device : devices) {
                    // Company 1038 is added as a thermostat and 1015 as a gateway; every other
                    // company is skipped.
                    if (device.companyId == 1038) {
                        newGatewayAllDevices.add(DeviceInfoConverter.toThermostatInfo(device));
                    } else if (device.companyId == 1015) {
                        //网关
                        GatewayInfo gatewayInfo = DeviceInfoConverter.toGatewayInfo(device);
                        newGatewayAllDevices.add(gatewayInfo);
                        // 保存网关设备
                        GatewayCache.gateways.add(gatewayInfo);
                        // Receivers are added only for type 3 gateways with a non-empty receiver
                        // list; thermostats below need just a non-empty list.
                        if (device.type == 3 && gatewayInfo.gatewayReciverInfos != null && gatewayInfo.gatewayReciverInfos.size() > 0) {
                            for (GatewayReciverInfo receiver : gatewayInfo.gatewayReciverInfos) {
                                newGatewayAllDevices.add(receiver);
                            }
                        }

                        //保存网关下所属的子类设备数据
                        if (gatewayInfo.gatewayThermostatInfos != null && gatewayInfo.gatewayThermostatInfos.size() > 0) {
                            for (GatewayThermostatInfo thermostat : gatewayInfo.gatewayThermostatInfos) {
                                newGatewayAllDevices.add(thermostat);
                            }
                        }


                    }
                }


                // 处理下顺序
                if (newGatewayAllDevices.size() > 0) {
                    // Sorting uses DeviceInfo's natural ordering, so the callback does not get the
                    // gateway-then-children order built above.
                    Collections.sort(newGatewayAllDevices);
                }

                // Replaced even when empty, so a load with no matching companies leaves
                // getCachedDevices with an empty list.
                gatewayList = newGatewayAllDevices;

                if (callback != null) {
                    callback.onListLoaded(newGatewayAllDevices);
                }
            }

            @Override
            public void onError(int failedCode) {
                String errorMessage;
                Logger.debug("failedCode = " + failedCode);
                // Codes 1000 and 1004 share the network message, 10002 gets the token message, and
                // any other code gets the generic list-failure message.
                switch (failedCode) {
                    case 1000:
                        errorMessage = AppUtils.getString(R.string.network_error);
                        break;
                    case 1004:
                        errorMessage = AppUtils.getString(R.string.network_error);
                        break;
                    //token is expired
                    case 10002:
                        errorMessage = AppUtils.getString(R.string.get_device_list_token_error);
                        break;
                    default:
                        errorMessage = AppUtils.getString(R.string.get_device_list_failed);
                        break;
                }
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        });
    }

    /**
     * Linear scan that keeps going after a match; it returns true when any cached name equals
     * name.
     */
    private static boolean containsDevice(String name) {
        boolean flag = false;
        for (String mName : GatewayCache.names) {
            if (mName.equals(name))
                flag = true;
        }
        return flag;
    }

    @Override
    public void saveDeviceName(String name, String deviceMac, GatewayCallback callback) {
        manager.saveDeviceName(name, deviceMac, new GatewayResultCallback(callback));
    }

    @Override
    public void saveDeviceConfig(String key, String value, String deviceId, ControlManager.NetworkMode networkMode, GatewayCallback callback) {
        manager.saveDeviceConfig(key, value, deviceId, networkMode, new GatewayResultCallback(callback));
    }

    /**
     * Returns the stored list itself, not a copy, or null before any load.
     */
    @Override
    public List<DeviceInfo> getCachedDevices() {
        return gatewayList;
    }

    /**
     * Result of a single save; errors arrive as display text.
     */
    public interface GatewayCallback {
        void onSuccess();

        void onError(String message);
    }

    public interface GatewayListCallback {
        void onListLoaded(List<DeviceInfo> devices);

        void onError(String message);
    }

    /**
     * Adapts manager results for the save calls to GatewayCallback. The callback must not be null,
     * since both methods call it directly.
     */
    private class GatewayResultCallback implements DeviceDeleteCallback {
        GatewayCallback callback;

        public GatewayResultCallback(GatewayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        /**
         * Only 1000 gets the network message; every other code, 1004 for example, maps to
         * remove_failed.
         */
        @Override
        public void onError(int failedCode) {
            String errorMessage;
            switch (failedCode) {
                case 1000:
                    errorMessage = AppUtils.getString(R.string.network_error);
                    break;
                default:
                    errorMessage = AppUtils.getString(R.string.remove_failed);
            }
            callback.onError(errorMessage);
        }
    }

}
