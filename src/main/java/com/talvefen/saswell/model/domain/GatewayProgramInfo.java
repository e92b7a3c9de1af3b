/*
 * Thermostat program arguments plus the id of the thermostat under the gateway.
 */
package com.talvefen.saswell.model.domain;

/**
 * 网关下温控器程序界面的参数
 */
public class GatewayProgramInfo extends ThermostatProgramInfo {
    public String thermostatId;
}
