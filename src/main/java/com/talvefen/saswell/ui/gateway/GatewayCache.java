/*
 * Static, process-wide store of gateway names, gateway info and an index, shared by any code that
 * reads or writes it.
 */
package com.talvefen.saswell.ui.gateway;

import com.talvefen.saswell.model.domain.GatewayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关列表的缓存
 */

public class GatewayCache {
    public final static List<String> names = new ArrayList<String>();// 网关的名称
    public static int index;
    public static List<GatewayInfo> gateways = new ArrayList<>();
}
