/*
 * Adds masterId to the gateway program arguments it inherits; nothing else changes.
 */
package com.talvefen.saswell.model.domain;

/**
 * 多节点网关温控器的程序界面参数，masterId 为主温控器
 */
public class GatewayMultiProgramInfo extends GatewayProgramInfo {
    public String masterId;
}
