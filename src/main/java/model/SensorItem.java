package model;

/**
 * One thermostat of a gateway: the dash-separated fields of its status entry, in order.
 */
public class SensorItem {
	public String deviceId;
	public String sensorId;
	/**
	 * The boolean fields default to false until a status entry sets them.
	 */
	public boolean activated;
	public String value;
	public String level;
	public boolean online;
	public boolean enabled;
	public String mode;
	public String remark;
	public String roomName;
}
