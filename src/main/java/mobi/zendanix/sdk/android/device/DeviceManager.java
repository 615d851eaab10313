/*
 * Gathers device and network identifiers into a DeviceInfo, and offers small checks for
 * connectivity, Wi-Fi, installed packages and external storage. getDeviceInfo reads each source in
 * its own try block and logs any failure, so a missing service or exception leaves those fields
 * unset while the rest are still filled. Identifiers that need a permission are read only when
 * PermissionChecker reports that permission as granted. The network type is written in stages, and
 * later stages override earlier ones. The device id and the fingerprint are lowercase MD5 hashes
 * built from the collected values.
 */
package mobi.zendanix.sdk.android.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mobi.zendanix.sdk.android.app.PermissionChecker;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 设备管理器
 */

public class DeviceManager {
    /**
     * 获取设备信息
     * 
     * @param context
     * @return DeviceInfo对象
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // A null context gives null rather than a partly filled DeviceInfo.
        if (context == null) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        // 获取平台
        info.setPlatform(1);

        // These stay empty when their permission is missing or the read fails, so they add nothing
        // to the hashed device id.
        String mac = "";
        String imei = "";
        String imsi = "";

        // 获取AndroidId
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID needs no permission, so it is read even when every permission check below
        // fails.
        info.setAndroidId(androidId);

        // 获取MacAddress
        // 需要权限android.Manifest.permission.ACCESS_WIFI_STATE
        try {
            if (PermissionChecker.hasPermission(context,
                    android.Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiMgr = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                // When Wi-Fi is off, it is switched on only for the read and then switched off
                // again. This needs the extra CHANGE_WIFI_STATE permission, and without it no
                // Wi-Fi fields are set.
                if (wifiMgr.isWifiEnabled()) {
                    // mac地址
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo != null) {
                        mac = wifiInfo.getMacAddress();
                        info.setMac(mac);
                        info.setWifiSsid(wifiInfo.getSSID());
                        info.setWifiBssid(wifiInfo.getBSSID());
                    }
                } else {
                    // 如果wifi没有打开，则打开wifi获取wifi信息，并自动关闭
                    if (PermissionChecker
                            .hasPermission(
                                    context,
                                    android.Manifest.permission.CHANGE_WIFI_STATE)) {

                        wifiMgr.setWifiEnabled(true);
                        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                        if (wifiInfo != null) {
                            mac = wifiInfo.getMacAddress();
                            info.setMac(mac);
                            info.setWifiSsid(wifiInfo.getSSID());
                            info.setWifiBssid(wifiInfo.getBSSID());
                        }
                        wifiMgr.setWifiEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        try {
            // 获取IMEI
            // 需要权限Manifest.permission.READ_PHONE_STATE
            if (PermissionChecker.hasPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE)) {

                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId and getSubscriberId can return null, and that value is stored as is.
                if (telephonyManager != null) {
                    // imei
                    imei = telephonyManager.getDeviceId();
                    info.setImei(imei);
                    // imsi
                    imsi = telephonyManager.getSubscriberId();
                    info.setImsi(imsi);

                    // 获取手机网络类型
                    int networkType = telephonyManager.getNetworkType();
                    // The network type codes are 1 for Wi-Fi, 2 for 2G, 3 for 3G, 4 for a proxy
                    // and 5 for anything else. NETWORK_TYPE_UNKNOWN counts as 2, while types not
                    // listed, such as LTE, fall to 5.
                    switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_CDMA: // cdma
                    case TelephonyManager.NETWORK_TYPE_EDGE: // edge
                    case TelephonyManager.NETWORK_TYPE_GPRS: // gprs
                    case TelephonyManager.NETWORK_TYPE_IDEN: // iden
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xrtt
                        info.setNetworkType(2);// 2g
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPA: // hspa
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // hsdpa
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // hsupa
                    case TelephonyManager.NETWORK_TYPE_UMTS: // umts
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // evdo_0
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // evdo_a
                        info.setNetworkType(3);// 3g
                        break;
                    default:
                        info.setNetworkType(5);// 未知
                        break;
                    }
                    // 看看是否存在代理
                    String proxyHost = Proxy.getDefaultHost();
                    // A proxy host overrides the radio type with 4. This check sits inside the
                    // telephony block, so without READ_PHONE_STATE the proxy is never checked.
                    if (proxyHost != null) {
                        info.setNetworkType(4);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }

        // 获取操作系统版本信息
        info.setBrand(android.os.Build.BRAND);
        // Brand, model and API level come from static Build fields and need no permission.
        info.setModel(android.os.Build.MODEL);
        info.setOsVersion(android.os.Build.VERSION.SDK_INT);

        // 看看是否使用wifi, 如果使用wifi, 修改网络类型
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo nInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (nInfo != null) {
                    // This runs after the telephony block, so an active Wi-Fi connection wins. For
                    // example, an LTE device behind a proxy first gets 5, then 4, and finally 1.
                    // Without READ_PHONE_STATE, this is the only place the type is set.
                    if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        info.setNetworkType(1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        // 屏幕相关信息
        try {

            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {

                @SuppressWarnings("deprecation")
                Display display = manager.getDefaultDisplay();
                info.setScreenWidth(display.getWidth());
                info.setScreenHeight(display.getHeight());

            }

        } catch (Exception e) {
            Logger.e(e);
        }

        // 获取设备唯一Id: mac、imei、imsi拼接后进行MD5
        String deviceId = Hash.MD5(mac + imei + imsi);
        // With no Wi-Fi permission, for example, the hash covers only the imei followed by the
        // imsi. A null hash result is stored as the empty string.
        info.setDeviceId(deviceId == null ? "" : deviceId.toLowerCase());

        // 获取设备指纹, cat /proc/cpuinfo 返回的内容和 cat /proc/devices返回的内容进行MD5
        String fingerPrint = getFingerPrint();
        info.setFingerPrint(fingerPrint);

        return info;
    }

    /**
     * Returns the lowercase MD5 of the text of /proc/cpuinfo followed by /proc/devices. It returns
     * an empty string when either command fails with an IOException.
     */
    private static String getFingerPrint() {
        String fingerPrintMD5 = "";
        try {
            StringBuilder sb = new StringBuilder(1024);

            // cat /proc/cpuinfo
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String content = reader.readLine();
            // Lines are appended without separators, so line breaks do not affect the hash, only
            // the order and content of the text.
            while (content != null) {
                sb.append(content);
                content = reader.readLine();

            }
            reader.close();
            process.destroy();

            // cat /proc/devices
            process = Runtime.getRuntime().exec("cat /proc/devices");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            content = reader.readLine();
            while (content != null) {
                sb.append(content);
                content = reader.readLine();
            }
            reader.close();
            process.destroy();

            // If Hash.MD5 returns null, null is returned rather than the empty starting value.
            fingerPrintMD5 = Hash.MD5(sb.toString());
            if (fingerPrintMD5 != null) {
                fingerPrintMD5 = fingerPrintMD5.toLowerCase();
            }
        } catch (IOException e) {
            Logger.e(e);
        }

        return fingerPrintMD5;
    }

