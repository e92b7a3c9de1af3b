/*
 * Arguments of the device list screen, passed whole as one Serializable value; the device list
 * travels with it as a field.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;
import java.util.List;

import manager.device.control.ControlManager;

/**
 * 设备列表界面的参数：token（直连模式为空）、网络模式、直连模式下已知的设备
 */
public class DeviceListInfo implements Serializable {
    public String token;
    public ControlManager.NetworkMode networkMode;
    public List<DeviceInfo> deviceInfos;
}
