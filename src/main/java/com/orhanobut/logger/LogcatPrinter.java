/*
 * Formats log calls into text, prefixes the thread name and the caller frames its settings ask
 * for, and hands the entry to the settings' adapter. The tag persists between calls, and tag()
 * returns the one shared settings object, so level, frame count and adapter changes made through
 * it apply to every later entry.
 */
package com.orhanobut.logger;

import android.util.Log;

/**
 * Prints each entry with the thread and the calling methods its settings ask for, unless the log
 * level is NONE.
 */
final class LogcatPrinter implements Printer {

    private final LoggerSettings settings = new LoggerSettings();
    private String tag = "PRETTYLOGGER";

    @Override
    public LoggerSettings tag(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public void object(Object object) {
        print(Log.DEBUG, String.valueOf(object));
    }

    @Override
    public void log(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        if (throwable == null) {
            print(Log.DEBUG, text);
        } else {
            print(Log.ERROR, text + " : " + Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void info(String message, Object... args) {
        print(Log.INFO, format(message, args));
    }

    private void print(int priority, String message) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        StringBuilder entry = new StringBuilder();
        if (settings.isShowThreadInfo()) {
            entry.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int first = 0;
        // Finds the first frame of Logger; the frames after it belong to its caller. If no Logger
        // frame exists, first ends at trace.length and no frames are printed.
        while (first < trace.length && !trace[first].getClassName().equals(Logger.class.getName())) {
            first++;
        }
        // Skips the Logger frame itself plus methodOffset more frames; the loop then adds at most
        // methodCount frames and stops at the end of the trace.
        first += 1 + settings.getMethodOffset();
        for (int i = first; i < first + settings.getMethodCount() && i < trace.length; i++) {
            entry.append(trace[i]).append('\n');
        }
        settings.getLogAdapter().log(priority, tag, entry.append(message).toString());
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is used as is, so a literal percent sign in it cannot make
        // String.format throw.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
