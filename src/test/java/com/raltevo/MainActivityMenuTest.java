/*
 * Selects each item of MainActivity's toolbar options menu and checks the intent it starts. One
 * activity is shared by every choose call in a test, so started intents are read in order from the
 * same queue. The exit item is run under a SecurityManager that intercepts System.exit. The
 * settings test opens the screen reached from the menu and toggles its first preference.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** The options menu of MainActivity and the notification settings screen it opens. */
public class MainActivityMenuTest extends BackendTest {

    /**
     * Created by the first choose call and reused by later calls in the same test; JUnit makes a
     * new test instance for each test, so it starts out null every time.
     */
    private MainActivity activity;

    /**
     * The item's title is asserted non-null before it is performed, so an id that is missing from
     * the menu fails at this point.
     */
    private Intent choose(int itemId) {
        if (activity == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(itemId).getTitle());
        menu.performIdentifierAction(itemId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachMenuItemOpensItsTarget() {
        assertEquals(SettingsActivity.class.getName(), choose(R.id.notification_settings).getComponent().getClassName());

        // Sharing goes through a chooser that wraps an ACTION_SEND intent, and that intent's text
        // carries the store link for this package.
        Intent chooser = choose(R.id.sarkari_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.raltevo"));

        assertEquals("market://details?id=com.raltevo", choose(R.id.rate_fatafat).getDataString());
        assertEquals("https://policy.example/privacy-policy.html", choose(R.id.privacy_policy).getDataString());
        assertEquals("https://policy.example/publishers-contact.html",
                choose(R.id.publishers_contact_detail).getDataString());

        Intent feed = choose(R.id.action_notification);
        assertEquals(NewschannelFeed.class.getName(), feed.getComponent().getClassName());
        // The feed key arrives as an int extra (140), not a string, so getIntExtra is used and 0
        // is the fallback.
        assertEquals(140, feed.getIntExtra("key", 0));
    }

    @Test
    public void exitItemFinishesAndEndsTheProcess() {
        // Starts at -1 so the assertion on 0 fails unless exit was actually called with status 0.
        final int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission is a no-op so that other permission checks, including restoring the
        // previous manager, are not blocked. checkExit records the status and throws so the JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit blocked by the test");
            }
        });
        // The SecurityException thrown from inside the exit call propagates out of choose and is
        // swallowed here.
        try {
            choose(R.id.action_settings);
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run under the previous manager, even if choose
            // throws something else.
            System.setSecurityManager(before);
        }
        // The activity was already finishing when exit was called.
        assertTrue(activity.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void settingsSwitchWritesDataTrafficAndToasts() {
        // The settings screen is built from the exact intent that the menu item started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                choose(R.id.notification_settings)).setup().get();
        ListView prefsList = settings.findViewById(android.R.id.list);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        // Each click on row 0 flips "data_traffic". The first click reads false even with a
        // default of true, and the second click reads true even with a default of false, so each
        // click wrote the value. Every flip shows a matching toast.
        prefsList.performItemClick(null, 0, 0);
        assertFalse(prefs.getBoolean("data_traffic", true));
        assertEquals("Push notification disabled.", ShadowToast.getTextOfLatestToast());

        prefsList.performItemClick(null, 0, 0);
        assertTrue(prefs.getBoolean("data_traffic", false));
        assertEquals("Push notification enabled.", ShadowToast.getTextOfLatestToast());
    }
}
