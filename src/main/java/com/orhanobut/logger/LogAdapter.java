package com.orhanobut.logger;

/**
 * Writes one finished log entry somewhere.
 */
public interface LogAdapter {
    /**
     * The message arrives finished, with any thread and caller lines already in front of it.
     */
    void log(int priority, String tag, String message);
}
