/*
 * Starts the app from its launcher intent and checks the first screen of MainActivity: the page
 * adapter's size and titles, which fragment is shown first, the ids and order of the bottom-bar
 * tabs, and two drawer items that must be visible.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class StartTest extends BackendTest {

    @Test
    public void launcherIntentShowsTabsBottomBarAndDrawer() {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity, so
        // a missing one fails at the next line with a NullPointerException rather than an
        // assertion.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raltevo");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(17, pager.getAdapter().getCount());
        // Titles are checked at 0 and 16, the first and last of the 17 pages.
        assertEquals("ताजा खबरें", pager.getAdapter().getPageTitle(0));
        assertEquals("पर्यटन", pager.getAdapter().getPageTitle(16));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof Fragment_home);

        List<Integer> tabs = new ArrayList<>();
        for (AnimatedBottomBar.Tab tab : ((AnimatedBottomBar) activity.findViewById(R.id.bottomBar)).getTabs()) {
            tabs.add(tab.getId());
        }
        // List equality compares element by element, so this also fixes the left-to-right order of
        // the five tabs.
        assertEquals(List.of(R.id.tab_home, R.id.tab_state_news, R.id.tab_city_news, R.id.tab_livetv, R.id.tab_viral), tabs);

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.rashifal).isVisible());
        assertTrue(drawer.findItem(R.id.left_invite).isVisible());
    }
}
