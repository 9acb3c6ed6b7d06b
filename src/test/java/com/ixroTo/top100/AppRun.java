package com.ixroTo.top100;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixroTo.top100.home.ActivityMain;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import device.Host;

/** Starts the app as Android would, on the host stand-ins, and runs its main looper. */
public final class AppRun {

    /**
     * Host.install runs before setup() creates, starts, resumes and shows the activity, so it is
     * in place from onCreate on.
     */
    public static ActivityController<ActivityMain> start() {
        Host.install();
        return Robolectric.buildActivity(ActivityMain.class).setup();
    }

    /** The screen shown in the activity's fragment container, once pending transactions have run. */
    public static Fragment shown(ActivityMain activity) {
        // Fragment transactions are posted to the main looper; without idling, findFragmentById
        // can still return the previous screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 25 ms each, about 5 seconds, before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Idling runs only main-looper work; the sleep gives background threads time to
                // post their results.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition that became true during the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Installs an app whose activity handles the action for the data scheme or type (null for any). */
    public static void handle(String action, String scheme, String type) throws Exception {
        // Without a matching filter, code that checks for a handler before starting an activity
        // starts nothing.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The action is part of the component name, so each action gets its own handler activity
        // and a repeated call reuses it.
        ComponentName handler = new ComponentName("com.example.handler", "com.example.handler." + action);
        packageManager.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        // Implicit activity starts only match filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        packageManager.addIntentFilterForActivity(handler, filter);
    }

    /** Grants or withholds the write-settings access (an app op) that Settings.System.canWrite checks. */
    public static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED makes canWrite return false and MODE_ALLOWED makes it return true.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog; the dialog delivers the click through the main looper. */
    public static void clickDialogButton(int which) {
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
