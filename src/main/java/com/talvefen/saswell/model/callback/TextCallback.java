package com.talvefen.saswell.model.callback;

/**
 * 通用文本回调接口
 */

public interface TextCallback {

    /**
     * Delivers a single text result.
     */
    void onMessage(String message);

    /**
     * Delivers the id and the type the device reported.
     */
    void onMessagePair(String deviceId, String deviceType);
}
