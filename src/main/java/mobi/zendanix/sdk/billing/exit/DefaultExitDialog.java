/*
 * Builds and shows an AlertDialog with the given message. The positive button is routed to
 * onConfirmExit and the negative one to onCancelExit, and no reference to the dialog is kept after
 * show.
 */
package mobi.zendanix.sdk.billing.exit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 默认退出弹出框：确定 - onConfirmExit，取消 - onCancelExit
 */
public class DefaultExitDialog implements ExitDialog {
    private final String message;
    private final Activity activity;
    private final ExitListener listener;

    public DefaultExitDialog(String message, Activity activity,
            ExitListener listener) {
        this.message = message;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void show() {
        // Must run on the activity's UI thread, since AlertDialog creation and show require it.
        // Closing the dialog by back press or an outside touch calls neither listener method.
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmExit();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelExit();
                    }
                }).show();
    }
}
