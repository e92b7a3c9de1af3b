/*
 * Returns true for null or zero-length text, using Android's TextUtils.
 */
package util;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
