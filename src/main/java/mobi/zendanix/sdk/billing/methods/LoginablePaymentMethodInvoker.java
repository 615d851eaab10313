/*
 * Wraps a login-capable method so the three login calls pass straight through while the base class
 * forwards the rest. It keeps its own typed reference because the base field is private.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;

import mobi.zendanix.sdk.billing.BillingSDKLoginListener;

/**
 * 对支持登录的计费方式的封装，保留登录接口
 */
public class LoginablePaymentMethodInvoker extends PaymentMethodInvoker
        implements LoginablePaymentMethodInterface {
    private final LoginablePaymentMethodInterface method;

    /**
     * The same object goes to the base class and to this field, so both paths reach one method
     * instance.
     */
    public LoginablePaymentMethodInvoker(LoginablePaymentMethodInterface method) {
        super(method);
        this.method = method;
    }

    @Override
    public boolean isUserLoginSupported() {
        return method.isUserLoginSupported();
    }

    @Override
    public boolean isPaymentLoginRequired() {
        return method.isPaymentLoginRequired();
    }

    @Override
    public void doLogin(Activity activity, BillingSDKLoginListener loginListener) {
        method.doLogin(activity, loginListener);
    }
}
