package com.talvefen.sdk.api.v1.agent;

import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.android.volley.Response;

/**
 * Success listener for a UserAgent image upload; the result object is ignored.
 */
class UserAgent$3 implements Response.Listener {

  final UserAgent agent;
  final UploadImageCallback callback;

  @Override
  public void onResponse(Object result) {
    if (callback != null)
      callback.onSuccess();
  }

  UserAgent$3(UserAgent useragent, UploadImageCallback uploadimagecallback) {
    agent = useragent;
    callback = uploadimagecallback;
  }
}
