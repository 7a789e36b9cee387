/*
 * Writes SDK log lines to logcat when DebugConfig.enabled is set, and to files under gzyx_log in
 * the app's files directory when that folder's .log_set file holds 1. init must run first: until
 * logDir is set, lines still reach logcat but no file is written. log writes a timestamped line to
 * log_all.log, and logGzyx writes the same line to log_all.log and log_gzyx.log. readFile and
 * writeFile are shared helpers that log I/O errors and do not throw them.
 */
package com.melrolor.sdk.api.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 的日志文件。".log_set" 为 "1" 时，SDK 的日志行写入 log_all.log（运行日志），
 * 其中 SDK 接口的调用与回调也写入 log_gzyx.log（果子日志）
 */
public class LogFileUtil {
    private static final String TAG = "GZYXSDK";
    private static final String DIR = "gzyx_log";
    /**
     * Null until init; write skips file output while it is null.
     */
    private static File logDir;

    /**
     * 由 GZYXApplication 调用，定下日志目录
     */
    public static void init(Context context) {
        logDir = new File(context.getFilesDir(), DIR);
        // Its result is not checked; writeFile also creates the parent folders before each write.
        logDir.mkdirs();
    }

    public static File getLogDir() {
        return logDir;
    }

    public static File getExceptionLogFile(Context context) {
        // Built from the files directory rather than logDir, so it works before init; it lies in
        // the same folder.
        return new File(new File(context.getFilesDir(), DIR), "exception.log");
    }

    public static void writeFile(String content, File file, boolean append) {
        File parent = file.getParentFile();
        if (parent != null) {
            // Creates missing folders so the first write into a new directory succeeds.
            parent.mkdirs();
        }
        // append false truncates the file first; try-with-resources closes the stream whether or
        // not the write fails.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "writeFile " + file, e);
        }
    }

    /**
     * @return 文件内容，文件不存在或读不了时为 null
     */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from file.length at the time of the call; bytes added after that are not read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                // read may return fewer bytes than asked, so it loops; -1 means the file got
                // shorter, and only the bytes actually read are decoded.
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readFile " + file, e);
            return null;
        }
    }

    /**
     * 运行日志
     */
    public static void log(String msg) {
        write(msg, false);
    }

    /**
     * SDK 接口的调用与回调
     */
    public static void logGzyx(String msg) {
        write(msg, true);
    }

    private static void write(String msg, boolean gzyx) {
        if (DebugConfig.enabled) {
            Log.d(TAG, msg);
        }
        if (logDir == null) {
            return;
        }
        // The switch is reread from disk for every line, so creating or changing .log_set takes
        // effect at once.
        String level = readFile(new File(logDir, ".log_set"));
        // Trimmed first, so 1 followed by a newline also enables file logging; any other content,
        // or a missing file, keeps it off.
        if (level == null || !"1".equals(level.trim())) {
            return;
        }
        // The device's local time to the second, a space, the message and a newline.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + msg + "\n";
        writeFile(line, new File(logDir, "log_all.log"), true);
        if (gzyx) {
            writeFile(line, new File(logDir, "log_gzyx.log"), true);
        }
    }
}
