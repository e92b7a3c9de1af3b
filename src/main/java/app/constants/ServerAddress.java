package app.constants;

/**
 * Server and device addresses the app connects to. Each holds the production address by default
 * and can be pointed at another one before the first connection.
 */
public class ServerAddress {
	/**
	 * These are plain static fields, so a change applies to every connection opened after it and
	 * lasts until the process ends.
	 */
	public static String accountHost = "https://api.vendor.example";
	public static String cloudHost = "http://api.iotcloud.example";
	public static String pushServer = "tcp://push.service.example:1886";
	/** The device's own access point, where the direct link connects. */
	public static String deviceHost = "10.10.100.254";
	/**
	 * This is the port on deviceHost that the direct link uses.
	 */
	public static int devicePort = 2000;
}
