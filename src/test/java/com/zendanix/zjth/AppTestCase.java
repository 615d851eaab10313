package com.zendanix.zjth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import carrier.billing.CarrierPaymentMethod;
import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.billing.BillingSDK;

/**
 * Runs the app as its manifest declares it. The SDK singletons and the stand-in payment method
 * keep static state between Robolectric tests, so each test leaves them as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void resetProcessState() throws Exception {
        // Reflection reaches the private static "instance" fields; renaming either field breaks
        // teardown for every test.
        for (Class<?> singleton : new Class<?>[] {BillingSDK.class, ZendaNixSDK.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Returns each static CarrierPaymentMethod setting to its default, so one test's choices
        // do not leak into the next.
        CarrierPaymentMethod.setPaidAmount(null);
        CarrierPaymentMethod.setSignedInUserId(null);
        CarrierPaymentMethod.setSilent(false);
        CarrierPaymentMethod.setLoginBeforePay(false);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static MainActivity startGame() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the game with no payment method named in the manifest. */
    protected MainActivity startGameWithoutPaymentMethod() throws Exception {
        // Edits the installed package's meta-data, which MetaData reads through the package
        // manager.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.remove("ZENDANIX_PAYMENT_METHOD");
        // Clears singletons built before the edit, so the next getInstance sees the changed
        // meta-data.
        resetProcessState();
        return startGame();
    }

    /** The messages sent to Unity objects, as "object.method(arg)". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static List<String> carrierCalls() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CarrierPaymentMethod.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    protected static String latestToast() {
        // makeToast posts to the main looper, so the looper runs before the latest toast is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }
}
