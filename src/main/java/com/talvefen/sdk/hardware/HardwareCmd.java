package com.talvefen.sdk.hardware;

/**
 * A command for a device on the LAN: the option code of the call it belongs to, and its text.
 */
public class HardwareCmd {

    public int optionCode;
    private final String text;

    public HardwareCmd(int optionCode, String text) {
        this.optionCode = optionCode;
        this.text = text;
    }

    @Override
    public String toString() {
        // Gives only the text; the option code is not part of it.
        return text;
    }
}
