/*
 * Fetches a sensor's data points from the cloud service and turns the JSON array reply into
 * DataPoint objects. fetchData gets its form fields from buildDataParams and posts them with a new
 * HttpClient on each call. It parses the reply body through ResponseReader.readJsonArray. Any
 * failure, including checked I/O and JSON exceptions, reaches the caller unwrapped through
 * sneakyThrow; no error value is returned.
 */
package cloud.ellazo;

import java.util.ArrayList;
import java.util.List;

import app.constants.ServerAddress;

import model.DataPoint;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import util.RandomUtil;

public class DataApi {
	private static String apiTag = "DataAPi";
	
	/**
	 * The result has one entry per element of the reply array, so a reply of [] yields an empty
	 * array rather than null.
	 */
	public static DataPoint[] fetchData(String token, String deviceId,
			String sensorId, String sensorType, String dataType) {
		String urlStr = ServerAddress.cloudHost + "/v1.0/data/";
		
		HttpClient client = new DefaultHttpClient();

		HttpPost post = new HttpPost(urlStr);

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		List<NameValuePair> params = buildDataParams(token, deviceId, sensorId,
				sensorType, dataType);

		StringBuffer buff = new StringBuffer(urlStr);
		buff.append("?");
		for (NameValuePair pair : params) {
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			
			// Both limits are 10000 ms, so a stalled connect or a read with no data fails after
			// ten seconds, and the exception goes to the catch below.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
			
			HttpResponse response = client.execute(post);
			if (!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
			}
			// A body that is not a JSON array throws JSONException here, which leaves the method
			// through the catch.
			JSONArray arr = ResponseReader.readJsonArray(response.getEntity());
			if(arr.equals(null)) {
			}
			if(arr.length() == 0) {
			}
			DataPoint[] result = new DataPoint[arr.length()];
			for(int i = 0; i < arr.length(); i++) {
				// An element that is not an object causes a ClassCastException, and a missing
				// "timestamp" or "value" key causes a JSONException. Both end the whole fetch; no
				// partial array is returned. Both fields are kept as strings.
				JSONObject dpObj = (JSONObject)arr.opt(i);
				String timestamp = dpObj.getString("timestamp");
				String value = dpObj.getString("value");
				result[i] = new DataPoint();
				result[i].setTimestamp(timestamp);
				result[i].setValue(value);
			}
			return result;
		} 
		
		catch (Exception e) {
			// sneakyThrow never returns normally, so the original exception reaches the caller
			// unchanged. The throw keyword here only gives the statement a well-formed exit.
			throw DataApi.<RuntimeException>sneakyThrow(e);
		}
	}
	/**
	 * Form fields are sent in this order, with f_type always "1". The "timestamp" field carries
	 * the result of RandomUtil.randomString(8), not a clock reading.
	 */
	private static List<NameValuePair> buildDataParams(String token,
			String deviceId, String sensorId, String sensorType, String dataType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("format", "json"));
		String timestamp = RandomUtil.randomString(8);
		params.add(new BasicNameValuePair("timestamp", timestamp));
		params.add(new BasicNameValuePair("device_id", deviceId));
		params.add(new BasicNameValuePair("sensor_id", sensorId));
		params.add(new BasicNameValuePair("sensor_type", sensorType));
		params.add(new BasicNameValuePair("data_type", dataType));
		params.add(new BasicNameValuePair("f_type", "1"));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
