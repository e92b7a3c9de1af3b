package com.talvefen.sdk.api.v1.base;

import com.alibaba.fastjson.JSON;
import com.talvefen.sdk.api.v1.bean.UpdateResponse;
import com.talvefen.sdk.util.AndroidUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update-check handler reporting status 0 when a newer version is offered, 1 when not, and 2 on a
 * failed request.
 */
class ToolAPIHelper$1 implements FetchDataCallback {

  final ToolAPIHelper helper;
  final ToolAPIHelper.TalvefenUpdateListener listener;

  @Override
  public void OnFetchDataFailed(int i, Throwable throwable, String s) {
    if (listener != null)
      listener.onUpdateReturned(2, null);
  }

  @Override
  public void OnFetchDataSuccess(int i, int j, String result) {
    try {
      // Only the "result_data" field is parsed; optString gives an empty string when it is absent.
      UpdateResponse updateResponse = JSON.parseObject((new JSONObject(result)).optString("result_data"), UpdateResponse.class);
      // an update is offered only when the server version is newer than the installed one
      if (updateResponse != null && updateResponse.getVersion() > AndroidUtil.getVersionCode(helper.context)) {
        if (listener != null)
          listener.onUpdateReturned(0, updateResponse);
      } else if (listener != null)
        listener.onUpdateReturned(1, updateResponse);
    } catch (JSONException jsonexception) {
      // On malformed JSON the listener is never called, so callers get no status at all.
      jsonexception.printStackTrace();
    }
  }

  ToolAPIHelper$1(ToolAPIHelper toolapihelper, ToolAPIHelper.TalvefenUpdateListener scinanupdatelistener) {
    helper = toolapihelper;
    listener = scinanupdatelistener;
  }
}
