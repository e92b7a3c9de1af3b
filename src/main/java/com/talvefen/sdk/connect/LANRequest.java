/*
 * Pairs a hardware command's option code and text form with the callback for its reply.
 */
package com.talvefen.sdk.connect;

import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.lan.v1.FetchLANDataCallback;

public class LANRequest implements Comparable {

    public int api;
    public String cmd;
    public FetchLANDataCallback callback;

    public LANRequest(HardwareCmd cmd, FetchLANDataCallback callback) {
        this.api = cmd.optionCode;
        this.cmd = cmd.toString();
        this.callback = callback;
    }

    @Override
    public int compareTo(Object data) {
        try {
            LANRequest item = (LANRequest) data;
            if (item.api == this.api) return 0;
            else if (this.api > item.api) return 1;
            else return -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
