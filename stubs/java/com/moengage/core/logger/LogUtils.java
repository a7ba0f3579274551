// Stand-in for the MoEngage SDK's LogUtils: turns a Throwable into its stack trace text.
package com.moengage.core.logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    public static String getStackTraceString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
