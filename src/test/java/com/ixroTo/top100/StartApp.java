/*
 * Smoke run with no assertions of its own beyond AppRun's timeouts: it points the app at a local
 * AppsServer, starts the main activity and prints the home tab titles, each ringtone row's name,
 * duration and size, whether the loading overlay is visible, and the app names on the third page.
 * Each list is printed only after AppRun.waitFor sees at least one row, because rows fill in after
 * background loading.
 */
package com.ixroTo.top100;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixroTo.top100.home.ActivityMain;
import com.ixroTo.top100.home.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppsServer;

/** The start: runs the app on the host stand-ins and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppsServer server = new AppsServer();
        // Set before the activity starts, so the app list is requested from this local server.
        AdManager.appsServerUrl = server.url();
        ActivityMain activity = AppRun.start().get();
        TabLayout tabs = activity.findViewById(R.id.home_tab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(" [").append(tabs.getTabAt(i).getText()).append("]");
        }
        System.out.println("Tabs:" + titles);
        RecyclerView tones = activity.findViewById(R.id.rTones_recyclerView);
        // The print loop covers only rows the RecyclerView has laid out as children, which can be
        // fewer than the loaded items.
        AppRun.waitFor(() -> tones.getChildCount() > 0);
        for (int i = 0; i < tones.getChildCount(); i++) {
            View row = tones.getChildAt(i);
            System.out.println("  " + text(row, R.id.rtones_item_name) + "  " + text(row, R.id.rtones_item_duration)
                    + "  " + text(row, R.id.rtones_item_size));
        }
        System.out.println("Loading overlay shown: " + (activity.findViewById(R.id.main_loading).getVisibility() == View.VISIBLE));
        ((ViewPager) activity.findViewById(R.id.home_vp)).setCurrentItem(2);
        // ViewPager by default builds pages only beside the current one, so this list is reachable
        // after switching to page index 2.
        RecyclerView apps = activity.findViewById(R.id.adm_recyclerView);
        AppRun.waitFor(() -> apps.getChildCount() > 0);
        for (int i = 0; i < apps.getChildCount(); i++) {
            System.out.println("  app: " + text(apps.getChildAt(i), R.id.adm_item_name));
        }
        server.stop();
    }

    /**
     * Reads the text of a TextView inside a row; the cast assumes the id names a TextView.
     */
    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
