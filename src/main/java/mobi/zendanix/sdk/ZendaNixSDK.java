/*
 * Process-wide core object built by the first getInstance call. It keeps three things fixed from
 * then on: the application context, a Handler on the main looper and the AppInfo read from assets.
 */
package mobi.zendanix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import mobi.zendanix.sdk.android.app.AppInfo;

/**
 * 核心SDK
 */
public class ZendaNixSDK {
    /**
     * Tests clear this field by reflection under the name "instance", so renaming it breaks their
     * reset between tests.
     */
    private static ZendaNixSDK instance;

    private final Context context;
    private final Handler mainHandler;
    private final AppInfo appInfo;

    private ZendaNixSDK(Context context) {
        // Keeps the application context, not the caller's, so the static singleton does not hold
        // an activity alive.
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        appInfo = AppInfo.load(this.context);
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static synchronized ZendaNixSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ZendaNixSDK(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return 应用信息，没有时为null
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 在主线程显示一条Toast
     */
    public void makeToast(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
