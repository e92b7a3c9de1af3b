/*
 * Base model for device and child entries in the multi-type list. It holds the fields shared by
 * gateways, receivers and thermostats, the four type codes used for both deviceType and itemType,
 * and an ordering by companyId.
 */
package com.talvefen.saswell.model.domain;

import com.library.recycler.adapter.base.MultiItemEntity;

import java.io.Serializable;

public class DeviceInfo implements MultiItemEntity, Comparable<DeviceInfo>, Serializable {
    /**
     * 恒温器设备类型
     */
    public static final int DEVICE_TYPE_THERMOSTAT = 1;

    /**
     * 网关设备类型
     */
    public static final int DEVICE_TYPE_GATEWAY = 2;
    /**
     * 网关接收器
     */
    public static final int DEVICE_TYPE_GATEWAY_RECIVER = 3;
    /**
     * 网关连接的恒温器
     */
    public static final int DEVICE_TYPE_GATEWAY_THERMOSTAT = 4;

    /**
     * 设备唯一ID
     */
    public String deviceId;

    /**
     * 设备名称
     */
    public String deviceTitle;

    /**
     * 公司ID
     */
    public int companyId;

    /**
     * 设备类型
     */
    public int deviceType;

    /**
     * 设备在线状态
     */
    public boolean online;

    /**
     * 设备状态字符串
     */
    public String status;

    /**
     * 列表条目类型
     */
    public int itemType;

    /**
     * 设备IP
     */
    public String targetIP;

    @Override
    public int getItemType() {
        // An unset itemType (0) is reported as the thermostat type 1.
        return itemType == 0 ? DEVICE_TYPE_THERMOSTAT : itemType;
    }

    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    @Override
    public int compareTo(DeviceInfo another) {
        // The arguments are swapped, so sorting gives descending companyId; e.g. 1038 comes before
        // 1015.
        return compare(another.companyId, companyId);
    }
}
