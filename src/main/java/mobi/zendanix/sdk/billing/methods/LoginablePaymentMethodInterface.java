/*
 * Adds user login to the payment method contract. It covers whether login exists, whether login
 * must come before payment, and a login call that reports through a listener.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import mobi.zendanix.sdk.billing.BillingSDKLoginListener;

/**
 * 支持用户登录的计费方式
 */
public interface LoginablePaymentMethodInterface extends PaymentMethodInterface {

    boolean isUserLoginSupported();

    /**
     * @return 支付前是否需要先登录
     */
    boolean isPaymentLoginRequired();

    void doLogin(Activity activity, BillingSDKLoginListener loginListener);
}
