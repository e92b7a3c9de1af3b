package com.talvefen.saswell.model.callback;

/**
 * 通用文本回调接口
 */

public interface TextCallback {

    /**
     * Delivers a single text result.
     */
    void onMessage(String value);

    /**
     * Delivers a text result together with its error code.
     */
    void onMessagePair(String value, String errorCode);
}
