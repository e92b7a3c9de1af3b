/*
 * Builds random strings from digits and lowercase ASCII letters, using one shared
 * java.util.Random.
 */
package util;

import java.util.Random;

public class RandomUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();

    /**
     * 生成指定长度的随机字母数字串
     */
    public static String randomString(int length) {
        // Each position draws evenly from the 36 characters. A length of 0 returns an empty
        // string, and a negative length throws from the StringBuilder constructor.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
