package com.orhanobut.logger;

/**
 * LogcatPrinter checks only for NONE, so any other value prints everything.
 */
public enum LogLevel {
    /**
     * Prints all logs
     */
    FULL,

    /**
     * No log will be printed
     */
    NONE
}
