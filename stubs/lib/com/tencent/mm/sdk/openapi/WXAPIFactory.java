package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the old WeChat pay API (com.tencent.mm.sdk), a billing service that is not
 * rebuilt here: there is no WeChat to pay through, so every pay answer it hands on is unpaid
 * ({@link BaseResp}: the user cancelled).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                handler.onResp(new BaseResp());
                return true;
            }
        };
    }
}
