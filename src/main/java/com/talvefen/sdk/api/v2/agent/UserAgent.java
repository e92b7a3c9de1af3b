/*
 * Logs a user in with a form-encoded POST and reports the outcome to a LoginCallback on the
 * calling thread. post sends the form to the scheme and host set in BuildConfig and returns the
 * raw body. JsonUtil.getResultCode then decides whether that body is a success, and only then is
 * result_data read for the token.
 */
package com.talvefen.sdk.api.v2.agent;

import android.content.Context;

import com.talvefen.sdk.config.BuildConfig;
import com.talvefen.sdk.interfaces.LoginCallback;
import com.talvefen.sdk.util.JsonUtil;
import com.talvefen.sdk.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Account calls of the cloud SDK. They run on the calling thread.
 */
public class UserAgent {

    private final Context context;

    public UserAgent(Context context) {
        this.context = context;
    }

    /**
     * A reply with result code 0 hands its token to onSuccess; any other reply goes to onFail as
     * it came, so the caller can read its result code.
     */
    public void login(String account, String password, LoginCallback callback) {
        String reply;
        try {
            // Each value is URL-encoded, so an & or = in the password cannot split the form.
            reply = post("/v2.0/user/login", "account=" + URLEncoder.encode(account, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8"));
        } catch (Exception e) {
            LogUtil.e(e);
            callback.onFail(e.toString());
            return;
        }
        // getResultCode gives 1000 for a body that is not JSON, so an HTML error page also ends in
        // onFail, with the body as its message.
        if (JsonUtil.getResultCode(reply) != 0) {
            callback.onFail(reply);
            return;
        }
        try {
            JSONObject object = new JSONObject(reply);
            JSONObject data = object.getJSONObject("result_data");
            // A missing result_message passes as empty text; a missing result_data or token throws
            // and sends the reply to onFail instead.
            callback.onSuccess(data.toString(), object.optString("result_message"), data.getString("token"));
        } catch (Exception e) {
            callback.onFail(reply);
        }
    }

    private static String post(String path, String form) throws Exception {
        URL url = new URL((BuildConfig.API_HTTPS ? "https://" : "http://") + BuildConfig.API_HOST + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // Codes from 400 up keep their body on the error stream; reading it lets login hand
            // the server's error JSON to onFail.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            // Runs even when writing or reading throws, so the connection is released before the
            // exception reaches login.
            connection.disconnect();
        }
    }
}
