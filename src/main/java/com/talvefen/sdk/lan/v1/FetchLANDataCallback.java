package com.talvefen.sdk.lan.v1;

/**
 * Receiver of a LAN request's answer; the SDK holds no LAN client that calls it.
 */
public interface FetchLANDataCallback {
}
