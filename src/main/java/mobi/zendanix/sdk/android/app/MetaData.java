/*
 * Looks up one application meta-data value through the package manager and always returns text. It
 * falls back to the given default when the bundle, the key or the package itself is missing.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 读取AndroidManifest.xml中application的meta-data
 */
public class MetaData {

    /**
     * @return meta-data的值（数字也按文本返回），没有时返回defaultValue
     */
    public static String getString(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = (metaData == null) ? null : metaData.get(key);
            // String.valueOf turns a numeric entry such as 123 into "123", so integer and string
            // meta-data read the same.
            return (value == null) ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
            return defaultValue;
        }
    }
}
