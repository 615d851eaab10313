/*
 * Reports error code 1 with a fixed message to the listener when no payment method can be used.
 */
package mobi.zendanix.sdk.billing;

/**
 * 无可使用的计费方式时的支付结果
 */
class NoPaymentMethod {
    static final int ERROR_NO_PAYMENT_METHOD = 1;

    static void report(BillingSDKListener listener) {
        listener.onTransactionError(ERROR_NO_PAYMENT_METHOD, "无可使用的计费方式！");
    }
}
