/*
 * Hosts a UnityPlayer as the whole content view and passes the activity's create, pause, resume
 * and destroy events on to it, so the player stops and restarts along with the activity.
 */
package com.zendanix.zjth;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Shows the Unity player full screen and hands it the activity's life cycle.
 */
public class UnityPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Focus is requested only after setContentView, once the player is in the view tree.
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// quit runs before super.onDestroy, while the player can still reach a live activity.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}
}
