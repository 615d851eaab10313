/*
 * Reads app_info.properties from the assets and exposes its channelId value. A missing or
 * unreadable file gives a null AppInfo rather than an exception, so callers must check for null.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 核心SDK的应用信息，来自assets中的app_info.properties
 */
public class AppInfo {
    public static final String FILE_NAME = "app_info.properties";

    private String channelId;

    /**
     * @return 应用信息，应用没有该文件时返回null
     */
    public static AppInfo load(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            try {
                properties.load(in);
            } finally {
                // The stream is closed even when load throws; that IOException still reaches the
                // outer catch and gives null.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        AppInfo info = new AppInfo();
        // Null when the file exists but has no channelId key.
        info.channelId = properties.getProperty("channelId");
        return info;
    }

    public String getChannelId() {
        return channelId;
    }
}
