/*
 * Sends a device edit request to the account host and maps the reply onto an OperationResult.
 * editDevice passes the "edit" path to executeEdit, which takes its form fields from
 * buildEditParams, posts them with a fresh HttpClient, and checks first the status line and then
 * the JSON body. Exceptions leave unwrapped through sneakyThrow, checked ones included, and the
 * connection manager is shut down after each call.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import app.constants.RequestParams;
import app.constants.ResponseKeys;
import app.constants.ServerAddress;
import app.constants.StatusValues;
import app.model.OperationResult;
import cloud.ellazo.ResponseReader;
import util.RandomUtil;

public class DeviceApi {

	
	private static OperationResult executeEdit(String method, String deviceId,
			String title, String type, String token, boolean verbose) {
		HttpClient client = new DefaultHttpClient();
		String baseUri = ServerAddress.accountHost + "/v1.0/devices/";
		HttpPost httpPost = new HttpPost(baseUri + method);

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		List<NameValuePair> params = buildEditParams(deviceId, title, type, token);
		StringBuffer urlBuff = new StringBuffer(baseUri + method);
		urlBuff.append("?");

		for (NameValuePair param : params) {
			paramsList.add(param);
			urlBuff.append(param.getName()).append("=")
					.append(param.getValue());
			urlBuff.append("&");
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));
			System.currentTimeMillis();
			HttpResponse response = client.execute(httpPost);
			
			OperationResult ret = new OperationResult();
			
			// The whole status line is compared as text, so even a 200 with another protocol
			// version or reason phrase counts as a failure. It is recorded with the status line as
			// the message and the code "440".
			if(!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
				ret.setSuccess(StatusValues.falseValue);
				ret.setMessage(response.getStatusLine().toString());
				ret.setErrorCode("440");
			}
			else {
				JSONObject object = ResponseReader.readJsonObject(response.getEntity());		
				
				// "result" anywhere in the JSON text, even inside a value, picks this branch; if
				// the key itself is absent, getString throws and the catch below rethrows the
				// exception.
				if(object.toString().indexOf("result")!=-1)
					ret.setSuccess(object.getString(ResponseKeys.resultAltKey));
				else
				{
					ret.setSuccess(StatusValues.falseValue);
					ret.setMessage(object.getString(ResponseKeys.errorDescriptionKey));
					ret.setErrorCode(object.getString(ResponseKeys.errorCodeKey));
				}
			}
			
			return ret;
			
		} catch (Exception e) {
			// sneakyThrow always throws; the throw keyword only lets the compiler see that this
			// path ends here.
			throw sneakyThrow(e);
		} finally {
			// The reply has already been read above, so this shutdown does not cut off the entity.
			client.getConnectionManager().shutdown();
		}
	}
	public static OperationResult editDevice(String deviceId, String newTitle,
			String token, boolean verbose) {
		return executeEdit("edit", deviceId, newTitle, null, token, verbose);
	}
	

	/**
	 * A null title or type is left out of the form. editDevice always passes a null type, so an
	 * edit sends token, format, timestamp, device_id and at most a title.
	 */
	private static List<NameValuePair> buildEditParams(String deviceId,
			String title, String type, String token) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(RequestParams.tokenParam, token));
		params.add(new BasicNameValuePair(RequestParams.formatParam, "json"));

		String timeStamp = RandomUtil.randomString(8);
		params.add(new BasicNameValuePair(RequestParams.timestampParam,
				timeStamp));

		params.add(new BasicNameValuePair(RequestParams.deviceIdParam, deviceId));

		if (title != null)
			params.add(new BasicNameValuePair(RequestParams.titleParam, title));
		if (type != null)
			params.add(new BasicNameValuePair(RequestParams.typeParam, type));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
