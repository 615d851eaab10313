/*
 * Adds nothing to UnityPlayerNativeActivity, and MainActivity extends it.
 */
package com.zendanix.zjth;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
