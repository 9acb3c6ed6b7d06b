/*
 * Tests the main activity's navigation: drawer items, the privacy screen and back, recreation, the
 * exit-or-rate dialog, the loading overlay on detail openings, and the return from app settings
 * after a denied contacts permission. Each test starts the app through AppRun.start. Store links
 * start nothing until an https VIEW handler is registered, which lets tests check both the
 * unresolved and the resolved case.
 */
package com.ixroTo.top100.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.ixroTo.top100.AppRun;
import com.ixroTo.top100.R;
import com.ixroTo.top100.audio.Ringtone;
import com.ixroTo.top100.picture.Picture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.detail.ui.privacy.PrivacyFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    ActivityController<ActivityMain> controller;
    ActivityMain activity;

    @Before
    public void start() {
        controller = AppRun.start();
        activity = controller.get();
    }

    Fragment shown() {
        return AppRun.shown(activity);
    }

    /**
     * Runs a drawer menu item through the NavigationView's menu as if it were tapped.
     */
    void select(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void drawerItemsOpenTheDialogStorePagesAndPrivacy() throws Exception {
        select(R.id.nav_finish);
        assertTrue(AppRun.latestDialog().isShowing());
        // With no https handler yet, the store link must start nothing.
        select(R.id.nav_google);
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppRun.handle(Intent.ACTION_VIEW, "https", null);
        select(R.id.nav_google);
        assertEquals("https://play.google.com/store/apps/developer?id=" + AdManager.appName,
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The review item opens the app's own details page for package com.ixroTo.top100.
        select(R.id.nav_review);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixroTo.top100",
                shadowOf(activity).getNextStartedActivity().getDataString());
        select(R.id.nav_prvacypolice);
        assertTrue(shown() instanceof PrivacyFragment);
        // The WebView's last loaded URL shows the privacy screen loaded AdManager.privacyUrl.
        assertEquals(AdManager.privacyUrl, shadowOf((WebView) shown().getView()).getLastLoadedUrl());
        // Back pops the privacy screen, leaving the home screen shown.
        activity.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void recreationKeepsTheRestoredScreensAndAddsNoSecondHome() {
        select(R.id.nav_prvacypolice);
        // Idling through shown() commits the privacy transaction before the activity is recreated.
        shown();
        // Recreation yields a new activity object, so the field is replaced; the restored back
        // stack must still show privacy on top.
        activity = controller.recreate().get();
        assertTrue(shown() instanceof PrivacyFragment);
        activity.onBackPressed();
        assertTrue(shown() instanceof HomeFragment);
        // A second back must show the exit dialog rather than reveal another home screen, proving
        // recreation added no second HomeFragment.
        activity.onBackPressed();
        assertTrue(AppRun.latestDialog().isShowing());
    }

    @Test
    public void backClosesTheDrawerThenOffersExitOrRate() throws Exception {
        HomeFragment home = (HomeFragment) shown();
        // Opening without animation makes the drawer open at once.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only starts closing the drawer, so no dialog appears yet.
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        // The close is animated: the looper is advanced 50 ms twenty times, one second in all,
        // with computeScroll stepping the drawer's scroller each frame.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.drawerLayout.computeScroll();
        }
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, back shows the dialog; the https handler is registered before
        // the positive click so the rate link resolves.
        activity.onBackPressed();
        AppRun.handle(Intent.ACTION_VIEW, "https", null);
        AppRun.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixroTo.top100",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Rating leaves the activity running; only the negative button finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        AppRun.clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyOtherDetailShowsTheOverlayUntilNoAdIsReportedAndTheBannerHides() {
        View overlay = activity.findViewById(R.id.main_loading);
        // The first detail opening, a ringtone, shows the loading overlay.
        activity.onRingtoneSelected(new Ringtone(true, false, 0, "Bell.mp3", "mysounds/1_bell.mp3", 2000, 1024));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        shown();
        View banner = activity.findViewById(R.id.audio_adbanner);
        // After 300 ms of looper time the overlay and the detail's banner must both be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        activity.onBackPressed();
        // The second opening, a picture, shows no overlay; the third shows it again, so openings
        // alternate across ringtone and picture details.
        activity.onPictureClick(new Picture("blue.png", "file:///android_asset/picture/blue.png", "picture/blue.png"));
        assertEquals(View.GONE, overlay.getVisibility());
        activity.onBackPressed();
        activity.onPictureClick(new Picture("red.png", "file:///android_asset/picture/red.png", "picture/red.png"));
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void dontAskAgainSendsToAppSettingsAndTheReturnResumesTheAction() throws Exception {
        AppRun.handle(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package", null);
        AppRun.handle(Intent.ACTION_PICK, "content", null);
        activity.onRingtoneSelected(new Ringtone(true, false, 0, "Bell.mp3", "mysounds/1_bell.mp3", 2000, 1024));
        shown();
        activity.findViewById(R.id.audio_ct).performClick();
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial, the dialog's positive button sends the user to the app-details
        // settings screen for this package.
        AppRun.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ixroTo.top100", settings.getDataString());
        // The permission is granted while away; when the settings result comes back, the pending
        // contact action resumes by starting the picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        shadowActivity.receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_PICK, shadowActivity.getNextStartedActivityForResult().intent.getAction());
    }
}
