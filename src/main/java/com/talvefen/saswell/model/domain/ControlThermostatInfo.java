/*
 * Control-screen arguments extended with the single thermostat being controlled.
 */
package com.talvefen.saswell.model.domain;

/**
 * 温控器控制界面的参数
 */
public class ControlThermostatInfo extends ControlInfo {
    public ThermostatInfo thermostatInfo;
}
