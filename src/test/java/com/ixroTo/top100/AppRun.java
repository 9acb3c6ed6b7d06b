package com.ixroTo.top100;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixroTo.top100.home.ActivityMain;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import device.Host;

/** Starts the app as Android would, on the host stand-ins, and runs its main looper. */
public final class AppRun {

    public static ActivityMain start() {
        Host.install();
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
