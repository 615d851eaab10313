package mobi.zendanix.sdk.billing;

import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;

/**
 * 计费方式的基类，支付成功时作为完成支付的计费方式交给游戏
 */
public abstract class PaymentMethod implements PaymentMethodInterface {
}
