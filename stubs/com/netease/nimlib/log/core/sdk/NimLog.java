// Stand-in for the NetEase NIM SDK's NimLog: the SDK's log, written to the Android log.
package com.netease.nimlib.log.core.sdk;

import android.util.Log;

public class NimLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
