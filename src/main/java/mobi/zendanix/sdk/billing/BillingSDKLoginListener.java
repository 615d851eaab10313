/*
 * Result callbacks for a login attempt: a UserInfo on success, or an error code and message on
 * failure.
 */
package mobi.zendanix.sdk.billing;

import mobi.zendanix.sdk.billing.user.UserInfo;

/**
 * 登录结果回调
 */
public interface BillingSDKLoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFail(int errorCode, String errorMessage);
}
