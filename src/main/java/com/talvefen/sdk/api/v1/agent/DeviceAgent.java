package com.talvefen.sdk.api.v1.agent;

/**
 * Device calls of the v1 SDK; its image upload replies are handled by DeviceAgent$1/$2.
 */
public class DeviceAgent {
}
