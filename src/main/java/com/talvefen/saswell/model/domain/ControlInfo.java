/*
 * Serializable base of the control-screen arguments, holding the network mode and token its
 * subclasses share.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

import manager.device.control.ControlManager;

/**
 * 控制界面的参数
 */
public class ControlInfo implements Serializable {
    public ControlManager.NetworkMode networkMode;
    public String token;
}
