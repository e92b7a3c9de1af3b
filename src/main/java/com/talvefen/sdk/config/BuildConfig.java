package com.talvefen.sdk.config;

public class BuildConfig {
    public static boolean API_HTTPS = false;
    public static boolean API_DEBUG = false;
    public static boolean LOG_DEBUG = false;
    public static boolean LOG_WRITE = false;
    /** Host of the SDK's account calls; can be pointed at another server before the first call. */
    public static String API_HOST = "api.vendor.example";
    /** Where the smart-config datagrams go: a broadcast on the phone's Wi-Fi. */
    public static String SMART_CONFIG_HOST = "255.255.255.255";
    public static int SMART_CONFIG_PORT = 8300;
    /** The phone-side TCP port a device reports to after smart-config. */
    public static int PHONE_TCP_PORT = 8209;
    /** The device's own access point in AP mode. */
    public static String DEVICE_AP_HOST = "192.168.1.1";
}
