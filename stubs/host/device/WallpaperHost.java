/*
 * Stand-in for the device's wallpaper service: Robolectric's own WallpaperManager shadow needs
 * classes that SDK 35 lacks, so this one (set in robolectric.properties) keeps the bitmap that
 * WallpaperManager.setBitmap is given.
 */
package device;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class WallpaperHost {

    private static Bitmap systemWallpaper;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
            systemWallpaper = bitmap;
        }
        // Fixed 1; WallpaperManager gives each new wallpaper its id.
        return 1;
    }

    public static Bitmap systemWallpaper() {
        return systemWallpaper;
    }

    @Resetter
    public static void reset() {
        systemWallpaper = null;
    }
}
