/*
 * Base activity that receives WeChat SDK callbacks for payment results. onCreate builds the IWXAPI
 * from the configured pay app ID and passes the launching intent to it. The SDK then calls back
 * onReq or onResp. handleNewIntent does the same for an intent delivered to a running instance.
 */
package com.talvefen.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler{
	protected IWXAPI wxApi;

	/**
	 * Must run after onCreate, since wxApi is only assigned there. setIntent comes first so that
	 * later getIntent calls see the new intent rather than the one that launched the activity.
	 */
	protected void handleNewIntent(Intent intent){
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, Configuration.getWeixinPayAppID());
        // The SDK parses the intent and calls back onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
        
    }

	@Override
	public void onReq(BaseReq arg0) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// errCode is logged for every response; only type 5 responses reach the branch below.
		LogUtil.d("onPayFinish, errCode = " + resp.errCode);

		// 5: pay response type
		if (resp.getType() == 5) {
			 
		}
	}
}
