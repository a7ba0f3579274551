// Stand-in for the MoEngage SDK's LogAdapter: an output that the tree's LogPrinter writes to.
package com.moengage.core.logger;

public interface LogAdapter {
    boolean isLoggable(int level, String tag);

    void log(int level, String tag, String message);
}
