/*
 * Runs one check per start, in order on the IntentService worker thread: the network read, the
 * version comparison, then the launch. Every failure along the way, from a timeout to a short or
 * non-numeric response, is logged and ends the pass with no retry and no callback to the game.
 */
package mobi.zendanix.sdk.update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.log.Logger;

/**
 * 游戏升级服务：向meta-data ZENDANIX_UPDATE_URL指定的升级服务器查询最新版本
 * （第一行版本号，第二行下载地址），比已安装的版本新时打开下载地址。
 * 在工作线程上运行，完成后自行停止。
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * 启动升级服务
     */
    public static void start(Context context) {
        context.startService(new Intent(context, UpdateService.class));
    }

    /**
     * Suppresses the deprecation warning for PackageInfo.versionCode, which is read below.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(Intent intent) {
        String url = MetaData.getString(this, "ZENDANIX_UPDATE_URL", null);
        if (url == null) {
            Logger.d("未设置升级地址");
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // With both timeouts at 5000 ms, a silent server holds the worker thread about 5 s to
            // connect, plus up to 5 s for each stalled read.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int newestVersion;
            String downloadUrl;
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), "UTF-8"));
            try {
                // " 12 " parses to 12 after trim. A missing line makes readLine return null and
                // trim throw, and the outer catch logs that.
                newestVersion = Integer.parseInt(reader.readLine().trim());
                downloadUrl = reader.readLine().trim();
            } finally {
                reader.close();
                conn.disconnect();
            }
            int installedVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
            // Example: server 12 against installed 11 opens the link; an equal or lower number
            // opens nothing.
            if (newestVersion > installedVersion) {
                Logger.d("发现新版本：" + newestVersion);
                Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                // NEW_TASK is required because a Service has no activity task to start into.
                download.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(download);
            } else {
                Logger.d("已是最新版本：" + installedVersion);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
