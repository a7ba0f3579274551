// Stand-in for the MoEngage SDK's LogcatLogAdapter: writes log lines to logcat with
// android.util.Log. The level filter is applied by Logger, so every line that reaches it is written.
package com.moengage.core.logger;

import android.util.Log;

public class LogcatLogAdapter implements LogAdapter {

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }

    @Override
    public void log(int level, String tag, String message) {
        // LogPrinter's scale: 5 verbose, 4 debug, 3 warn, 2 error, 1 fatal, 0 info.
        int priority;
        switch (level) {
            case 5:
                priority = Log.VERBOSE;
                break;
            case 4:
                priority = Log.DEBUG;
                break;
            case 3:
                priority = Log.WARN;
                break;
            case 2:
                priority = Log.ERROR;
                break;
            case 1:
                priority = Log.ASSERT;
                break;
            default:
                priority = Log.INFO;
        }
        Log.println(priority, tag, message);
    }
}
