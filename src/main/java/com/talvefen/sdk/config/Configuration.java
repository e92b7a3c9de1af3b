package com.talvefen.sdk.config;

/**
 * SDK settings set up by the app.
 */
public class Configuration {

    // 微信支付的AppID；本版本没有配置
    private static String weixinPayAppID;

    public static String getWeixinPayAppID() {
        return weixinPayAppID;
    }
}
