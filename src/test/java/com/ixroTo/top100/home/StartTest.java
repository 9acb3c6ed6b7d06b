/*
 * Checks the bare startup path built straight with Robolectric, without AppRun.start and its
 * Host.install call: the loading overlay shows right after onCreate, home has three tabs titled
 * from string resources, and the overlay then hides on its own.
 */
package com.ixroTo.top100.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.ixroTo.top100.AppRun;
import com.ixroTo.top100.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeShowsThreeTabsAndHidesTheOverlayWhenTheAdFails() {
        // Only create runs first, so the overlay can be checked before start and resume.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create();
        ActivityMain activity = controller.get();
        View overlay = activity.findViewById(R.id.main_loading);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        controller.start().resume().visible();
        TabLayout tabs = activity.findViewById(R.id.home_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.ywce_ibqcxy_2a5y), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.hqi_xjsv_jiy51i), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.vgc_vfpb_s9aj), tabs.getTabAt(2).getText().toString());
        // Waits rather than asserting at once, because the overlay hides only after later work.
        AppRun.waitFor(() -> overlay.getVisibility() == View.GONE);
    }
}
