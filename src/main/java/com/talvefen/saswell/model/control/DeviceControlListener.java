/*
 * Reports only whether a device control command succeeded or failed.
 */
package com.talvefen.saswell.model.control;

public interface DeviceControlListener {

    void onSuccess();

    void onFailure();
}
