package com.talvefen.sdk.device;

/**
 * A device to configure; a wired device may carry the company id it is found by.
 */
public class TalvefenConnectDevice {

    /**
     * Set once in the constructor; a device without one may hold null.
     */
    private final String companyId;

    public TalvefenConnectDevice(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }
}
