/*
 * Checks DeviceManager's static helpers against Robolectric's shadowed device state. getDeviceInfo
 * reads IMEI, IMSI, MAC and network type when the permissions are granted and gives null or 0
 * without them. It builds the device id as the lowercase MD5 of MAC, IMEI and IMSI joined. The
 * network, Wi-Fi, installed-package and SD-card checks follow the shadowed permission,
 * connectivity, package and storage state.
 */
package mobi.zendanix.sdk.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.zendanix.zjth.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import mobi.zendanix.sdk.util.Hash;

public class DeviceManagerTest extends AppTestCase {

    @Test
    public void deviceInfoWithPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        shadowOf(telephony).setSubscriberId("460001234567890");
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_HSPA);

        DeviceInfo info = DeviceManager.getDeviceInfo(app());
        assertEquals(1, info.getPlatform());
        assertEquals("860000000000001", info.getImei());
        assertEquals("460001234567890", info.getImsi());
        assertNotNull(info.getMac());
        // HSPA set above maps to 3; without READ_PHONE_STATE the type is 0, as the next test
        // shows.
        assertEquals(3, info.getNetworkType());
        assertEquals(Build.VERSION.SDK_INT, info.getOsVersion());
        assertTrue(info.getScreenWidth() > 0);
        // Device id: MAC, then IMEI, then IMSI with no separators, hashed and lowercased.
        assertEquals(Hash.MD5(info.getMac() + "860000000000001460001234567890").toLowerCase(),
                info.getDeviceId());
        // Only the shape is pinned, 32 lowercase hex characters; its inputs are not checked here.
        assertTrue(info.getFingerPrint().matches("[0-9a-f]{32}"));
    }

    @Test
    public void deviceInfoWithoutPermissions() {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE);
        DeviceInfo info = DeviceManager.getDeviceInfo(app());
        assertNull(info.getMac());
        assertNull(info.getImei());
        assertEquals(0, info.getNetworkType());
        assertEquals(Build.MODEL, info.getModel());
        // With no identifier readable the id still exists: the MD5 of an empty input, not of the
        // text null.
        assertEquals(Hash.MD5("").toLowerCase(), info.getDeviceId());
        // A null context yields null instead of throwing.
        assertNull(DeviceManager.getDeviceInfo(null));
    }

    @Test
    public void deviceChecksFollowDeviceState() {
        // Here isNetworkAvaliable tracks the INTERNET permission, not a connection state.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(DeviceManager.isNetworkAvaliable(app()));
        shadowOf(app()).denyPermissions(Manifest.permission.INTERNET);
        assertFalse(DeviceManager.isNetworkAvaliable(app()));

        ConnectivityManager connectivity = (ConnectivityManager) app()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same Wi-Fi network in both states shows that isUsingWifi needs CONNECTED, not just a
        // Wi-Fi entry.
        for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.CONNECTED,
                NetworkInfo.State.DISCONNECTED}) {
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                    ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                            state));
            assertEquals(state == NetworkInfo.State.CONNECTED, DeviceManager.isUsingWifi(app()));
        }

        assertTrue(DeviceManager.isApkInstalled(app(), app().getPackageName()));
        assertFalse(DeviceManager.isApkInstalled(app(), "com.example.absent"));
        // An empty package name gives false rather than an exception.
        assertFalse(DeviceManager.isApkInstalled(app(), ""));

        // Mounted counts as a present card and removed does not.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DeviceManager.isSDCardExists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(DeviceManager.isSDCardExists());
    }
}
