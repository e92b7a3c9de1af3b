/*
 * JSON keys the API classes look up in server replies. Pairs such as resultKey and resultAltKey,
 * errorCodeKey and errorCodeAltKey, and the two error description keys hold the same string, so
 * either name reads the same field. Like the request names, these keys are public, static and
 * reassignable.
 */
package app.constants;

public class ResponseKeys {
	public static String idKey = "id";
	public static String titleKey = "title";
	public static String aboutKey = "about";
	public static String typeKey = "type";
	public static String imageKey = "image";
	
	public static String idAltKey = "id";
	public static String titleAltKey = "title";
	public static String typeAltKey = "type";
	public static String aboutAltKey = "about";
	
	public static String resultKey = "result";
	public static String validTokenKey = "valid_token";
	/**
	 * RegisterApi treats the presence of this key as a successful registration.
	 */
	public static String userDigitKey = "user_digit";
	public static String resultAltKey = "result";
	public static String errorDescriptionKey = "error_description";
	public static String errorCodeKey = "error_code";
	
	public static String timestampKey = "timestamp";
	public static String valueKey = "value";
	public static String versionKey = "version";
	public static String utypeKey = "utype";
	public static String contentKey = "content";
	public static String urlKey = "url";
	public static String ctypeKey = "ctype";
	public static String updateTimeKey = "update_time";
	
	public static String userNameKey = "user_name";
	public static String userNicknameKey = "user_nickname";
	public static String userEmailKey = "user_email";
	
	public static String errorCodeAltKey = "error_code";
	/**
	 * PasswordResetApi and RegisterApi search the whole reply text for this string before reading
	 * error fields.
	 */
	public static String errorKey = "error";
	public static String errorDescriptionAltKey = "error_description";
}
