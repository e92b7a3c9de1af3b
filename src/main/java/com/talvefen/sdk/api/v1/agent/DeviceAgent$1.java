package com.talvefen.sdk.api.v1.agent;

import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for a DeviceAgent image upload; forwards the message of the error's cause, or of
 * the error itself when it has none, to the callback, which may be null.
 */
class DeviceAgent$1 implements Response.ErrorListener {
	
	final DeviceAgent agent;
	final UploadImageCallback callback;
	
	@Override
	public void onErrorResponse(VolleyError error) {
		UploadImageCallback uploadimagecallback = callback;
		if (uploadimagecallback != null) {
			callback.onFail(error.getCause() == null ? error.getMessage() : error.getCause().getMessage());
		}
	}
	
	DeviceAgent$1(DeviceAgent deviceagent, UploadImageCallback uploadimagecallback) {
		agent = deviceagent;
		callback = uploadimagecallback;
	}
}
