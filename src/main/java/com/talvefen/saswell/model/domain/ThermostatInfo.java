/*
 * Thermostat state on top of DeviceInfo. Most values are the raw strings read from a status
 * string; only power, away and isProgram are parsed into booleans.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

public class ThermostatInfo extends DeviceInfo implements Serializable {

    /**
     * 恒温器开关机
     */
    public boolean power;
    /**
     * 恒温器单位
     */
    public String unit;
    /**
     * 恒温器目标温度
     */
    public String targetTemperature;
    /**
     * 恒温器当前温度
     */
    public String currentTemperature;
    /**
     * 恒温器离家模式
     */
    public boolean away;
    /**
     * 恒温器现在是否以程序模式运行
     */
    public boolean isProgram;
    /**
     * 恒温器风速
     */
    public String fanMode;
    /**
     * 恒温器当前运行模式
     */
    public String runMode;
    /**
     * 恒温器当前运行的系统模式
     */
    public String systemMode;
    /**
     * 恒温器系统模式类型
     */
    public String systemModeType;

    /**
     * 恒温器温度范围
     */
    public String minTemperature;
    /**
     * Filled together with minTemperature, only for types 6, 8, 9 and 10 and only when the status
     * has enough fields.
     */
    public String maxTemperature;


    @Override
    public String toString() {
        // Lists only the thermostat fields; inherited DeviceInfo fields such as deviceId are left
        // out.
        return "ThermostatInfo{" +
                "power=" + power +
                ", unit='" + unit + '\'' +
                ", targetTemperature='" + targetTemperature + '\'' +
                ", currentTemperature='" + currentTemperature + '\'' +
                ", away=" + away +
                ", isProgram=" + isProgram +
                ", fanMode='" + fanMode + '\'' +
                ", runMode='" + runMode + '\'' +
                ", systemMode='" + systemMode + '\'' +
                ", systemModeType='" + systemModeType + '\'' +
                ", minTemperature='" + minTemperature + '\'' +
                ", maxTemperature='" + maxTemperature + '\'' +
                '}';
    }
}
