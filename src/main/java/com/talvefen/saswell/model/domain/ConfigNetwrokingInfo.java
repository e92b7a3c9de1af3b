/*
 * Serializable arguments of the networking screen, which prefills its Wi-Fi name from routerSsid.
 */
package com.talvefen.saswell.model.domain;

import java.io.Serializable;

/**
 * 配网界面的参数：设备热点、路由器网络、token
 */
public class ConfigNetwrokingInfo implements Serializable {
    public String deviceSsid;
    public String routerSsid;
    public String token;
}
