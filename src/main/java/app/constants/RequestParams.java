/*
 * Form field names that the API classes put into their POST bodies. The fields are public, static
 * and not final, so assigning one at runtime changes the name used by every request built
 * afterwards. Some names share a string: typeParam and typeAltParam are both "type".
 */
package app.constants;

public class RequestParams {

	public static String methodParam = "method";
	public static String formatParam = "format";

	public static String timestampParam = "timestamp";
	public static String deviceIdParam = "device_id";
	public static String titleParam = "title";
	public static String typeParam = "type";
	
	public static String sensorIdParam = "sensor_id";
	public static String sensorTypeParam = "sensor_type";
	public static String controlDataParam = "control_data";
	public static String dataTypeParam = "data_type";
	public static String fTypeParam = "f_type";
	public static String pageParam = "page";
	
	/**
	 * DeviceApi sends this first in every device edit request.
	 */
	public static String tokenParam = "token";
	
	public static String osParam = "os";
	public static String ctypeParam = "ctype";
	public static String versionParam = "version";
	public static String imageParam = "image";
	
	/**
	 * email feeds both the registration form and the password reset form.
	 */
	public static String emailParam = "email";
	public static String mobileParam = "mobile";
	public static String validTokenParam = "valid_token";
	public static String validCodeParam = "valid_code";
	public static String passwordParam = "password";
	public static String typeAltParam = "type";
	public static String businessIdParam = "business_id";
	public static String sourceParam = "source";
	public static String qqOpenidParam = "qq_openid";
	public static String userNameParam = "user_name";
	public static String oldPasswordParam = "oldpassword";
	public static String nameParam = "name";
	
	/**
	 * These five make up the OAuthLogin authorize form.
	 */
	public static String clientIdParam = "client_id";
	public static String responseTypeParam = "response_type";
	public static String userIdParam = "userId";
	public static String passwdParam = "passwd";
	public static String redirectUriParam = "redirect_uri";
}
