/*
 * Logs a user in against the account host's OAuth authorize endpoint and extracts a token and an
 * expiry from the reply text. loginToken calls requestAuthorize, which posts the form from
 * buildLoginParams with 10-second connect and read timeouts and returns the raw body whatever the
 * status. loginToken then slices that text by markers and returns "token,expiry", or null when the
 * body is null or lacks "token" or "expires_in". Debug logging under logTag happens only when
 * verbose is true.
 */
package app.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

import app.constants.RequestParams;
import app.constants.ServerAddress;
import cloud.ellazo.ResponseReader;

public class OAuthLogin {
	private static String logTag = "SNLoginAPI";
	
	public static String loginToken(String userId, String passwd, boolean verbose) {
		String jsonSet = null;
		String result = requestAuthorize(userId, passwd, verbose);

		if (result != null) {
			int inxAccessToken = result.indexOf("token");
			int inxExpireIn = result.indexOf("expires_in");

			
			if (inxExpireIn != -1 && inxAccessToken != -1)
			{
				// Cuts the token and the expiry out of the returned page
				int inxStart  = result.indexOf("token:");
				int inxMiddle  = result.indexOf("<br/>");
				int inxEnd  = result.indexOf("</center>");
				// Worked example: with "token:" at 10, "<br/>" at 20 and "</center>" at 40, this
				// joins characters 16 to 19 and 36 to 39 with a comma. The slicing assumes those
				// three markers appear in that order, which the guard above does not check.
				jsonSet = result.substring(inxStart+6, inxMiddle)
				+","+result.substring(inxMiddle+16, inxEnd);

			}
		}

		return jsonSet;
	}

	private static List<NameValuePair> buildLoginParams(String userId,
			String passwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(RequestParams.clientIdParam, "YOUR_CLIENT_ID"));

		params.add(new BasicNameValuePair(RequestParams.responseTypeParam,
				"token"));

		params.add(new BasicNameValuePair(RequestParams.userIdParam, userId));

		params.add(new BasicNameValuePair(RequestParams.passwdParam, passwd));

		params.add(new BasicNameValuePair(RequestParams.redirectUriParam,
				"http://localhost.com:8080/testCallBack.action"));

		return params;
	}


	public static String requestAuthorize(String userId, String passwd, boolean verbose) {
		HttpClient client = new DefaultHttpClient();
		// Both values are in milliseconds, so connecting and waiting for data each give up after
		// 10 seconds.
		client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

		HttpPost httpPost = new HttpPost(ServerAddress.accountHost + "/oauth2/authorize");

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		List<NameValuePair> params = buildLoginParams(userId, passwd);

		StringBuffer urlBuff = new StringBuffer(ServerAddress.accountHost + "/oauth2/authorize");
		urlBuff.append("?");

		for (NameValuePair param : params) {
			paramsList.add(param);
			urlBuff.append(param.getName()).append("=")
					.append(param.getValue());
			urlBuff.append("&");
		}

		try {

			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));

			long time = System.currentTimeMillis();

			HttpResponse response = client.execute(httpPost);

			// This only logs; a non-200 body is still read and returned to the caller.
			if (verbose && !response.getStatusLine().toString().equals("HTTP/1.1 200 OK"))
				Log.d(logTag, "response status : " + response.getStatusLine());

			if (verbose) Log.d(logTag,
					"request time is : " + (System.currentTimeMillis() - time));

			// The body is read inside the try, so it is complete before the finally block shuts
			// the connection manager down.
			String result = ResponseReader.readEntityText(response.getEntity());

			if (verbose) Log.d(logTag, "result length:" + (result == null ? 0 : result.length()));

			return result;

		} catch (Exception e) {
			throw sneakyThrow(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
