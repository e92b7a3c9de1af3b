/*
 * History-screen arguments that also name one thermostat under the gateway.
 */
package com.talvefen.saswell.model.domain;

/**
 * 网关下温控器历史界面的参数
 */
public class GatewayHistoryInfo extends HistoryInfo {
    public String thermostatId;
}
