/*
 * Saves and lists a device's sensors as named rooms on the cloud service. saveRoom posts one
 * sensor's id, name and type and returns the boolean "result" field of the reply. listRooms posts
 * a device id and sensor type and maps the reply array to Room objects. Both build their form
 * through buildRoomParams and use ten-second timeouts. A non-200 status is only logged and the
 * body is parsed anyway, and every failure leaves unwrapped through sneakyThrow.
 */
package cloud.ellazo;

import java.util.ArrayList;
import java.util.List;

import app.constants.ServerAddress;

import model.Room;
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
import util.LogUtil2;
import util.RandomUtil;

public class RoomApi {
	private static String apiTag = "RoomNamesAPI";

	/**
	 * Sent as sensor_name by listRooms, which has no name of its own to send.
	 */
	private static String defaultSensorName = "1";
	
	/**
	 * Saves a sensor/route entry.
	 * @return the "result" field of the response
	 */
	public static boolean saveRoom(String token, String deviceId, String sensorId, String sensorName, String sensorType)
	{
		String urlStr = ServerAddress.cloudHost + "/v1.0/sensors/save";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		List<NameValuePair> params = buildRoomParams(token, deviceId, sensorId, sensorName, sensorType);
		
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
			
			// 10000 ms each for connecting and for each read.
			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// Only logged; an error body without a boolean "result" makes the getBoolean call
			// below throw.
			if (!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
				LogUtil2
						.error("Error response status : " + response.getStatusLine());
			}
			JSONObject result = ResponseReader.readJsonObject(response.getEntity());
			// A missing or non-boolean "result" throws JSONException, which goes to the catch.
			boolean success = result.getBoolean("result");
			return success;
		} 
		
		catch (Exception e) 
		{
			throw RoomApi.<RuntimeException>sneakyThrow(e);
		}	
	}
	
	
	/**
	 * Lists the sensors/routes of a device as rooms.
	 * @return rooms list
	 */
	public static Room[] listRooms(String token, String deviceId, String sensorType)
	{
		String urlStr = ServerAddress.cloudHost + "/v1.0/sensors/list";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// Sends sensor_id as an empty string and the default name, so the device id and sensor
		// type are what select the rooms.
		List<NameValuePair> params = buildRoomParams(token, deviceId, "", defaultSensorName , sensorType);
		
		StringBuffer buff = new StringBuffer(urlStr);
		buff.append("?");
		for(NameValuePair pair : params ) {
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		
		try 
		{
			

			client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 10000);
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000);
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// Only logged; a body that is not a JSON array makes readJsonArray throw.
			if (!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
				LogUtil2
						.error("Error response status : " + response.getStatusLine());
			}
			JSONArray arr = ResponseReader.readJsonArray(response.getEntity());
			// The array has one Room per element, so an empty reply gives an empty array.
			// DeviceApi.listDevices then names every sensor "room" plus its id.
			Room[] rooms = new Room[arr.length()];
			for(int i = 0; i < arr.length(); i++) {
				// A non-object element or a missing "id" or "title" throws, and the exception
				// leaves through the catch. When DeviceApi.listDevices is the caller, that failure
				// makes it return null.
				JSONObject ro = (JSONObject)arr.opt(i);
				String id = ro.getString("id");
				String title = ro.getString("title");
				rooms[i] = new Room();
				rooms[i].setId(id);
				rooms[i].setTitle(title);
			}
			return rooms;
		} 
		catch (Exception e) 
		{
			throw RoomApi.<RuntimeException>sneakyThrow(e);
		}
	}
	

	/**
	 * Both saveRoom and listRooms use this builder. The fields go out in this order, with
	 * sensor_name last and the "timestamp" field taken from RandomUtil.randomString(8).
	 */
	private static List<NameValuePair> buildRoomParams(String token,
			String deviceId, String sensorId, String sensorName, String sensorType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("format", "json"));
		String timestamp = RandomUtil.randomString(8);
		params.add(new BasicNameValuePair("timestamp", timestamp));
		params.add(new BasicNameValuePair("device_id", deviceId));
		params.add(new BasicNameValuePair("sensor_id", sensorId));
		params.add(new BasicNameValuePair("sensor_type", sensorType));
		params.add(new BasicNameValuePair("sensor_name", sensorName));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
