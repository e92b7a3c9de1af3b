/*
 * Replaces a password with the value MD5HashUtil.hashCode returns for it.
 */
package app.util;

import com.talvefen.sdk.util.MD5HashUtil;

/**
 * 请求参数编码：密码以MD5摘要发送
 */
public class ParamEncoder {

    public static String encode(String password) {
        return MD5HashUtil.hashCode(password);
    }
}
