package com.talvefen.sdk.volley;

/**
 * Result of an SDK request: the failure, or the reply body.
 */
public interface FetchDataCallback {
    /**
     * ToolAPIHelper's handlers turn this into status 2 with no response.
     */
    void OnFetchDataFailed(int requestId, Throwable throwable, String message);

    void OnFetchDataSuccess(int requestId, int statusCode, String result);
}
