package com.tencent.mm.sdk.modelbase;

/**
 * Part of the stand-in for the old WeChat pay API (see openapi.WXAPIFactory): a request from WeChat.
 */
public class BaseReq {
}
