/*
 * Checks where the channel id comes from and how a SIM operator code maps to an Operator. The
 * installed package's meta-data is edited through the Robolectric package manager shadow.
 */
package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.methods.Operator;

public class ChannelAndOperatorTest extends AppTestCase {

    @Test
    public void channelIdComesFromManifest() {
        assertEquals("zendanix", BillingSDK.getInstance().getChannelId());
    }

    @Test
    public void channelIdFallsBackToUmengChannel() {
        Bundle metaData = shadowOf(app().getPackageManager())
                .getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        metaData.remove("ZENDANIX_CHANNEL_ID");
        // With the primary key removed, a second meta-data key supplies the channel.
        metaData.putString("UMENG_CHANNEL", "umeng");
        assertEquals("umeng", BillingSDK.getInstance().getChannelId());
        metaData.remove("UMENG_CHANNEL");
        // Removing the fallback key afterwards leaves the answer unchanged, so the channel id must
        // be kept after the first lookup rather than read each time.
        assertEquals("umeng", BillingSDK.getInstance().getChannelId());
    }

    @Test
    public void operatorFollowsSimMccMnc() {
        MainActivity activity = startGame();
        TelephonyManager telephony = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String[] mccMncs = {"46000", "46001", "46003", "310260"};
        Operator[] operators = {Operator.CHINA_MOBILE, Operator.CHINA_UNICOM,
                Operator.CHINA_TELECOM, Operator.UNKNOWN};
        for (int i = 0; i < mccMncs.length; i++) {
            // Each SIM code is set before its lookup, and the operator must be read again on every
            // call rather than cached.
            shadowOf(telephony).setSimOperator(mccMncs[i]);
            assertEquals(operators[i], BillingSDK.getInstance().getOperator(activity));
        }
    }
}
