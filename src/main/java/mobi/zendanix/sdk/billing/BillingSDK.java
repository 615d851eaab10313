package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.app.AppInfo;
import mobi.zendanix.sdk.android.app.MetaData;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.code.index.IndexCode;
import mobi.zendanix.sdk.billing.code.index.IndexCodes;
import mobi.zendanix.sdk.billing.exit.DefaultExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitDialog;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.methods.LoginablePaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.LoginablePaymentMethodInvoker;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.PaymentMethodFactory;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInterface;
import mobi.zendanix.sdk.billing.methods.PaymentMethodInvoker;
import mobi.zendanix.sdk.billing.user.UserInfo;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 计费SDK
 */
public class BillingSDK {
    /**
     * Created once under lock by getInstance(Context). LoginCallbackWrapper writes the logged-in
     * user onto this instance.
     */
    private static BillingSDK instance;
    /**
     * Guards both the creation of the singleton and the lazy lookup of the channel id.
     */
    private static final Object lock = new Object();

    private PaymentMethodInterface paymentMethod;
    /**
     * Keys are pay indexes as strings and values are billing codes. The map is filled once, in the
     * constructor.
     */
    private Map<String, String> indexCodeMap = new HashMap<String, String>();

    private ZendaNixSDK coreSdk;

    private Context context;

    private String gameName;

    private String channelId;
    private String servicePhone;

    /**
     * Set only by LoginCallbackWrapper after a successful login, and nothing in this class clears
     * it.
     */
    private UserInfo userInfo; // 已经登录的用户信息

