/*
 * Receives one text message as a plain string from its caller.
 */
package com.talvefen.saswell.model.callback;

public interface MessageCallback {

    void onMessage(String message);
}
