package com.talvefen.sdk.api.v1.base;

import com.alibaba.fastjson.JSON;
import com.talvefen.sdk.api.v1.bean.HardwareUpdateResponse;
import com.talvefen.sdk.volley.FetchDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hardware update handler reporting status 0 when result_data parses to a response, 1 when it
 * gives null, and 2 on a failed request.
 */
class ToolAPIHelper$2 implements FetchDataCallback {

  final ToolAPIHelper helper;
  final ToolAPIHelper.TalvefenHardwareUpdateListener listener;

  @Override
  public void OnFetchDataFailed(int i, Throwable throwable, String s) {
    if (listener != null)
      listener.onUpdateReturned(2, null);
  }

  @Override
  public void OnFetchDataSuccess(int i, int j, String result) {
    try {
      HardwareUpdateResponse hardwareUpdateResponse = JSON.parseObject((new JSONObject(result)).optString("result_data"), HardwareUpdateResponse.class);
      // Unlike the app update check, no version comparison is made here; any parsed response
      // counts as an update.
      if (hardwareUpdateResponse != null) {
        if (listener != null)
          listener.onUpdateReturned(0, hardwareUpdateResponse);
      } else if (listener != null)
        listener.onUpdateReturned(1, hardwareUpdateResponse);
    } catch (JSONException jsonexception) {
      // On malformed JSON the listener is never called.
      jsonexception.printStackTrace();
    }
  }

  ToolAPIHelper$2(ToolAPIHelper toolapihelper, ToolAPIHelper.TalvefenHardwareUpdateListener scinanhardwareupdatelistener) {
    helper = toolapihelper;
    listener = scinanhardwareupdatelistener;
  }
}
