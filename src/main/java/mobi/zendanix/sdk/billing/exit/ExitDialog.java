/*
 * A showable exit prompt, handed to payment methods in onExit.
 */
package mobi.zendanix.sdk.billing.exit;

/**
 * 退出弹出框
 */
public interface ExitDialog {

    void show();
}
