/*
 * Decorator that reposts login success and failure onto the given activity's UI thread before
 * passing them to the wrapped listener.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;

import mobi.zendanix.sdk.billing.user.UserInfo;

/**
 * 在Activity的UI线程上把登录结果交给调用者
 */
class UiThreadLoginListener implements BillingSDKLoginListener {
    private final Activity activity;
    private final BillingSDKLoginListener listener;

    UiThreadLoginListener(Activity activity, BillingSDKLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onLoginSuccess(final UserInfo userInfo) {
        // The parameters are final so the Runnable can capture them. When called off the UI
        // thread, delivery happens after this method has returned.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginSuccess(userInfo);
            }
        });
    }

    @Override
    public void onLoginFail(final int errorCode, final String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFail(errorCode, errorMessage);
            }
        });
    }
}
