/*
 * Serializable arguments of the rename screen: the device, its current title, and a type telling
 * thermostat, gateway thermostat and gateway apart.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

/**
 * 重命名界面的参数
 */
public class RenameInfo implements Serializable {
    public String token;
    public String deviceId;
    public String oldTitle;
    public String gatewayThermostatId;
    public RenameType renameType;

    public enum RenameType {
        TypeThermostat, TypeGatewayThermostat, TypeGateway
    }
}
