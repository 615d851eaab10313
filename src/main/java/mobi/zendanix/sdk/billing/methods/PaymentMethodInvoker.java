/*
 * Delegating base that forwards every interface call unchanged to the wrapped method and returns
 * its result. A subclass can add behaviour to some calls while the rest pass through.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 对计费方式的封装，每个调用都交给被封装的计费方式
 */
public class PaymentMethodInvoker implements PaymentMethodInterface {
    /**
     * Private, so subclasses keep their own reference. A null here fails only on the first
     * forwarded call, not in the constructor.
     */
    private final PaymentMethodInterface method;

    public PaymentMethodInvoker(PaymentMethodInterface method) {
        this.method = method;
    }

    @Override
    public String getName() {
        return method.getName();
    }

    @Override
    public String getVersion() {
        return method.getVersion();
    }

    @Override
    public void init(Activity activity) {
        method.init(activity);
    }

    @Override
    public void startPay(Activity activity, String payIndexCode,
            String billingCode, BillingSDKListener listener) {
        // No thread switch or wrapping happens here; the listener reaches the method as given. Any
        // UI-thread delivery must therefore come from the caller, for example through
        // UiThreadBillingListener.
        method.startPay(activity, payIndexCode, billingCode, listener);
    }

    @Override
    public boolean isSoundEnabled() {
        return method.isSoundEnabled();
    }

    @Override
    public void onResume(Activity activity) {
        method.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        method.onPause(activity);
    }

    @Override
    public void onEvent(Activity activity, String eventId) {
        method.onEvent(activity, eventId);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        method.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onExit(Activity activity, ExitDialog exitDialog,
            ExitListener exitListener) {
        method.onExit(activity, exitDialog, exitListener);
    }

    @Override
    public void finalize(Activity activity) {
        // Calls the method's finalize(Activity), an ordinary overload that the garbage collector
        // never invokes.
        method.finalize(activity);
    }

    @Override
    public void viewMoreGames(Activity activity) {
        method.viewMoreGames(activity);
    }
}
