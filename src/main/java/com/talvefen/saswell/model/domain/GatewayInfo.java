/*
 * A gateway device with lists of its receivers and thermostats, plus two flags holding its away
 * and all-off states.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 网关，及其下的接收器和温控器
 */
public class GatewayInfo extends DeviceInfo implements Serializable {
    public List<GatewayReciverInfo> gatewayReciverInfos;
    public List<GatewayThermostatInfo> gatewayThermostatInfos;
    public boolean away;
    public boolean allOff;
}
