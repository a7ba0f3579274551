// Stand-in for the MoEngage SDK's Printer: the interface that the tree's LogPrinter implements.
package com.moengage.core.logger;

public interface Printer {
    void setTag(String tag);

    void addAdapter(LogAdapter adapter);

    void removeAdapter(LogAdapter adapter);

    void clearAllAdapters();

    void v(String message, Throwable throwable);

    void d(String message, Throwable throwable);

    void w(String message, Throwable throwable);

    void e(String message, Throwable throwable);

    void f(String message, Throwable throwable);

    void i(String message, Throwable throwable);

    void log(int level, String tag, String message, Throwable throwable);
}
