/*
 * Reads device records and device online status from the cloud service. listDevices posts a token
 * to the device's path and maps each JSON object in the reply to a Device. For two company_id
 * values it then changes the device type or runs extra requests through DataApi.fetchData and
 * RoomApi.listRooms to fill the sensor and status lists. queryDeviceStatus posts the token and
 * device id to the status endpoint with short timeouts and returns the "status" string. Each
 * method builds its own form and reads the body through ResponseReader.
 */
package cloud.ellazo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.constants.ServerAddress;

import model.DataPoint;
import model.Device;
import model.SensorItem;
import model.SensorStatus;
import org.apache.http.HttpEntity;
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
import util.TextUtil;
import model.Room;

public class DeviceApi {
	/**
	 * Sends only token, format=json and a value from RandomUtil.randomString(8) as "timestamp".
	 * The device is picked by the URL path.
	 */
	private static List<NameValuePair> buildTokenParams(String token) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("timestamp",RandomUtil.randomString(8)));
		return params;
	}
	
	/** 
	*通过该接口，用户可以获取一个某个设备的信息。
	*/
	public static List<Device> listDevices(String token, String deviceId) {
		

		// deviceId is added to the path by string concatenation, so a null id becomes the text
		// "null" in the URL. No timeouts are set on this client, so the HttpClient defaults apply.
		String urlStr = ServerAddress.cloudHost + "/v1.0/devices/" + deviceId;
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		List<NameValuePair> params = buildTokenParams(token);
		StringBuffer buff = new StringBuffer(urlStr);
		buff.append("?");
		for(NameValuePair pair : params ) {
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			long start = System.currentTimeMillis();
			HttpResponse response = client.execute(post);
			// A non-200 status is only logged; the body is still parsed as an array.
			if(!response.getStatusLine().toString().equals("HTTP/1.1 200 OK")) {
				LogUtil2
						.warn("response status : " + response.getStatusLine());
			}
			JSONArray arr = ResponseReader.readJsonArray(response.getEntity());
			ArrayList<Device> deviceList = new ArrayList<Device>();
			// Each element must be an object holding all seven keys. A missing key throws
			// JSONException, which is caught at the end, so one bad element makes the whole method
			// return null.
			for(int i = 0; i < arr.length(); i++) {
				JSONObject obj = (JSONObject)arr.opt(i);
				String id = obj.getString("id");
				String title = obj.getString("title");
				String about = obj.getString("about");
				int company_id = obj.getInt("company_id");
				int type = obj.getInt("type");
				int online = obj.getInt("online");
				String status = obj.getString("status");
				
				Device device = new Device();
				device.id = id;
				device.title = title;
				// When TextUtil.isEmpty reports the title empty, the id is shown as the title.
				if(TextUtil.isEmpty(device.title)){
					device.title = device.id;
				}
				
//				 if device  title is empty
				device.about = about;
				device.companyId = company_id;
				device.type = type;
				device.online = online;
				device.status = status;
				
				// For company_id 1038, type becomes 1 when it is 10038, or when status splits into
				// at most six comma-separated parts. For example, status "a,b,c" has three parts,
				// so type is set to 1 whatever it was.
				if(company_id ==1038){
					if(device.type == 10038){
						device.type = 1;
					}
					if(device.status !=null && device.status.split(",").length <=6){
						device.type=1;
					}
				}
				
				// For company_id 1015 two more requests go out per device: data for sensor "7F",
				// and rooms of sensor type "1". Both run before the type check. Their exceptions
				// propagate into this method's catch, so a failure in either makes listDevices
				// return null.
				if(company_id==1015){
					DataPoint[] dataPoint = DataApi.fetchData(token, id, "7F", "1", "0");
					Room[] roomName = RoomApi.listRooms(token, id, "1");
					if(device.type == 10015){
						device.type = 1;
					}
					// Parsing happens only when at least one data point exists and the first value
					// is not "0". That value then replaces the status read from the device record.
					if(dataPoint.length > 0 && !dataPoint[0].getValue().equals("0")){
						device.status = dataPoint[0].getValue();
						String split =",";
						String  split2 = "-";
						// The status holds comma-separated entries, and each entry holds
						// dash-separated fields. For example, "3-1-25-0-1-1-2-kitchen" has 8
						// fields and becomes a SensorItem with sensorId "3", value "25", enabled
						// true, mode "2" and remark "kitchen".
						String[] st = device.status.split(split);
						device.sensorList = new ArrayList<SensorItem>();
						device.statusList = new ArrayList<SensorStatus>();
						
						for(int m =0;m <st.length;m++){
							SensorItem data = new SensorItem();
							String[] sp = st[m].split(split2);
							
							// Entries with at least 8 fields become sensors. Shorter ones fall to
							// the else branch and become a SensorStatus only if they have at least
							// 3 fields; anything shorter is dropped. Fields after index 7 are
							// ignored.
							if(sp.length>7){
								data.deviceId = id;
								data.sensorId = sp[0];
								// For types 1, 2 and 3 the per-sensor flag in field 1 is used; any
								// other type takes the device's online flag instead.
								if(device.type==2 || device.type== 1 || device.type== 3){
									data.activated = sp[1].equals("1");
								}else{
									data.activated = device.online==1;
								}
								data.value = sp[2];
								
								// Type 3 reads level and sensor online state from fields 3 and 4.
								// Types 1 and 2 use level "0" and the device's online flag. For
								// other types, neither field is assigned here.
								if(device.type== 3){
									data.level = sp[3];
									data.online = sp[4].equals("1");
								}else if(device.type == 1 || device.type == 2){
									data.level = "0";
									data.online = device.online==1;
								}
								
								data.enabled = sp[5].equals("1");
								data.mode = sp[6];
								data.remark = sp[7];
								
								// Rooms are matched by id equal to the sensor id. If several
								// match, the last one wins; if none match, the name becomes "room"
								// plus the id, e.g. "room3".
								for(Room roomNames : roomName){
									if(roomNames.getId().equals(data.sensorId)){
										data.roomName = roomNames.getTitle();
									}
								}
								if(TextUtil.isEmpty(data.roomName)){
									data.roomName = "room"+data.sensorId;
								}
								device.sensorList.add(data);
							}else{
								
								 SensorStatus status1 = new SensorStatus();
								
								status1.deviceId = id;
								 String[] st1 = st[m].split(split2);
								 // For example, entry "1-0-1" gives powerOn true, activated false
								 // and alarm true.
								 if(st1.length > 2){
								 status1.powerOn = st1[0].equals("1");
								 status1.activated = st1[1].equals("1");
								 status1.alarm = st1[2].equals("1");
								 device.statusList.add(status1);
								 }
							}	
							
						}
					}
				}
				deviceList.add(device);
			}
			return deviceList;
		} catch (Exception e) {
			// Every failure ends here, so callers must treat a null return as failure, distinct
			// from an empty list.
			e.printStackTrace();
		}
		return null;
	}
	
	
	/** 
	*通过该接口，用户可以获取某个设备的在线状态。
	*/
	public static String queryDeviceStatus(String token, String deviceId) {
		// The device id travels in the form body here, not in the path.
		String urlStr = ServerAddress.cloudHost + "/v1.0/devices/"+"status";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(urlStr);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		
		List<NameValuePair> params = buildDeviceParams(token, deviceId);
		
		StringBuffer buff = new StringBuffer(urlStr);
		buff.append("?");
		for(NameValuePair pair : params ) {
			paramsList.add(pair);
			buff.append(pair.getName()).append("=").append(pair.getValue());
			buff.append("&");
		}
		// Connect limit 500 ms and read limit 800 ms, so a slow service makes this call fail
		// quickly.
		client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 500);
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 800);
		
		HttpEntity responseEntity;
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsList, HTTP.UTF_8);
			post.setEntity(entity);
			long start = System.currentTimeMillis();
			// An I/O failure leaves unwrapped through sneakyThrow, while parse problems below only
			// produce a null result.
			responseEntity = client.execute(post).getEntity();
		} catch (IOException e) {
			throw DeviceApi.<RuntimeException>sneakyThrow(e);
		}
		String status = null;
		// The status code is not checked. A non-JSON body or a reply without "status" leaves
		// status null, and that null is returned.
		try {
			JSONObject result = ResponseReader.readJsonObject(responseEntity);
			status = result.getString("status");
		} catch (Exception e) {
		}
		return status;
	}
	
	/**
	 * Carries the same fields as buildTokenParams plus device_id, which is placed second.
	 */
	public static List<NameValuePair> buildDeviceParams(String token,
			String deviceId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		params.add(new BasicNameValuePair("device_id", deviceId));
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("timestamp", RandomUtil.randomString(8)));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
