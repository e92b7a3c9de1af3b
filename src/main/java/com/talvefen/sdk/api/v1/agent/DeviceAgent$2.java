package com.talvefen.sdk.api.v1.agent;

import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.android.volley.Response;

/**
 * Success listener for a DeviceAgent image upload; the response body is ignored and a non-null
 * callback just gets onSuccess.
 */
class DeviceAgent$2 implements Response.Listener {
	
	final DeviceAgent agent;
	final UploadImageCallback callback;
	
	@Override
	public void onResponse(Object responseresult) {
		UploadImageCallback uploadimagecallback = callback;
		if (uploadimagecallback != null) {
			callback.onSuccess();
		}
	}
	
	DeviceAgent$2(DeviceAgent deviceagent, UploadImageCallback uploadimagecallback) {
		agent = deviceagent;
		callback = uploadimagecallback;
	}
}
