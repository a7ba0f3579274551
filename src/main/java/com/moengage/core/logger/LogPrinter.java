/*
 * Fans log calls out to every registered adapter. The level methods v, d, w, e, f and i each map
 * to a fixed number and pass it, with the current tag, to log(). log() asks each adapter in turn
 * whether it accepts that level and tag. It sends only to those adapters, appending the
 * throwable's stack-trace text to the message when there is one. Null adapters are ignored on add
 * and remove.
 */
package com.moengage.core.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>This implementation of {@link Printer} is responsible for
 * sending data to {@link LogAdapter} adapters
 */
public class LogPrinter implements Printer{

    /**
     * Adapters are called in the order they were added. Adding the same adapter twice keeps both
     * entries, so it logs each message twice.
     */
    private List<LogAdapter> logAdapters = new ArrayList<>();
    private String tag = "MoEngage_v10300";

    @Override
    public void setTag(String tag){
        this.tag = tag;
    }

    @Override
    public void addAdapter(LogAdapter adapter){
        if(adapter != null){
            logAdapters.add(adapter);
        }
    }

    @Override
    public void removeAdapter(LogAdapter adapter){
        if(adapter != null){
            // List.remove drops only the first matching entry, so a doubly added adapter stays
            // registered once.
            logAdapters.remove(adapter);
        }
    }

    @Override
    public void clearAllAdapters() {
        logAdapters.clear();
    }

    @Override
    public void v(String message, Throwable throwable) {
        // Levels run from 5 for verbose down to 0 for info; these numbers are what isLoggable
        // receives.
        log(5,tag,message,throwable);
    }

    @Override
    public void d(String message, Throwable throwable) {
        log(4,tag,message,throwable);
    }

    @Override
    public void w(String message, Throwable throwable) {
        log(3,tag,message,throwable);
    }

    @Override
    public void e(String message, Throwable throwable) {
        log(2,tag,message,throwable);
    }

    @Override
    public void f(String message, Throwable throwable) {
        log(1,tag,message,throwable);
    }

    @Override
    public void i(String message, Throwable throwable){
        log(0,tag,message,throwable);
    }

    @Override
    public void log(int level, String tag, String message, Throwable throwable) {
        for(LogAdapter adapter : logAdapters){
            // The tag parameter shadows the field, so direct callers of log() can use a tag other
            // than the one set by setTag.
            if(adapter.isLoggable(level,tag)){
                // each adapter gets the stack trace appended only once
                String logMessage = message;
                if(throwable!=null)
                    logMessage = message+" : "+LogUtils.getStackTraceString(throwable);
                adapter.log(level,tag,logMessage);
            }
        }
    }

}
