/*
 * Computes MD5 digests and renders them as lowercase hex strings through one lazily created shared
 * instance that holds a single MessageDigest.
 */
package com.talvefen.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5HashUtil {

    private static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5',
                                             '6', '7', '8', '9', 'A', 'B',
                                             'C', 'D', 'E', 'F'};
    private static MD5HashUtil instance = null;
    private MessageDigest       digest  = null;

    private MD5HashUtil() throws NoSuchAlgorithmException {
        this.digest = MessageDigest.getInstance("MD5");
    }

    // Preconditions:
    // data != null
    private byte[] digestBytes(byte[] data) {
        digest.update(data, 0, data.length);
        // digest() finishes the hash and resets the MessageDigest, so the next call starts from an
        // empty state.
        return digest.digest();
    }

    public static MD5HashUtil getInstance() throws NoSuchAlgorithmException {
        if (instance == null) {
            instance = new MD5HashUtil();
        }
        return instance;
    }

    public static String hashCode(String str) {
        try {
            // Encodes with the platform default charset; if MD5 is unavailable the unhashed input
            // string is returned instead.
            return getInstance().hashData(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;

    }

    public static String hashCode(byte[] buf) throws NoSuchAlgorithmException {
        return getInstance().hashData(buf);
    }

    public String hashData(byte[] data) {
        // Preconditions:
        // data != null
        return hexStringFromBytes(digestBytes(data)).toLowerCase();
    }

    public String hexStringFromBytes(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            // bot holds the high four bits and top the low four: byte 0xAB (171) gives 171/16=10
            // and 171%16=11, so "AB", which hashData later lowercases to "ab".
            int bot = (int) (b[i] & 0xFF) / 16;
            int top = (int) (b[i] & 0xFF) % 16;
            result += HEX_CHARS[bot] + "" + HEX_CHARS[top];
        }
        return result;
    }
}
