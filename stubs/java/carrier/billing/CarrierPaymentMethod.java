package carrier.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.BillingSDKLoginListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.LoginablePaymentMethodInterface;
import mobi.zendanix.sdk.billing.user.UserInfo;

/**
 * Stand-in for a carrier's billing SDK and its sign-in (no billing service is reached here).
 * By default nothing is paid and nobody is signed in; only a test's own call to the static
 * setters changes that. What it can't act on is logged under the tag "CarrierPaymentMethod".
 */
public class CarrierPaymentMethod extends PaymentMethod implements
        LoginablePaymentMethodInterface {
    public static final String TAG = "CarrierPaymentMethod";
    public static final int ERROR_UNPAID = 402;
    public static final int ERROR_NOT_SIGNED_IN = 401;

    private static Double paidAmount;
    private static String signedInUserId;
    private static boolean silent;
    private static boolean loginBeforePay;

    /** The amount each payment takes from now on; null: unpaid. */
    public static void setPaidAmount(Double amount) {
        paidAmount = amount;
    }

    /** The user that signs in from now on; null: nobody. */
    public static void setSignedInUserId(String userId) {
        signedInUserId = userId;
    }

    public static void setSilent(boolean askForSilence) {
        silent = askForSilence;
    }

    public static void setLoginBeforePay(boolean required) {
        loginBeforePay = required;
    }

    @Override
    public String getName() {
        return "Carrier";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void init(Activity activity) {
        Log.d(TAG, "init");
    }

    @Override
    public void startPay(Activity activity, String payIndexCode,
            String billingCode, BillingSDKListener listener) {
        Log.d(TAG, "startPay " + payIndexCode + " " + billingCode);
        if (paidAmount == null) {
            listener.onTransactionError(ERROR_UNPAID, "未支付：" + billingCode);
        } else {
            listener.onTransactionFinished(this, UUID.randomUUID().toString(), paidAmount);
        }
    }

    @Override
    public boolean isSoundEnabled() {
        return !silent;
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    @Override
    public void onEvent(Activity activity, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onExit(Activity activity, ExitDialog exitDialog,
            ExitListener exitListener) {
        exitDialog.show();
    }

    @Override
    public void finalize(Activity activity) {
        Log.d(TAG, "finalize");
    }

    @Override
    public void viewMoreGames(Activity activity) {
        Log.d(TAG, "viewMoreGames");
    }

    @Override
    public boolean isUserLoginSupported() {
        return true;
    }

    @Override
    public boolean isPaymentLoginRequired() {
        return loginBeforePay;
    }

    @Override
    public void doLogin(Activity activity, BillingSDKLoginListener loginListener) {
        if (signedInUserId == null) {
            loginListener.onLoginFail(ERROR_NOT_SIGNED_IN, "未登录");
        } else {
            loginListener.onLoginSuccess(new UserInfo(signedInUserId));
        }
    }
}
