package com.talvefen.sdk.api.v1.bean;

/**
 * An app update offered by the update check.
 */
public class UpdateResponse {
    /**
     * Compared with the installed versionCode; only a larger value counts as an update.
     */
    public int version;

    public int getVersion() {
        return version;
    }
}
