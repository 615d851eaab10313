/*
 * Creates a payment method by reflection from a class name. The no-argument overload takes that
 * name from the payment-method meta-data key and returns null when the key is absent.
 */
package mobi.zendanix.sdk.billing.methods;

import android.content.Context;

import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.log.Logger;

/**
 * 创建计费方式
 */
public class PaymentMethodFactory {

    /**
     * @return meta-data ZENDANIX_PAYMENT_METHOD指定的计费方式，无法创建时返回null
     */
    public static PaymentMethodInterface create(Context context) {
        return create(MetaData.getString(context, "ZENDANIX_PAYMENT_METHOD", null));
    }

    /**
     * @param className
     *            计费方式的类名
     * @return 计费方式，无法创建时返回null
     */
    public static PaymentMethodInterface create(String className) {
        if (className == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A missing class, an inaccessible constructor
            // or a class that does not implement the interface is logged and gives null.
            return (PaymentMethodInterface) Class.forName(className).newInstance();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }
}
