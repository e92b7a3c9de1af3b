/*
 * Serializable arguments of the program screen: the device and its type, network mode, token,
 * whether temperatures are in Celsius, and the lowest and highest temperature allowed.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

import manager.device.control.ControlManager;

/**
 * 温控器程序界面的参数
 */
public class ThermostatProgramInfo implements Serializable {
    public String deviceId;
    public int deviceType;
    public ControlManager.NetworkMode mNetworkMode;
    public String token;
    public boolean isTempC;
    public float minTemp;
    public float maxTemp;
    // 1 制热程序，0 制冷程序
    public int heatOrCold;
}
