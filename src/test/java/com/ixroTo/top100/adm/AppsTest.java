/*
 * Tests the apps tab against a local AppsServer, started before and stopped after each test, with
 * AdManager.appsServerUrl pointed at it. One test checks the listed names, that icons get loaded
 * and that a tap opens the store page; one checks that a failed request still delivers an empty
 * list; one drives AppListLoader directly and checks that a second load returns the very list it
 * kept, without the server.
 */
package com.ixroTo.top100.adm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixroTo.top100.AppRun;
import com.ixroTo.top100.R;
import com.ixroTo.top100.home.ActivityMain;
import com.ixroTo.top100.home.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    AppsServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppsServer();
        AdManager.appsServerUrl = server.url();
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    /**
     * Moves the pager to page index 2, the apps page; ViewPager builds pages beside the current
     * one, so the list only exists after this.
     */
    ActivityMain openAppsTab() {
        ActivityMain activity = AppRun.start().get();
        ((ViewPager) activity.findViewById(R.id.home_vp)).setCurrentItem(2);
        return activity;
    }

    @Test
    public void appsTabListsTheServedAppsWithIconsAndATapOpensTheStorePage() throws Exception {
        ActivityMain activity = openAppsTab();
        RecyclerView list = activity.findViewById(R.id.adm_recyclerView);
        // Three rows match the three apps named in the loader test below.
        AppRun.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Ring Maker", ((TextView) list.getChildAt(0).findViewById(R.id.adm_item_name)).getText().toString());
        ImageView icon = list.getChildAt(0).findViewById(R.id.adm_item_icon);
        // Waits until the icon's drawable exists and was not created from R.mipmap.ic_launcher,
        // meaning the served icon has arrived.
        AppRun.waitFor(() -> {
            Drawable drawable = icon.getDrawable();
            return drawable != null && shadowOf(drawable).getCreatedFromResId() != R.mipmap.ic_launcher;
        });
        // Without an activity registered for https VIEW intents the store link resolves to nothing
        // and no start would be recorded.
        AppRun.handle(Intent.ACTION_VIEW, "https", null);
        list.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ringmaker",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedRequestStillDeliversTheEmptyList() {
        // Stopping the server first makes the app's request fail.
        server.stop();
        ActivityMain activity = openAppsTab();
        // The apps page is taken as child fragment index 2 of the shown home fragment.
        AppListFragment apps = (AppListFragment) AppRun.shown(activity).getChildFragmentManager().getFragments().get(2);
        // The field stays null until the loader delivers, so non-null marks a delivery even after
        // the failure.
        AppRun.waitFor(() -> apps.apps != null);
        assertTrue(apps.apps.isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.adm_recyclerView)).getChildCount());
    }

    @Test
    public void loaderAsksForTheFirstPageOfLabelAAndKeepsIt() {
        AppListLoader loader = new AppListLoader(RuntimeEnvironment.getApplication());
        List<List<AppInfo>> delivered = new ArrayList<>();
        // The loader reports through a callback taking the list; delivered::add records each
        // delivery in order.
        loader.loadApps(delivered::add);
        AppRun.waitFor(() -> delivered.size() == 1);
        List<String> names = new ArrayList<>();
        for (AppInfo app : delivered.get(0)) {
            names.add(app.getName());
        }
        assertEquals(List.of("Ring Maker", "Wall Studio", "Tone Lab"), names);
        assertEquals("com.example.wallstudio", delivered.get(0).get(1).getPackageName());
        assertEquals(server.url() + "upload/tonelab.png", delivered.get(0).get(2).getIconUrl());
        // With the server stopped and no wait before the assertion, the second delivery must come
        // at once from the kept list, and assertSame proves it is the same object.
        server.stop();
        loader.loadApps(delivered::add);
        assertSame(delivered.get(0), delivered.get(1));
    }
}
