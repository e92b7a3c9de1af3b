package com.talvefen.sdk.config;

public class BuildConfig {
    public static boolean API_HTTPS = false;
    public static boolean API_DEBUG = false;
    public static boolean LOG_DEBUG = false;
    public static boolean LOG_WRITE = false;
    /** Host of the SDK's account calls; can be pointed at another server before the first call. */
    public static String API_HOST = "api.vendor.example";
}
