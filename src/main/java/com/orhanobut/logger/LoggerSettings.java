/*
 * Holds a printer's options, starting from method count 2, thread info shown, method offset 0 and
 * log level FULL.
 */
package com.orhanobut.logger;

/**
 * Holds the settings used by a printer.
 */
public final class LoggerSettings {

    private int methodCount = 2;
    private boolean showThreadInfo = true;
    private int methodOffset = 0;
    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter;

    public int getMethodCount() {
        return methodCount;
    }

    /**
     * Determines how logs will be printed
     */
    public LoggerSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        // Returns the same settings object so calls can be chained.
        return this;
    }

    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getMethodOffset() {
        return methodOffset;
    }


    public LogAdapter getLogAdapter() {
        // The adapter is created on the first call, and every later call returns that same
        // DefaultLogAdapter instance.
        if (logAdapter == null) {
            logAdapter = new DefaultLogAdapter();
        }
        return logAdapter;
    }

}
