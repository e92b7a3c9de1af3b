/*
 * Receiver of UDP read results: each message's text, or an error.
 */
package com.talvefen.sdk.protocol;

public interface UDPReadCallback {
    void onEnd(String message);

    void onError();
}
