package com.talvefen.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Reads "result_code" from a server reply; text that is no JSON reply gives 1000, the network
     * error.
     */
    public static int getResultCode(String message) {
        try {
            return new JSONObject(message).getInt("result_code");
        } catch (JSONException | NullPointerException e) {
            return 1000;
        }
    }
}