    private BillingSDK(Context context) {
        // Only the application context is kept, so the SDK does not hold on to the activity that
        // created it.
        this.context = context.getApplicationContext();

        // 初始化核心SDK
        coreSdk = ZendaNixSDK.getInstance(context);

        // 获取计费方式
        paymentMethod = PaymentMethodFactory.create(context);
        // A method that implements LoginablePaymentMethodInterface gets the login-capable invoker,
        // and every other method gets the plain one. With no method, payments end in a failure
        // report and lifecycle calls do nothing.
        if (paymentMethod != null) {
            if (paymentMethod instanceof LoginablePaymentMethodInterface) {
                // 对计费接口做一次封装
                paymentMethod = new LoginablePaymentMethodInvoker(
                        (LoginablePaymentMethodInterface) paymentMethod);
            } else {
                // 对计费接口做一次封装
                paymentMethod = new PaymentMethodInvoker(paymentMethod);
            }

            Logger.d("使用计费方式：" + paymentMethod.getName() + "，版本："
                    + paymentMethod.getVersion());
        } else {
            Logger.d("无可使用的计费方式！");

        }

        // 加载计费点索引
        IndexCodes indexCodes = IndexCodes.parse(this);
        // IndexCodes.parse receives this instance before its construction has finished. Each index
        // becomes a string key, so a later duplicate index replaces the earlier code.
        if (indexCodes != null) {
            for (IndexCode indexCode : indexCodes.getCodes()) {
                indexCodeMap.put(String.valueOf(indexCode.getIndex()),
                        indexCode.getCode());
            }
            Logger.d("加载" + indexCodeMap.size() + "个计费点索引");
        }

        // gameName is always null on a new instance, so the app label is always loaded as the
        // default here. A later setGameName call replaces it.
        try {
            // 如果没设置游戏名，加载APP程序名作为游戏名
            if (gameName == null) {
                PackageManager pManager;
                try {
                    pManager = context.getPackageManager();
                    ApplicationInfo pInfo = pManager.getApplicationInfo(context
                            .getApplicationInfo().packageName, 0);
                    // A null ApplicationInfo gives an empty name. A lookup failure leaves gameName
                    // null, and getGameName reports that as empty.
                    gameName = (pInfo != null) ? (String) pManager
                            .getApplicationLabel(pInfo) : "";
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.e(e);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * 获取计费SDK实例
     * 
     * @param context
     * @return BillingSDK
     */
    public static BillingSDK getInstance(Context context) {
        // Only the first caller's context is used. Once the instance exists, later contexts are
        // ignored.
        synchronized (lock) {
            if (instance == null) {
                instance = new BillingSDK(context);
            }
            return instance;
        }

    }

    /**
     * 获取计费SDK实例
     * 
     * @return BillingSDK
     */
    public static BillingSDK getInstance() {
        // Throws when called before any getInstance(Context), for example when
        // BillingApplication.init has not run.
        if (instance == null) {
            throw new IllegalArgumentException(
                    "You should use getInstance(Context context) to initialize sdk.");
        }
        return instance;
    }

    /**
     * 获取核心SDK
     * 
     * @return ZendaNixSDK
     */
    public ZendaNixSDK getCoreSDK() {
        return coreSdk;
    }

    /**
     * 获取游戏名称
     * 
     * @return String
     */
    public String getGameName() {
        // Never returns null, because an unset or failed name reads as an empty string.
        return gameName == null ? "" : gameName;
    }

    /**
     * 设置游戏名称
     * 
     * @param gameName
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 获取客服电话
     * 
     * @return String
     */
    public String getServicePhone() {
        // Returns null when setServicePhone was never called.
        return servicePhone;
    }

    /**
     * 设置客服电话<br>
     * 
     * @param servicePhone
     */
    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * 如果已经登录，返回用户信息
     * 
     * @return
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
    
	/**
	 * 获取CHANNEL_ID
	 * @return
	 */
    public String getChannelId() {
        // The channel id is resolved once and cached. The order is the core SDK app info, then
        // ZENDANIX_CHANNEL_ID, then UMENG_CHANNEL metadata, then "".
        synchronized (lock) {
            if (channelId == null) {
                AppInfo appInfo = coreSdk.getAppInfo();
                if (appInfo != null
                        && !StringUtil.isEmpty(appInfo.getChannelId())) {
                    channelId = appInfo.getChannelId();
                } else {
                    channelId = MetaData.getString(context,
                            "ZENDANIX_CHANNEL_ID", "");
                    if (StringUtil.isEmpty(channelId)) {
                        channelId = MetaData.getString(context,
                                "UMENG_CHANNEL", "");
                    }
                }

                // Once cached, later changes to the app info or metadata are not seen. A null
                // result is normalized to the empty string, so the lookup is not repeated.
                channelId = (channelId == null) ? "" : channelId;
            }

            return channelId;
        }
    }

    /**
     * 初始化SDK
     * 
     * @param activity
     */
    public void init(Activity activity) {
        // Passes the activity to the payment method's own init, and does nothing when there is no
        // payment method.
        if (paymentMethod != null) {
            paymentMethod.init(activity);
        }
    }
    
	/**
	 * 开始支付接口
	 * 
	 * @param activity
	 * @param payIndexCode
	 * @param listener
	 */
    public void startPay(final Activity activity, final String payIndexCode,
            BillingSDKListener listener) {
        // All results reach the caller through this wrapper, including the no-payment-method case
        // handled by NoPaymentMethod.report.
        final BillingSDKListener listenerWrapper = new UiThreadBillingListener(
                activity, listener);
        // Without a payment method, the call ends at once. Otherwise the index is mapped to a
        // billing code. For example, if index "3" maps to a code in indexCodeMap, that code is
        // used, while an unmapped "abc" is passed on unchanged as its own code. Both the index and
        // the code reach the payment method.
        if (paymentMethod == null) {
            NoPaymentMethod.report(listenerWrapper);
        } else {
            // 索引没有对应的计费点时，直接使用传入的索引作为计费点
            final String billingCode = indexCodeMap.get(payIndexCode) == null ? payIndexCode
                    : indexCodeMap.get(payIndexCode);

            // 是否需要登录
            if (isUserLoginSupported() && isPaymentLoginRequired()
                    && userInfo == null) {
                // Login runs first only when the method supports login, requires it for payment
                // and no user is stored yet. After one successful login, later payments skip this
                // step.
                doLogin(activity, new BillingSDKLoginListener() {

                    @Override
                    public void onLoginSuccess(UserInfo loggedInUser) {
                        paymentMethod.startPay(activity, payIndexCode,
                                billingCode, listenerWrapper);
                    }

                    @Override
                    public void onLoginFail(int errorCode, String errorMsg) {
                        // A failed login ends the payment with the login's own error code and
                        // message.
                        listenerWrapper.onTransactionError(errorCode, errorMsg);
                    }
                });

            } else {
                paymentMethod.startPay(activity, payIndexCode, billingCode, listenerWrapper);
            }

        }
    }

    /**
     * 使用SDK提供的方法打印消息
     * 
     * @param msg
     */
    public void makeToast(String msg) {
        coreSdk.makeToast(msg);
    }

    /**
     * 是否需要静音
     * 
     * @return true 允许声音；false - 静音
     */
    public boolean isSoundEnabled() {
        // With no payment method, sound stays enabled, so MainActivity does not mute.
        return ((paymentMethod == null) || paymentMethod.isSoundEnabled());
    }

    /**
     * 判断接口是否支持用户登录
     * 
     * @return
     */
    public boolean isUserLoginSupported() {
        // Checks the object held in paymentMethod, so the result depends on which invoker the
        // constructor or a switch chose.
        if ((paymentMethod != null)
                && (paymentMethod instanceof LoginablePaymentMethodInterface)) {
            return ((LoginablePaymentMethodInterface) paymentMethod)
                    .isUserLoginSupported();
        }

        return false;
    }

    /**
     * 判断是否需要支付登录
     * 
     * @return
     */
    public boolean isPaymentLoginRequired() {
        if ((paymentMethod != null)
                && (paymentMethod instanceof LoginablePaymentMethodInterface)) {
            return ((LoginablePaymentMethodInterface) paymentMethod)
                    .isPaymentLoginRequired();
        }

        return false;
    }

    /**
     * 用户登录
     * 
     * @param activity
     *            发起登录的游戏Activity
     * @param loginListener
     *            登录结果的回调
     */
    public void doLogin(final Activity activity,
            final BillingSDKLoginListener loginListener) {
        // All login results reach the caller through this UI-thread wrapper.
        final BillingSDKLoginListener listenerWrapper = new UiThreadLoginListener(activity,
                loginListener);
        // When login is not supported, the wrapper gets onLoginFail with code 16 at once.
        // Otherwise the method's result goes through LoginCallbackWrapper, which stores the user
        // before forwarding success.
        if (isUserLoginSupported()) {
            LoginablePaymentMethodInterface method = (LoginablePaymentMethodInterface) paymentMethod;

            // 登录成功时记录用户信息
            method.doLogin(activity, new LoginCallbackWrapper(listenerWrapper));

        } else {
            // 不支持提前登录
            listenerWrapper.onLoginFail(16,
                    "底层SDK不支持用户登录");
        }
    }

    /**
     * 获取运营商信息
     * 
     * @param activity
     * @return
     */
    public Operator getOperator(Activity activity) {
        // Looks up the operator from the activity on each call, and nothing is cached here.
        return Operator.get(activity);
    }

    /**
     * Activity OnResume事件处理
     * 
     * @param activity
     */
    public void onResume(Activity activity) {
        // onResume and onPause are skipped when no payment method exists.
        if (paymentMethod != null) {
            paymentMethod.onResume(activity);
        }

    }

    /**
     * Activity OnPause事件处理
     * 
     * @param activity
     */
    public void onPause(Activity activity) {
        if (paymentMethod != null) {
            paymentMethod.onPause(activity);
        }
    }

    /**
     * Activity onEvent事件处理
     * 
     * @param activity
     * @param eventId
     */
    public void onEvent(Activity activity, String eventId) {
        // Forwards custom event ids to the payment method, and drops them when there is none.
        if (paymentMethod != null) {
            paymentMethod.onEvent(activity, eventId);
        }
    }

    /**
     * Activity onActivityResult事件处理
     * 
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data) {
        if (paymentMethod != null) {
            paymentMethod.onActivityResult(activity, requestCode, resultCode,
                    data);
        }
    }

    /**
     * 用户在点退出按钮时调用
     * 
     * @param activity
     * @param exitDialog
     *            退出弹出框
     */
    public void onExit(Activity activity, ExitDialog exitDialog,
            ExitListener exitListener) {
        // With a payment method, that method decides whether and how the dialog is shown. Without
        // one, the dialog is shown directly, and a null dialog means nothing happens.
        if (paymentMethod != null) {
            paymentMethod.onExit(activity, exitDialog, exitListener);
        } else {
            if (exitDialog != null) {
                exitDialog.show();
            }
        }
    }

    /**
     * 退出弹窗
     * @param activity
     * @param exitListener
     */
    public void onExit(Activity activity,ExitListener exitListener) {
    	// The prompt includes getGameName, so an unset name leaves an empty gap in the prompt
    	// text.
    	DefaultExitDialog exitDialog = new DefaultExitDialog("确定要退出"+this.getGameName()+"吗？", activity, exitListener);
    	this.onExit(activity, exitDialog, exitListener);
    }
    
    /**
     * SDK调用退出方法
     * @param activity
     */
    public void exit(Activity activity) {
        if (paymentMethod != null) {
            // Ends the payment method with its finalize(Activity) call, and does nothing without a
            // method.
            paymentMethod.finalize(activity);
        }
    }

    /**
     * 查看更多游戏
     * 
     * @param activity
     */
    public void moreGames(Activity activity) {
        if (paymentMethod != null) {
            paymentMethod.viewMoreGames(activity);
        }
    }

    /**
     * 切换计费方式
     * 
     * @param activity
     * @param className
     *            计费方式名
     */
    @SuppressWarnings("unused")
	private void switchPayment(Activity activity, String className) {
        if (activity == null || StringUtil.isEmpty(className)) {
            return;
        }

        // 获取计费方式
        PaymentMethodInterface newPM = PaymentMethodFactory
                .create(className);
        if (newPM != null) {
            paymentMethod = newPM;
            if (newPM instanceof LoginablePaymentMethodInterface) {
                // 对计费接口做一次封装
                paymentMethod = new LoginablePaymentMethodInvoker(
                        (LoginablePaymentMethodInterface) newPM);
            } else {
                // 对计费接口做一次封装
                paymentMethod = new PaymentMethodInvoker(newPM);
            }

            Logger.d("切换至计费方式：" + paymentMethod.getName() + "，版本："
                    + paymentMethod.getVersion());
            paymentMethod.init(activity);
        }
    }

    /**
     * An inner class, so it can write the logged-in user onto the singleton before passing success
     * on. A null listener only skips the forwarding.
     */
    private class LoginCallbackWrapper implements
            BillingSDKLoginListener {
        private BillingSDKLoginListener listener;

        public LoginCallbackWrapper(BillingSDKLoginListener loginListener) {
            listener = loginListener;
        }

        @Override
        public void onLoginSuccess(UserInfo loggedInUser) {
            // 封装登录成功回调，给userInfo赋值
            instance.userInfo = loggedInUser;
            if (listener != null) {
                listener.onLoginSuccess(loggedInUser);
            }
        }

        @Override
        public void onLoginFail(int errorCode, String errorMessage) {
            if (listener != null) {
                listener.onLoginFail(errorCode, errorMessage);
            }
        }
    }

}
