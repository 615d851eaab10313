package mobi.zendanix.sdk.billing;

/**
 * 支付结果回调
 */
public interface BillingSDKListener {

    /**
     * 支付成功
     * 
     * @param method
     *            完成支付的计费方式
     */
    void onTransactionFinished(PaymentMethod method, String transactionId,
            double amount);

    /**
     * 支付失败
     */
    void onTransactionError(int errorCode, String errorMessage);
}
