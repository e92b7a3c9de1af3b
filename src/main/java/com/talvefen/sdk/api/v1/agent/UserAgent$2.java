package com.talvefen.sdk.api.v1.agent;

import com.talvefen.sdk.interfaces.UploadImageCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for a UserAgent image upload; passes the message of the error's cause, or of the
 * error itself when it has none, to a non-null callback.
 */
class UserAgent$2 implements Response.ErrorListener {

  final UserAgent agent;
  final UploadImageCallback callback;

  @Override
  public void onErrorResponse(VolleyError error) {
    if (callback != null)
      callback.onFail(error.getCause() == null ? error.getMessage() : error.getCause().getMessage());
  }

  UserAgent$2(UserAgent useragent, UploadImageCallback uploadimagecallback) {
    agent = useragent;
    callback = uploadimagecallback;
  }
}
