/*
 * Serializable base of the history-screen arguments; GatewayHistoryInfo adds a thermostat id to
 * it.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

import manager.device.control.ControlManager;

/**
 * 历史界面的参数
 */
public class HistoryInfo implements Serializable {
    public String deviceId;
    public ControlManager.NetworkMode networkMode;
    public String token;
}
