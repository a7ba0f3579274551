// Stand-in for the MoEngage SDK's core Logger: static logging calls, passed at or below the set
// level to the tree's own LogPrinter, whose adapters (LogcatLogAdapter) write to logcat.
package com.moengage.core;

import com.moengage.core.logger.LogAdapter;
import com.moengage.core.logger.LogPrinter;
import com.moengage.core.logger.Printer;

public class Logger {

    private static final Printer printer = new LogPrinter();

    // Same scale as LogPrinter: 5 verbose, 4 debug, 3 warn, 2 error.
    private static int logLevel = 5;

    public static void addLogAdapter(LogAdapter adapter) {
        printer.addAdapter(adapter);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String message) {
        if (logLevel >= 5) printer.v(message, null);
    }

    public static void d(String message) {
        if (logLevel >= 4) printer.d(message, null);
    }

    public static void e(String message) {
        e(message, null);
    }

    public static void e(String message, Throwable throwable) {
        if (logLevel >= 2) printer.e(message, throwable);
    }
}
