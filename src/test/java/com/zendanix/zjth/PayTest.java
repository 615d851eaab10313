/*
 * Checks how MainActivity.PayPrice turns a price index into a billing request on the carrier
 * payment method. Each result is toasted and sent to PayManager as PayResult, with 0 for success
 * and the carrier's error code otherwise. With no paid amount set the carrier answers 402. When
 * login is required before paying, the carrier answers 401 until a user is signed in.
 */
package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import carrier.billing.CarrierPaymentMethod;

public class PayTest extends AppTestCase {

    @Test
    public void payPriceReportsPaymentOrErrorCode() {
        MainActivity activity = startGame();
        activity.PayPrice("1");
        // Index 1 reaches the carrier as billing code 001, which its unpaid message echoes.
        assertEquals("支付失败！代码：402，原因：未支付：001", latestToast());

        CarrierPaymentMethod.setPaidAmount(6.0);
        activity.PayPrice("1");
        assertEquals("支付成功！", latestToast());
        assertEquals(Arrays.asList("PayManager.PayResult(402)", "PayManager.PayResult(0)"),
                unityMessages());
    }

    @Test
    public void unknownIndexIsPassedOnAsBillingCode() {
        startGame().PayPrice("99");
        assertEquals("支付失败！代码：402，原因：未支付：99", latestToast());
    }

    @Test
    public void loginRunsBeforePayWhenRequired() {
        CarrierPaymentMethod.setLoginBeforePay(true);
        MainActivity activity = startGame();
        activity.PayPrice("2");
        assertEquals("支付失败！代码：401，原因：未登录", latestToast());

        CarrierPaymentMethod.setSignedInUserId("u42");
        CarrierPaymentMethod.setPaidAmount(12.0);
        activity.PayPrice("2");
        assertEquals("支付成功！", latestToast());
        assertEquals(Arrays.asList("PayManager.PayResult(401)", "PayManager.PayResult(0)"),
                unityMessages());
        // Only one startPay is logged: the first attempt stopped at the failed login, and index 2
        // went out as billing code 002.
        assertEquals(Arrays.asList("init", "onResume", "startPay 2 002"), carrierCalls());
    }

    @Test
    public void payFailsWithoutPaymentMethod() throws Exception {
        startGameWithoutPaymentMethod().PayPrice("1");
        assertEquals("支付失败！代码：1，原因：无可使用的计费方式！", latestToast());
        assertEquals(Arrays.asList("PayManager.PayResult(1)"), unityMessages());
    }
}
