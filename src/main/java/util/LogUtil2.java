/*
 * Gives app code named log levels that forward to the short-named methods inherited from the SDK
 * logger. debug and log both go to the same debug-level call.
 */
package util;

import com.talvefen.sdk.util.LogUtil;

/**
 * 应用层日志，交给SDK的{@link LogUtil}输出
 */
public class LogUtil2 extends LogUtil {

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(Throwable throwable) {
        e(throwable);
    }
}
