package app.constants;

/**
 * Server addresses the requests go to. Each holds the production address by default and can be
 * pointed at another server before the first request.
 */
public class ServerAddress {
	public static String accountHost = "https://api.vendor.example";
}
