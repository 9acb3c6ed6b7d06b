/*
 * Tests the ringtones tab and the tone detail screen. Each test starts the app in a time zone with
 * a half-hour offset, waits for three rows, and restores the former default zone afterwards. The
 * tests cover row text, play and pause with reset on another row or on stop, the detail screen's
 * links, setting the tone as ringtone, notification, alarm and contact sound through the
 * write-settings and contacts permission flows, the rationale after a denial, save and share, and
 * the toast when no tone was selected. savedTone checks that the copy in the media store is a
 * single row holding the asset's exact bytes.
 */
package com.ixroTo.top100.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroTo.top100.AppRun;
import com.ixroTo.top100.R;
import com.ixroTo.top100.home.ActivityMain;
import com.ixroTo.top100.home.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.util.TimeZone;

import app.audio.ui.AudioFragment;
import device.Host;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    ActivityController<ActivityMain> controller;
    ActivityMain activity;
    ContentResolver resolver;
    RecyclerView rows;
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void startOnTheRingtonesTab() {
        // A zone with a half-hour offset, which must not shift the durations.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // AppRun.start runs Host.install and then fully sets up the activity, unlike StartTest's
        // bare build.
        controller = AppRun.start();
        activity = controller.get();
        resolver = activity.getContentResolver();
        rows = activity.findViewById(R.id.rTones_recyclerView);
        // Three rows match the three sound assets named in later tests.
        AppRun.waitFor(() -> rows.getChildCount() == 3);
    }

    @After
    public void restoreTheTimeZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * The ringtones page is child fragment index 0 of the shown fragment; AppRun.shown idles the
     * looper first so pending transactions are done.
     */
    RingtoneFragment ringtoneFragment() {
        return (RingtoneFragment) AppRun.shown(activity).getChildFragmentManager().getFragments().get(0);
    }

    String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the play button's background was created from, which is how the
     * playing and paused icons are told apart.
     */
    int icon(int row) {
        return shadowOf(rows.getChildAt(row).findViewById(R.id.rtones_item_play).getBackground()).getCreatedFromResId();
    }

    void clickPlay(int row) {
        rows.getChildAt(row).findViewById(R.id.rtones_item_play).performClick();
    }

    @Test
    public void listShowsNamesDurationsAndSizes() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.rTones_progressbar).getVisibility());
        String[] names = activity.getResources().getStringArray(R.array.names);
        String[] files = activity.getAssets().list("mysounds");
        // Row i is paired with names[i] and with files[i] from the mysounds listing, so both
        // orders must match the list.
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(i, R.id.rtones_item_name));
            // With TONE_DURATION of 2000 ms the expected text is 00:02; in the UTC+5:30 zone set
            // above, formatting the duration as a clock time would add 30 minutes and give 30:02.
            // The literal "00:0" allows only single-digit seconds.
            assertEquals("00:0" + Host.TONE_DURATION / 1000, text(i, R.id.rtones_item_duration));
            long size = activity.getAssets().openFd("mysounds/" + files[i]).getLength();
            // Sizes use integer division, so 1536 bytes show as 1 kb and anything under 1024 bytes
            // as 0 kb.
            assertEquals(size / 1024 + " kb", text(i, R.id.rtones_item_size));
        }
    }

    @Test
    public void playPausesOnASecondClickAndAnotherRowResetsTheFirst() {
        // Each entry in the fragment's ringtones list carries the playing flag that the row's icon
        // follows.
        RingtoneFragment fragment = ringtoneFragment();
        clickPlay(0);
        assertTrue(fragment.ringtones.get(0).playing);
        // While playing, the button shows R.drawable.gfun_vgn_xkce; paused, it shows
        // R.drawable.swdgx_bdz_euf.
        assertEquals(R.drawable.gfun_vgn_xkce, icon(0));
        clickPlay(0);
        assertFalse(fragment.ringtones.get(0).playing);
        assertEquals(R.drawable.swdgx_bdz_euf, icon(0));
        // Row 0 is started again, then row 1: starting one row must clear the other's flag and
        // icon.
        clickPlay(0);
        clickPlay(1);
        assertFalse(fragment.ringtones.get(0).playing);
        assertEquals(R.drawable.swdgx_bdz_euf, icon(0));
        assertTrue(fragment.ringtones.get(1).playing);
        assertEquals(R.drawable.gfun_vgn_xkce, icon(1));
        // Pausing and stopping the activity must end playback, clearing the flag of the row still
        // playing.
        controller.pause().stop();
        assertFalse(fragment.ringtones.get(1).playing);
    }

    /**
     * The row tap replaces the shown screen with AudioFragment only after background work, hence
     * waitFor rather than a single idle.
     */
    AudioFragment openDetail(int row) {
        rows.getChildAt(row).performClick();
        AppRun.waitFor(() -> AppRun.shown(activity) instanceof AudioFragment);
        return (AudioFragment) AppRun.shown(activity);
    }

    /** The saved copy in the media store: its row id, checked to hold the asset's bytes. */
    Uri savedTone(String file) throws Exception {
        // Exactly one match is required, so repeated set actions on the same tone must reuse one
        // media-store row rather than add another.
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                MediaStore.Audio.Media.DISPLAY_NAME + "=?", new String[]{file}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The row URI is the collection URI with the _id appended, the form media-store item
            // URIs take.
            Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            try (InputStream saved = resolver.openInputStream(uri); InputStream asset = activity.getAssets().open("mysounds/" + file)) {
                assertArrayEquals(asset.readAllBytes(), saved.readAllBytes());
            }
            return uri;
        }
    }

    @Test
    public void rowTapOpensTheDetailWhoseMoreAppsCardAndArrowWork() throws Exception {
        openDetail(0);
        // Registered so the developer store link resolves and is recorded as a started activity.
        AppRun.handle(Intent.ACTION_VIEW, "https", null);
        activity.findViewById(R.id.audio_dp).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + AdManager.appName,
                shadowOf(activity).getNextStartedActivity().getDataString());
        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.audio_toolbar)).getChildAt(1).performClick();
        // After the toolbar child at index 1 is clicked, the home screen must return, seen when
        // the ringtones list is findable again.
        AppRun.waitFor(() -> activity.findViewById(R.id.rTones_recyclerView) != null);
    }

    @Test
    public void writeSettingsGrantSetsTheRingtoneAndTheOtherTypesFollow() throws Exception {
        // A handler for the write-settings screen is registered and write access denied, so
        // setting the ringtone must first send the user to that screen.
        AppRun.handle(Settings.ACTION_MANAGE_WRITE_SETTINGS, "package", null);
        AppRun.allowWriteSettings(false);
        openDetail(0);
        activity.findViewById(R.id.audio_rt).performClick();
        // The positive button of the dialog shown after the tap leads to the write-settings
        // screen, started for a result.
        AppRun.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity shadowActivity = shadowOf(activity);
        Intent settings = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // Access is granted before the result arrives, so the check made on return finds write
        // access.
        AppRun.allowWriteSettings(true);
        shadowActivity.receiveResult(settings, Activity.RESULT_OK, null);
        AppRun.waitForToast("Ringtone OK");
        // Only paths are compared: the stored setting must name the same media-store row as the
        // saved tone.
        assertEquals(savedTone("1_bell.mp3").getPath(), Uri.parse(Settings.System.getString(resolver, Settings.System.RINGTONE)).getPath());

        // With access already granted, notification and alarm are set directly, each confirmed by
        // its toast.
        activity.findViewById(R.id.audio_nt).performClick();
        AppRun.waitForToast("Notification OK");
        assertEquals(savedTone("1_bell.mp3").getPath(), Uri.parse(Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND)).getPath());
        activity.findViewById(R.id.audio_at).performClick();
        AppRun.waitForToast("Alarm OK");
        assertEquals(savedTone("1_bell.mp3").getPath(), Uri.parse(Settings.System.getString(resolver, Settings.System.ALARM_ALERT)).getPath());
        // The ringtone set first still names the tone's row, which holds its bytes.
        assertEquals(savedTone("1_bell.mp3").getPath(), Uri.parse(Settings.System.getString(resolver, Settings.System.RINGTONE)).getPath());
    }

    @Test
    public void contactGrantAndPickSetTheContactsRingtone() throws Exception {
        // A content-scheme pick handler lets the picker start; the contact inserted below is what
        // the pick result returns.
        AppRun.handle(Intent.ACTION_PICK, "content", null);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann");
        Uri contact = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        openDetail(1);
        activity.findViewById(R.id.audio_ct).performClick();
        // The contact button must request exactly WRITE_CONTACTS.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS}, request.requestedPermissions);
        // The permission is granted on the application and the result callback is then called
        // directly with the granted code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries the contact URI as its data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        AppRun.waitForToast("Contact OK");
        // Reads CUSTOM_RINGTONE back from the contact row; row 1's tone is 2_chime.mp3.
        try (Cursor cursor = resolver.query(contact, new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(savedTone("2_chime.mp3").getPath(), Uri.parse(cursor.getString(0)).getPath());
        }
    }

    @Test
    public void deniedPermissionShowsTheRationale() {
        openDetail(0);
        activity.findViewById(R.id.audio_ct).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denial leads to the rationale dialog, whose message is a string resource, a space and
        // the permission name.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(AppRun.latestDialog().isShowing());
        assertEquals(activity.getString(R.string.ymbq_ctmdsw_so4) + " " + Manifest.permission.WRITE_CONTACTS,
                ((TextView) AppRun.latestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void saveToastsThePathAndShareStreamsTheSavedTone() throws Exception {
        AppRun.handle(Intent.ACTION_SEND, null, "audio/*");
        openDetail(2);
        activity.findViewById(R.id.audio_save).performClick();
        // The toast is a string resource followed by the saved path: the app's external Ringtones
        // directory plus row 2's file 3_beep.mp3.
        AppRun.waitForToast(activity.getString(R.string.oqo_otp_h2o6u9) + activity.getExternalFilesDir("Ringtones") + "/3_beep.mp3");
        activity.findViewById(R.id.audio_share).performClick();
        // Share starts after background work, so the test waits until some activity has been
        // started.
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must equal the media-store row URI of the saved tone.
        assertEquals(savedTone("3_beep.mp3"), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void noSelectedToneReportsTheErrorCode() {
        // A null selection still opens the detail screen, and setting the ringtone from it then
        // toasts "error".
        activity.onRingtoneSelected(null);
        AppRun.waitFor(() -> activity.findViewById(R.id.audio_rt) != null);
        activity.findViewById(R.id.audio_rt).performClick();
        AppRun.waitForToast("error");
    }
}
