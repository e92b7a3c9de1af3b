/*
 * The status arrives as a raw string, and parsing it is left to the implementer.
 */
package service;

/**
 * 直连设备返回的状态
 */
public interface StatusListener {
    void onStatus(String status);
}
