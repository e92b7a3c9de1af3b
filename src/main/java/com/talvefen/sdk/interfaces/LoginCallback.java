/*
 * Result of a login: data, message and token, or a failure message.
 */
package com.talvefen.sdk.interfaces;

public interface LoginCallback {

    void onSuccess(String data, String msg, String token);

    void onFail(String message);
}
