/*
 * Serializable arguments of the add screen; isReiver chooses between the receiver and thermostat
 * titles.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

import manager.device.control.ControlManager;

/**
 * 给网关添加温控器或接收器界面的参数
 */
public class AddInfo implements Serializable {
    public String token;
    public String deviceId;
    public ControlManager.NetworkMode networkMode;
    public boolean isReiver;
}
