/*
 * Serializable arguments of the energy screen: which device, the token and the network mode to
 * use.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

import manager.device.control.ControlManager;

/**
 * 能耗界面的参数
 */
public class EnergyInfo implements Serializable {
    public String deviceId;
    public String token;
    public ControlManager.NetworkMode networkMode;
}
