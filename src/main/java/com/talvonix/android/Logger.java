/*
 * Writes SDK log lines to the platform log and, when enabled, appends them to a text file in
 * external storage. Every public method funnels into writeLog with a level from 0 to 3. Nothing is
 * written until setAppContext has supplied a context. A line then passes only if debugLogsEnabled
 * is set in AppConfig or the TalvoNixLogLevel tag is loggable at the mapped platform level.
 */
package com.talvonix.android;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Calendar;

class Logger {
    private static Context getAppContext() {
        return appContext;
    }

    static void setAppContext(Context appContext) {
        Logger.appContext = appContext;
    }

    public static Context appContext;

    public static void logDebug(String tagClass, String message) {
        writeLog(tagClass, message, 2);
    }

    // Levels used here: 0 = error, 1 = info, 2 = debug, 3 = verbose
    private static void writeLog(String tagClass, String message, int logLevel) {
        // Without a context nothing is logged at all, not even to logcat, since the file path
        // below also needs it.
        if (getAppContext() == null) {
            return;
        }

        String tag = "TalvoNix - " + tagClass;
        // isLoggable takes the platform's levels, so the level used here is mapped to them first.
        int[] platformLevels = {Log.ERROR, Log.INFO, Log.DEBUG, Log.VERBOSE};
        if (!AppConfig.getInstance().debugLogsEnabled && !Log.isLoggable("TalvoNixLogLevel", platformLevels[logLevel])) {
            return;
        }

        String level = "";
        switch (logLevel) {
            case 0: {
                Log.e(tag, message);
                level = "Error";
                break;
            }

            case 1: {
                Log.i(tag, message);
                level = "Info";
                break;
            }

            case 2: {
                Log.d(tag, message);
                level = "Debug";
                break;
            }

            case 3: {
                Log.v(tag, message);
                level = "Verbos";
                break;
            }
        }

        // File output also needs the TalvoNixLogWrite tag loggable at VERBOSE, on top of passing
        // the check above.
        if (Log.isLoggable("TalvoNixLogWrite", Log.VERBOSE)) {
            String directory = "";
            FileOutputStream fo = null;

            try {
                // From Android M on, the app-specific external files directory is used; older
                // versions use a folder named after the package under the shared external storage
                // root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    File dir = getAppContext().getExternalFilesDir(null);
                    directory = dir.toString();
                } else {
                    directory = Environment.getExternalStorageDirectory() +
                            "/" + getAppContext().getPackageName();
                }
                String fileName = directory + "/" + "TalvoNixLogs.txt";

                File dir = new File(directory);
                File f = new File(fileName);

                // mkdir creates only the last path element; if a parent is missing the open below
                // throws and the catch logs it.
                if (!dir.exists()) {
                    dir.mkdir();
                }

                if (!f.exists())
                    f.createNewFile();

                // Opened in append mode, so each call adds one tab-separated line of date-time,
                // level, tag and message.
                fo = new FileOutputStream(f, true);
                String timeLog = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
                String newLine = "\n";
                String logMessage = timeLog + "\t" + level + "\t" + tag + "\t" + message;

                logMessage += newLine;

                fo.write(logMessage.getBytes());

            } catch (Exception e) {
                String msg = "Exception in writing log: [dir] " + directory + " [error] " + e.getMessage();
                Log.e(tag, msg);
            } finally {
                // Closing in finally releases the stream even when the write throws; a failure to
                // close is ignored.
                try {
                    if (fo != null) {
                        fo.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Logs at level 0 like logError, writing the message text.
     */
    public static void logErrorWithThrowable(String tag, String message, Throwable e) {
        writeLog(tag, message, 0);
    }

    public static void logError(String tag, String message) {
        writeLog(tag, message, 0);
    }

    public static void logVerbose(String tag, String message) {
        writeLog(tag, message, 3);
    }
}
