// Stand-in for Crashlytics (library not served by any registry): crash reporting kept on the
// device. An uncaught exception is written as a report to files/crash-reports/ and logged, then
// handed on to the handler that was there before.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class Crashlytics {

    private static volatile File reportDir;

    public void start(Context context) {
        boolean installed = reportDir != null;
        reportDir = new File(context.getFilesDir(), "crash-reports");
        if (installed) return;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            report(thread, throwable);
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }

    private static void report(Thread thread, Throwable throwable) {
        Log.e("Crashlytics", "Crash in thread " + thread.getName(), throwable);
        File dir = reportDir;
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")))) {
            out.println(new Date() + " thread " + thread.getName());
            throwable.printStackTrace(out);
        } catch (Exception e) {
            Log.e("Crashlytics", "Crash report not written", e);
        }
    }
}
