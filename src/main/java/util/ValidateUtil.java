/*
 * matches requires the whole string to fit the pattern, so spaces or dashes make it fail.
 */
package util;

public class ValidateUtil {

    /**
     * 账号是否为手机号：可带"+"号的7到15位数字
     */
    public static boolean isPhoneNumber(String account) {
        return account != null && account.matches("\\+?\\d{7,15}");
    }
}
