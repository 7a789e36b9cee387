/*
 * Prepares process-wide SDK state when the app starts: the log folder is initialized, the stored
 * debug and test-environment flags are copied into DebugConfig and ApiClient, and a crash handler
 * is installed that writes a timestamped stack trace to the exception log before handing the crash
 * on.
 */
package com.melrolor.sdk.ui;

import android.app.Application;

import com.melrolor.sdk.api.network.ApiClient;
import com.melrolor.sdk.api.network.SdkSession;
import com.melrolor.sdk.api.util.DebugConfig;
import com.melrolor.sdk.api.util.LogFileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's Application: its log folder, the debug and test settings restored, and an uncaught
 * exception recorded in the exception log.
 */
public class GZYXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the log folder exists before any crash can be written to it.
        LogFileUtil.init(this);
        DebugConfig.enabled = SdkSession.getInstance().isDebugEnabled(this);
        ApiClient.API.setTestMode(SdkSession.getInstance().isTestEnv(this));
        // The earlier default handler is captured so it still runs after the trace is written;
        // dropping it would stop the platform's usual crash handling.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                StringWriter trace = new StringWriter();
                error.printStackTrace(new PrintWriter(trace));
                // A fixed pattern and locale keep every entry's timestamp in one format whatever
                // the device settings are.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                LogFileUtil.writeFile(time + " " + thread.getName() + "\n" + trace + "\n",
                        LogFileUtil.getExceptionLogFile(GZYXApplication.this), true);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
