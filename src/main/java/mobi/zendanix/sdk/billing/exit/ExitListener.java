/*
 * Receives the player's choice from an exit prompt: confirm or cancel.
 */
package mobi.zendanix.sdk.billing.exit;

/**
 * 退出弹出框的回调
 */
public interface ExitListener {

    void onConfirmExit();

    void onCancelExit();
}
