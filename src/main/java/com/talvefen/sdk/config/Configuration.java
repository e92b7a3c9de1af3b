package com.talvefen.sdk.config;

/**
 * SDK settings set up by the app.
 */
public class Configuration {

    // 微信支付的AppID；本版本没有配置
    private static String weixinPayAppID;

    // 登录后的token
    private static String token;

    /**
     * Static, so it holds for the whole process; each call replaces the last token.
     */
    public static void setToken(String token) {
        Configuration.token = token;
    }

    public static String getWeixinPayAppID() {
        return weixinPayAppID;
    }
}
