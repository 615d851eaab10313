/*
 * Starts the app under Robolectric and checks what start-up produces: the SDK singleton, the
 * focused player, the music stream and the upgrade service start. It then checks that activity
 * events reach the payment method in order. A separate test checks that a rotation reaches
 * callbacks registered on the activity.
 */
package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import carrier.billing.CarrierPaymentMethod;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.update.UpdateService;

public class AppStartTest extends AppTestCase {

    @Test
    public void appStartCreatesSdkAndGameScreenReachesPaymentMethod() {
        // The manifest's application class must be MyApplication, and BillingSDK must be ready
        // before any activity starts.
        assertTrue(app() instanceof MyApplication);
        BillingSDK sdk = BillingSDK.getInstance();
        assertEquals("指尖童话", sdk.getGameName());
        assertTrue(sdk.isUserLoginSupported());

        MainActivity activity = startGame();
        // Checks that the Unity player actually holds focus, not merely that it is in the view
        // tree.
        assertTrue(activity.findViewById(android.R.id.content).findFocus() instanceof UnityPlayer);
        assertEquals("4000000000", sdk.getServicePhone());
        assertFalse(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .isStreamMute(AudioManager.STREAM_MUSIC));
        // Starting the game must start UpdateService; getNextStartedService takes that intent off
        // the shadow's queue.
        assertEquals(UpdateService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        Intent payScreen = new Intent("pay");
        activity.startActivityForResult(payScreen, 7);
        // receiveResult feeds RESULT_OK, which is -1, back for request 7. That is why the log
        // expects "onActivityResult 7 -1".
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK, null);
        sdk.onEvent(activity, "level1");
        sdk.moreGames(activity);
        activity.onPause();
        // The logged calls are compared in exact order, so adding, dropping or reordering a
        // forwarded call breaks this assertion.
        assertEquals(Arrays.asList("init", "onResume", "onActivityResult 7 -1", "onEvent level1",
                "viewMoreGames", "onPause"), carrierCalls());
    }

    @Test
    public void musicIsMutedWhenPaymentMethodAsksForSilence() {
        // Set before the game starts so the payment method asks for silence during start-up; the
        // shared teardown resets it afterwards.
        CarrierPaymentMethod.setSilent(true);
        MainActivity activity = startGame();
        assertTrue(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void rotationHandledByTheGameReachesTheActivityCallbacks() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        final List<Configuration> seen = new ArrayList<Configuration>();
        controller.get().registerComponentCallbacks(new ComponentCallbacks() {
            public void onConfigurationChanged(Configuration newConfig) {
                seen.add(newConfig);
            }

            public void onLowMemory() {
            }
        });
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Exactly one callback carrying the landscape orientation is expected after this change.
        controller.configurationChange(landscape);
        assertEquals(1, seen.size());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, seen.get(0).orientation);
    }
}
