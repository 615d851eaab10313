/*
 * Checks that MainActivity.QuitGame asks for confirmation first. Cancel leaves the activity
 * running and the carrier untouched. Confirm finalizes the carrier payment method, finishes the
 * activity and calls System.exit(0). A security manager turns that exit into an exception, so the
 * test can still assert afterwards.
 */
package com.zendanix.zjth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuitTest extends AppTestCase {

    /** Refuses System.exit, so that the test JVM lives on, and keeps the status. */
    static class NoExit extends SecurityManager {
        Integer status;

        /**
         * Permits every other check, so installing this manager changes nothing but exits.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // The throw aborts System.exit, and it surfaces from the main looper's idle() below.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void quitGameAsksAndExitsOnlyOnConfirm() {
        MainActivity activity = startGame();
        activity.QuitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要退出指尖童话吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted click handling on the main looper before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(carrierCalls().contains("finalize"));

        activity.QuitGame();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        } finally {
            // Restored even on failure, else later tests in this JVM would hit the same throw on
            // exit.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("init", "onResume", "finalize"), carrierCalls());
    }
}
