/*
 * Contract a payment method meets to be driven by the SDK. It is initialised with an activity and
 * starts payments for an index and its billing code, reporting them to a BillingSDKListener. It
 * also receives the activity's life-cycle, result and exit events. Its finalize takes an Activity,
 * so it overloads Object.finalize rather than overriding it.
 */
package mobi.zendanix.sdk.billing.methods;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;

/**
 * 计费方式接口
 */
public interface PaymentMethodInterface {

    String getName();

    String getVersion();

    /**
     * The start test sees init logged before onResume.
     */
    void init(Activity activity);

    /**
     * @param payIndexCode
     *            游戏传入的计费点索引
     * @param billingCode
     *            索引对应的计费代码
     */
    void startPay(Activity activity, String payIndexCode, String billingCode,
            BillingSDKListener listener);

    /**
     * @return true 允许声音；false - 静音
     */
    boolean isSoundEnabled();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onEvent(Activity activity, String eventId);

    void onActivityResult(Activity activity, int requestCode, int resultCode,
            Intent data);

    /**
     * The method receives both a ready dialog and the listener, and decides itself whether to show
     * the dialog.
     */
    void onExit(Activity activity, ExitDialog exitDialog,
            ExitListener exitListener);

    /**
     * 游戏退出时释放计费方式
     */
    void finalize(Activity activity);

    void viewMoreGames(Activity activity);
}
