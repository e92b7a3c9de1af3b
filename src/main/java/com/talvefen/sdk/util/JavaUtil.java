package com.talvefen.sdk.util;

import org.json.JSONObject;

public class JavaUtil {

    /**
     * The token of a v1 login reply ("result_data": {"token": ...}); empty when it has none.
     */
    public static String getV1Token(String reply) {
        try {
            // A missing result_data or a non-JSON reply lands in the catch; a missing token gives
            // optString's default.
            return new JSONObject(reply).getJSONObject("result_data").optString("token");
        } catch (Exception e) {
            return "";
        }
    }
}