    /**
     * 返回当前网络的活动状态
     * 
     * @param context
     * @return 当前是否保持着网络数据连接
     */
    public static boolean isNetworkAvaliable(Context context) {
        // Without the INTERNET permission, this reports no network whatever the actual connection
        // state.
        if (!PermissionChecker.hasPermission(context,
                android.Manifest.permission.INTERNET)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (manager != null) {
            activeNetworkInfo = manager.getActiveNetworkInfo();
        }
        // Gives true only for an active network that is connected. A connecting or absent network
        // gives false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断WiFi是否已连接
     * 
     * @param context
     * @return
     */
    public static boolean isUsingWifi(Context context) {
        boolean result = false;
        // A device without a Wi-Fi network type gives false.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the CONNECTED state counts, so CONNECTING or DISCONNECTED give false even when
        // Wi-Fi is switched on.
        if (wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
            result = true;
        }
        return result;
    }

    /**
     * 判断指定应用是否已经安装
     * 
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isApkInstalled(Context context, String pkgName) {
        boolean isInstalled = false;
        // An empty name skips the lookup and gives false, and a NameNotFoundException also gives
        // false.
        if (!StringUtil.isEmpty(pkgName)) {
            try {
                context.getPackageManager().getPackageInfo(pkgName, 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return isInstalled;
    }

    /**
     * 判断sdcard是否存在
     * 
     * @return boolean
     */
    public static boolean isSDCardExists() {
        // Only MEDIA_MOUNTED counts, so storage that is mounted read-only or absent gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
