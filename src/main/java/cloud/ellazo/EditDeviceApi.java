/*
 * Changes a device's record on the cloud service and reports the outcome as an ApiResult.
 * editDevice forwards to updateDevice, which posts to the path of curId. buildEditParams leaves
 * out any title or type equal to the defaults. A non-200 status, a reply lacking "result", and a
 * reply with it each fill the ApiResult differently. Exceptions reach the caller unwrapped through
 * sneakyThrow.
 */
package cloud.ellazo;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import app.constants.ServerAddress;
import app.model.ApiResult;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;
import util.LogUtil2;
import util.RandomUtil;

public class EditDeviceApi {
	private static String apiTag = "EditDeviceAPi";
	/**
	 * Title or type values equal to these fields are left out of the request, so they mark "no
	 * change".
	 */
	private static String defaultType = "";
	private static String defaultTitle = "";
	
	/**
	 * The title argument is passed as updateId and therefore lands in the form's device_id field.
	 * Title and type are both given their defaults, so buildEditParams adds neither field.
	 */
	public static ApiResult editDevice(String token, String deviceId, String title) {
		String type = defaultType;
		return updateDevice(token,deviceId,title,defaultTitle,type);
	}
	
	public static ApiResult updateDevice(String token, String curId, String updateId, String updateTitle, String updateType)
	{
		// curId picks the endpoint path, while updateId is sent separately as device_id.
		String urlStr = ServerAddress.cloudHost + "/v1.0/devices/"+curId;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		
		List<NameValuePair> params = buildEditParams(token, updateId, updateTitle, updateType);
		
		StringBuffer buff = new StringBuffer(urlStr);
		
		buff.append("?");
		
		for(NameValuePair pair : params ) 
		{
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		try 
		{
			// 500 ms to connect and 800 ms per read.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 500);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 800);
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			
			long start = System.currentTimeMillis();
			HttpResponse response = client.execute(post);
			ApiResult ar = new ApiResult();
			// A non-200 status gives result "false" with the status line as the error description;
			// the body is not read.
			if (response.getStatusLine().getStatusCode() != 200)
			{
				LogUtil2.info("response status : " + response.getStatusLine());
				ar.setResult("false");
				ar.setErrorDescription(response.getStatusLine().toString());
			}
			else
			{
				JSONObject obj = ResponseReader.readJsonObject(response.getEntity());
				
				
				// Looks for the substring "result" anywhere in the serialized object, so it would
				// also match that text in a value, not only as a key.
				if (obj.toString().indexOf("result") == -1)
				{
					ar.setResult("false");
					LogUtil2.info(ar.getResult());
					
					// Both error keys must be present; a missing one throws JSONException, which
					// leaves through sneakyThrow.
					ar.setErrorCode(obj.getString("error_code"));
					LogUtil2.info(ar.getErrorCode());
					
					ar.setErrorDescription(obj.getString("error_description"));
					LogUtil2.info(ar.getErrorDescription());
				}
				else
				{
					// The result is stored as a string, whatever its JSON type.
					String result = obj.getString("result");
					ar.setResult(result);
				}
				
			}
			return ar;
		} catch (Exception e) 
		{
			throw EditDeviceApi.<RuntimeException>sneakyThrow(e);
		}
	}

	
	@SuppressLint("SimpleDateFormat")
	private static List<NameValuePair> buildEditParams(String token,
			String deviceId, String title, String type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("format", "json"));
		String timestamp = RandomUtil.randomString(8);
		params.add(new BasicNameValuePair("timestamp", timestamp));
		params.add(new BasicNameValuePair("device_id", deviceId));
		// title and type must not be null, since equals is called on them.
		if (!title.equals(defaultTitle))
		{
			params.add(new BasicNameValuePair("title", title));
		}
		if (!type.equals(defaultType))
		{
			params.add(new BasicNameValuePair("type", type));
		}
		
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
