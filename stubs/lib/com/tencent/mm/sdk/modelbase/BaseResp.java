package com.tencent.mm.sdk.modelbase;

/**
 * Part of the stand-in for the old WeChat pay API (see openapi.WXAPIFactory): the answer to a pay
 * request (type 5). The stand-in answers unpaid: error code -2, the user cancelled.
 */
public class BaseResp {
    public int errCode = -2;

    public int getType() {
        return 5;
    }
}
