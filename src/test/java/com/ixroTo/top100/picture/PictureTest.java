/*
 * Tests the picture detail screen. Before each test the app starts, the grid must hold one cell
 * per asset under picture, the first cell is opened, and the test waits until the detail image has
 * a drawable. Each test then calls onRFACItemIconClick with an index: 0 sets the wallpaper, 1
 * saves, 2 shares and 3 opens the store page.
 */
package com.ixroTo.top100.picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixroTo.top100.AppRun;
import com.ixroTo.top100.R;
import com.ixroTo.top100.home.ActivityMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.pictureinfo.PictureInfoFragment;
import device.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    ActivityMain activity;
    PictureInfoFragment detail;

    @Before
    public void openTheFirstPicture() throws Exception {
        activity = AppRun.start().get();
        RecyclerView grid = activity.findViewById(R.id.pictures_recyclerView);
        AppRun.waitFor(() -> grid.getChildCount() > 0);
        // One cell per asset file; this compares laid-out children, so it holds only while all
        // cells fit on screen.
        assertEquals(activity.getAssets().list("picture").length, grid.getChildCount());
        grid.getChildAt(0).performClick();
        AppRun.waitFor(() -> AppRun.shown(activity) instanceof PictureInfoFragment);
        detail = (PictureInfoFragment) AppRun.shown(activity);
        ImageView image = activity.findViewById(R.id.fragment_pictureinfo_iv);
        // Waiting for the drawable keeps the tests from acting before the picture has loaded.
        AppRun.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void setWallpaperHandsTheDecodedBitmapToWallpaperManager() {
        detail.onRFACItemIconClick(0, null);
        // Success is reported by a toast of that string resource plus " ok".
        AppRun.waitForToast(activity.getString(R.string.hqi_xjsv_jiy51i) + " ok");
        Bitmap wallpaper = WallpaperHost.systemWallpaper();
        assertNotNull(wallpaper);
        Point screen = new Point();
        // The wallpaper bitmap must match the display's real size, which getRealSize gives
        // including system bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
        assertEquals(screen.x, wallpaper.getWidth());
        assertEquals(screen.y, wallpaper.getHeight());
    }

    @Test
    public void saveCopiesTheAssetOnceAndScansIt() throws Exception {
        String[] names = activity.getAssets().list("picture");
        // The copy goes to the app's external Pictures directory under the asset's own file name.
        File saved = new File(activity.getExternalFilesDir("Pictures"), names[0]);
        detail.onRFACItemIconClick(1, null);
        AppRun.waitForToast(activity.getString(R.string.oqo_otp_h2o6u9) + saved.getAbsolutePath());
        try (InputStream asset = activity.getAssets().open("picture/" + names[0])) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The saved path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        // The file is overwritten with one byte and the toast history cleared; a second save must
        // toast the same path yet leave that byte in place, so an existing file is not copied
        // over.
        Files.write(saved.toPath(), new byte[]{1});
        ShadowToast.reset();
        detail.onRFACItemIconClick(1, null);
        AppRun.waitForToast(activity.getString(R.string.oqo_otp_h2o6u9) + saved.getAbsolutePath());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsAChooserWithTheImageAndTheReadGrant() throws Exception {
        AppRun.handle(Intent.ACTION_SEND, null, "image/*");
        detail.onRFACItemIconClick(2, null);
        AppRun.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent must carry the read grant so the receiving app can open the provider
        // URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream comes from the app's FileProvider authority and must read back the first
        // picture's exact bytes.
        assertEquals("com.ixroTo.top100.fileprovider", stream.getAuthority());
        try (InputStream shared = activity.getContentResolver().openInputStream(stream);
             InputStream asset = activity.getAssets().open("picture/" + activity.getAssets().list("picture")[0])) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }

    @Test
    public void rateOpensTheStorePageWhenAnAppResolvesIt() throws Exception {
        // Without an https handler rate starts nothing; after one is registered it opens the app's
        // store page.
        detail.onRFACItemIconClick(3, null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        AppRun.handle(Intent.ACTION_VIEW, "https", null);
        detail.onRFACItemIconClick(3, null);
        assertEquals("https://play.google.com/store/apps/details?id=com.ixroTo.top100",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
