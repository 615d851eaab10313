/*
 * Writes debug text and exceptions to android.util.Log under one tag; a null exception message is
 * logged as the text "null".
 */
package mobi.zendanix.sdk.android.log;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {
    public static final String TAG = "ZendaNixSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
