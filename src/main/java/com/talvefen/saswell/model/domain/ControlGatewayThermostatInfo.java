/*
 * Control-screen arguments extended with the gateway thermostat being controlled.
 */
package com.talvefen.saswell.model.domain;

/**
 * 网关下温控器控制界面的参数
 */
public class ControlGatewayThermostatInfo extends ControlInfo {
    public GatewayThermostatInfo gatewayThermostatInfo;
}
