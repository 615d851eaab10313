/*
 * Decorator that reposts each billing result onto the given activity's UI thread before handing it
 * to the wrapped listener. Payment methods can therefore report from any thread.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;

/**
 * 在Activity的UI线程上把支付结果交给调用者
 */
class UiThreadBillingListener implements BillingSDKListener {
    private final Activity activity;
    private final BillingSDKListener listener;

    UiThreadBillingListener(Activity activity, BillingSDKListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onTransactionFinished(final PaymentMethod method,
            final String transactionId, final double amount) {
        // runOnUiThread runs the call at once when already on the UI thread and otherwise posts
        // it. In the posted case this method returns before the game sees the result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionFinished(method, transactionId, amount);
            }
        });
    }

    @Override
    public void onTransactionError(final int errorCode, final String errorMessage) {
        // The parameters are final so the anonymous Runnable can capture them for the delayed
        // call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionError(errorCode, errorMessage);
            }
        });
    }
}
