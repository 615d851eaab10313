/*
 * Hosts the Unity game and connects it to the billing SDK. onCreate configures and initializes the
 * shared BillingSDK, and payment and login results come back through this activity's listener
 * methods. Each result is forwarded as a string to the Unity object PayManager through
 * UnitySendMessage. Resume, pause and activity-result events are passed to the SDK after the
 * superclass has handled them.
 */
package com.zendanix.zjth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.BillingSDKLoginListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.exit.ExitListener;
import mobi.zendanix.sdk.billing.user.UserInfo;
import mobi.zendanix.sdk.update.UpdateService;

public class MainActivity extends UnityPlayerActivity implements
		BillingSDKListener, BillingSDKLoginListener {

	private BillingSDK sdk = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The game name and service phone are set on the shared instance before init passes this
		// activity to the payment method. The name set here replaces the app label that the SDK
		// loads as its default.
		sdk = BillingSDK.getInstance(this);// 初始化SDK
		// 务必设置游戏名和客服电话
		sdk.setGameName("指尖童话");
		sdk.setServicePhone("4000000000");
		sdk.init(this);
		// Music is muted when the payment method reports sound as disabled. With no payment
		// method, isSoundEnabled gives true and nothing is muted.
		if (!sdk.isSoundEnabled()) {
			AudioManager amanager = (AudioManager) getBaseContext()
					.getSystemService(Context.AUDIO_SERVICE);
			amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		// 启动本游戏的升级服务
		UpdateService.start(this);
	}

	/**
	 * Rotation and similar changes are handled in place, without recreating the game.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onTransactionFinished(PaymentMethod method,
			String transactionId, double amount) {
		sdk.makeToast("支付成功！");
		// PayResult carries "0" on success, while onTransactionError sends the error code as text
		// instead.
		UnityPlayer.UnitySendMessage("PayManager", "PayResult", "0");
	}

	@Override
	public void onTransactionError(int errorCode, String errorMessage) {
		sdk.makeToast("支付失败！代码：" + errorCode + "，原因：" + errorMessage);
		UnityPlayer.UnitySendMessage("PayManager", "PayResult",String.valueOf(errorCode));
	}

	public void DoLogin() {
		// This activity is both the launching activity and the listener, so the result arrives in
		// onLoginSuccess or onLoginFail below.
		sdk.doLogin(this, this);
	}

	public void PayPrice(String idxStr) {
		sdk.startPay(this, idxStr, this);
	}

	public void QuitGame() {
		// On confirm, the SDK shuts down the payment method before the activity finishes and the
		// process exits. Cancelling leaves the game running.
		sdk.onExit(this, new ExitListener() {
			public void onConfirmExit() {
				sdk.exit(MainActivity.this);
				MainActivity.this.finish();
				System.exit(0);
			}

			public void onCancelExit() {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		sdk.onActivityResult(this, requestCode, resultCode, intent);
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		sdk.makeToast("登录成功！用户ID：" + userInfo.getId());
		UnityPlayer.UnitySendMessage("PayManager", "LoginResult", "1");
	}

	@Override
	public void onLoginFail(int errorCode, String errorMessage) {
		sdk.makeToast("登录失败！原因：" + errorMessage);
		UnityPlayer.UnitySendMessage("PayManager", "LoginResult", "0");
	}

}
