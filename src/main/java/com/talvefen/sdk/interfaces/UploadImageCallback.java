/*
 * Result of an image upload: success, or a failure message.
 */
package com.talvefen.sdk.interfaces;

public interface UploadImageCallback {
    void onSuccess();

    void onFail(String message);
}
