package com.orhanobut.logger;

/**
 * Formats log calls and hands them to the log adapter of its settings.
 */
public interface Printer {

    /**
     * This returns the settings so the caller can configure them right after setting the tag.
     */
    LoggerSettings tag(String tag);

    void object(Object object);

    void log(Throwable throwable, String message, Object... args);

    void info(String message, Object... args);
}
