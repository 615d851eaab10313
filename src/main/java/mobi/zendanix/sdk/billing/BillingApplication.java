/*
 * Loads a native library and creates the BillingSDK singleton when the application starts. After
 * that, the context-free BillingSDK.getInstance can be used anywhere.
 */
package mobi.zendanix.sdk.billing;

import android.app.Application;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 计费SDK初始化类
 */

public class BillingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public static void init(Application context) {
        try {
            System.loadLibrary("megjb");
        } catch (Exception e) {
            Logger.e(e);
        }

        // 初始化计费SDK
        BillingSDK.getInstance(context);
    }

}
