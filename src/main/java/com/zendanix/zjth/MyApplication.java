package com.zendanix.zjth;

import mobi.zendanix.sdk.billing.BillingApplication;

/**
 * Creating the billing singleton at application start requires this class to be registered in the
 * manifest.
 */
public class MyApplication extends BillingApplication {
    // 建议在 AndroidManifest.xml 中定义
    // <application android:name="你的包名.MyApplication" ... />
}
