/*
 * Sends a control value for one sensor to the cloud service's control endpoint and reports whether
 * the service accepted it. controlSensor gets its form from buildControlParams, which wraps the
 * value in a small JSON object, and posts it with short timeouts. It returns the boolean "result"
 * field of the reply. A non-200 reply returns false, transport and parse errors leave unwrapped
 * through sneakyThrow, and the connection manager is shut down on every exit.
 */
package cloud.ellazo;

import java.util.ArrayList;
import java.util.List;

import app.constants.ServerAddress;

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

public class DeviceControlApi 
{
	private static String apiTag = "DeviceControlAPI";
	
	public static boolean controlSensor(String token,
			String deviceId, String sensorId, String sensorType, String controlData)
	{ 
		
		String urlStr = ServerAddress.cloudHost + "/v1.0/sensors/control";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		
		List<NameValuePair> params = buildControlParams(token, deviceId, sensorId, sensorType, controlData);
		
		StringBuffer buff = new StringBuffer(urlStr);
		
		buff.append("?");
		
		for(NameValuePair pair : params ) {
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		try {
			

			// 500 ms to connect and 800 ms per read.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 500);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 800);
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			long start = System.currentTimeMillis();
			HttpResponse response = client.execute(post);
			// The whole status line is compared as text, so a reply such as "HTTP/1.0 200 OK" also
			// returns false.
			if(!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
				LogUtil2
						.error("Error response status : " + response.getStatusLine());
				return false;
			}
			String resultTxt = ResponseReader.readEntityText(response.getEntity());
			JSONObject result = new JSONObject(resultTxt);

			// A missing or non-boolean "result" throws JSONException, which goes to the catch
			// below.
			boolean success = result.getBoolean("result");
			
			return success;

		} 
		catch (Exception e) 
		{
			throw DeviceControlApi.<RuntimeException>sneakyThrow(e);
		}
		finally
		{
			// Runs after the return as well as after a throw. It releases the connections of the
			// client created for this call.
			client.getConnectionManager().shutdown();
		}
	}

	private static List<NameValuePair> buildControlParams(String token, String deviceId, String sensorId, String sensorType, String controlData) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("format", "json"));
		String timestamp = RandomUtil.randomString(8);
		params.add(new BasicNameValuePair("timestamp", timestamp));
		params.add(new BasicNameValuePair("device_id", deviceId));
		params.add(new BasicNameValuePair("sensor_id", sensorId));
		params.add(new BasicNameValuePair("sensor_type", sensorType));
		// The value is inserted as-is, so controlData "1" is sent as {"value":"1"}.
		controlData = "{\"value\":\"" + controlData + "\"}";
		params.add(new BasicNameValuePair("control_data", controlData));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
