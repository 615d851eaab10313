/*
 * Prints a transcript of a scripted session instead of testing anything: it asserts nothing. Lines
 * starting with "> " name each step, and indented lines show what came back after it. State
 * carried across steps lets each result be printed only once.
 */
package com.zendanix.zjth;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.zendanix.sdk.update.UpdateService;

/**
 * Plays the Unity scripts' part: starts the app and MainActivity under Robolectric, runs the
 * upgrade service that onCreate started, calls the activity's methods by name as given in the
 * system property "calls" (e.g. DoLogin,PayPrice:1,QuitGame) and prints what came back.
 * Not a test: run it with -Dtest=GameStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Remember what printWhatCameBack has already printed, so each step prints only new results.
     */
    private int unityMessagesShown;
    private int toastsShown;
    private AlertDialog dialogShown;

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("> start: " + activity.getClass().getName());
        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric records startService without running it, so the recorded intent is started
        // by hand. The loop below idles every looper so work queued on any of them runs before
        // printing.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        printWhatCameBack(app);

        // An empty property gives a single empty entry, which is skipped; "PayPrice:1,QuitGame"
        // gives two calls.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("> " + call);
            // Limit 2 splits at the first colon only, so "Pay:a:b" passes "a:b" to a one-String
            // method; with no colon, a no-argument method is called.
            String[] nameAndArg = call.split(":", 2);
            if (nameAndArg.length == 2) {
                // getMethod finds only public methods; an unknown name throws
                // NoSuchMethodException and ends the run.
                MainActivity.class.getMethod(nameAndArg[0], String.class)
                        .invoke(activity, nameAndArg[1]);
            } else {
                MainActivity.class.getMethod(nameAndArg[0]).invoke(activity);
            }
            printWhatCameBack(app);
        }
    }

    private void printWhatCameBack(Application app) {
        // Idles the main looper first, so posted toasts and UI-thread callbacks appear before the
        // logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
        // Starts from the count already shown, so each message logged under the "Unity" tag is
        // printed once across all steps.
        for (; unityMessagesShown < unity.size(); unityMessagesShown++) {
            System.out.println("  UnitySendMessage " + unity.get(unityMessagesShown).msg);
        }
        // Only the latest toast text is printed, so two toasts from one step show as a single
        // line.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // An identity comparison prints each new dialog once, even though getLatestDialog keeps
        // returning it on later steps.
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            System.out.println("  dialog: " + shadowOf(dialog).getMessage() + " ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Drains every recorded started activity, such as a download link opened by the upgrade
        // service, printing its action and data URI.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
            System.out.println("  started: " + started.getAction() + " " + started.getDataString());
        }
    }
}
