/*
 * Checks that MainActivity.DoLogin toasts the login outcome, sets the billing SDK's user info on
 * success, and sends LoginResult to PayManager with 0 on failure and 1 on success. The carrier
 * payment method's static setter decides whether anyone is signed in.
 */
package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

import carrier.billing.CarrierPaymentMethod;
import mobi.zendanix.sdk.billing.BillingSDK;

public class LoginTest extends AppTestCase {

    @Test
    public void doLoginReportsSignedInUserOrFailure() {
        MainActivity activity = startGame();
        activity.DoLogin();
        assertEquals("登录失败！原因：未登录", latestToast());
        assertNull(BillingSDK.getInstance().getUserInfo());

        // From here on the carrier's doLogin succeeds with this id, so the same activity now signs
        // in.
        CarrierPaymentMethod.setSignedInUserId("u42");
        activity.DoLogin();
        assertEquals("登录成功！用户ID：u42", latestToast());
        assertEquals("u42", BillingSDK.getInstance().getUserInfo().getId());
        assertEquals(Arrays.asList("PayManager.LoginResult(0)", "PayManager.LoginResult(1)"),
                unityMessages());
    }

    @Test
    public void loginFailsWithCode16WithoutLoginSupport() throws Exception {
        startGameWithoutPaymentMethod().DoLogin();
        assertEquals("登录失败！原因：底层SDK不支持用户登录", latestToast());
        assertEquals(Arrays.asList("PayManager.LoginResult(0)"), unityMessages());
    }
}
