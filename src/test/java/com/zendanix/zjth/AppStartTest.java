package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;

import carrier.billing.CarrierPaymentMethod;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.update.UpdateService;

public class AppStartTest extends AppTestCase {

    @Test
    public void appStartCreatesSdkAndGameScreenReachesPaymentMethod() {
        assertTrue(app() instanceof MyApplication);
        BillingSDK sdk = BillingSDK.getInstance();
        assertEquals("指尖童话", sdk.getGameName());
        assertTrue(sdk.isUserLoginSupported());

        MainActivity activity = startGame();
        assertTrue(activity.findViewById(android.R.id.content).findFocus() instanceof UnityPlayer);
        assertEquals("4000000000", sdk.getServicePhone());
        assertFalse(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(UpdateService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());

        Intent payScreen = new Intent("pay");
        activity.startActivityForResult(payScreen, 7);
        shadowOf(activity).receiveResult(payScreen, Activity.RESULT_OK, null);
        sdk.onEvent(activity, "level1");
        sdk.moreGames(activity);
        activity.onPause();
        assertEquals(Arrays.asList("init", "onResume", "onActivityResult 7 -1", "onEvent level1",
                "viewMoreGames", "onPause"), carrierCalls());
    }

    @Test
    public void musicIsMutedWhenPaymentMethodAsksForSilence() {
        CarrierPaymentMethod.setSilent(true);
        MainActivity activity = startGame();
        assertTrue(((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .isStreamMute(AudioManager.STREAM_MUSIC));
    }
}
