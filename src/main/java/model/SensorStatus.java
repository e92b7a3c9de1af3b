package model;

/**
 * The receiver status of a gateway.
 */
public class SensorStatus {
	public String deviceId;
	/**
	 * The flags default to false until the gateway status is parsed.
	 */
	public boolean powerOn;
	public boolean activated;
	public boolean alarm;
}
