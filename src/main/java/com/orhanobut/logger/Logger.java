package com.orhanobut.logger;

/**
 * Static entry point that forwards log calls to the current printer.
 */

public final class Logger {

    private static Printer printer = new LogcatPrinter();

    private Logger() {
        // no instance
    }

    /**
     * Replaces the printer with a new one and applies the given tag to it
     *
     * @param tag the tag to use
     */
    public static LoggerSettings tag(String tag) {
        // Each call discards the previous printer and its settings, so settings made before this
        // call are lost.
        printer = new LogcatPrinter();
        return printer.tag(tag);
    }

    public static void log(Object object) {
        printer.object(object);
    }

    /**
     * Log a formatted message without a throwable
     *
     * @param message The message you would like logged.
     * @param args    Args to format the string.
     */
    public static void debug(String message, Object... args) {
        // A null throwable marks a plain message; the printer is expected to accept it.
        printer.log(null, message, args);
    }

    /**
     * Log a formatted message together with a throwable
     *
     * @param throwable An exception to log
     */

    public static void error(Throwable throwable, String message, Object... args) {
        printer.log(throwable, message, args);
    }

    /**
     * Info goes through a separate printer method, not through log with a throwable.
     */
    public static void info(String message, Object... args) {
        printer.info(message, args);
    }
}
