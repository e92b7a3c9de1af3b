package com.talvefen.sdk.api.v1.bean;

/**
 * A hardware update offered by the update check.
 */
public class HardwareUpdateResponse {
}
