package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Part of the stand-in for the old WeChat pay API (see WXAPIFactory).
 */
public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
