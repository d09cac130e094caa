/*
 * Checks the "RateThisApp" shared preferences that MainActivity updates on each launch: the
 * install date, the launch count and the ask-later date. The rate prompt's outcomes are checked
 * through getShownDialogs, which counts every dialog shown in the test, so an unchanged count
 * means no new prompt. The positive button opens the store and stops further prompts. The neutral
 * button puts the prompt off until the ask-later date is eight days old.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.raltevo.util.RateThisApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launch counter and the rate prompt that MainActivity runs on every launch. */
public class RateThisAppTest extends BackendTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Makes the app eight days old with nine launches counted; the next launch brings the count to
     * ten, which these tests treat as due.
     */
    private static void due() {
        prefs().edit().putLong("rta_install_date", System.currentTimeMillis() - 8 * DAY)
                .putInt("rta_launch_times", 9).commit();
    }

    /**
     * Idles the main looper so the work the click posts, such as starting the store, runs before
     * any assertion.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchCountsAndDoesNotPrompt() {
        launch();
        assertTrue(prefs().getLong("rta_install_date", 0) > 0);
        assertEquals(1, prefs().getInt("rta_launch_times", 0));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void duePromptOpensTheStoreAndIsNotShownAgain() {
        due();
        MainActivity activity = launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.raltevo", shadowOf(activity).getNextStartedActivity().getDataString());

        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterPutsThePromptOffForTheSameDays() {
        due();
        launch();
        press(DialogInterface.BUTTON_NEUTRAL);
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Backdating the ask-later date by eight days makes the prompt due again, so a second
        // dialog appears.
        prefs().edit().putLong("rta_ask_later_date", System.currentTimeMillis() - 8 * DAY).commit();
        launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterStartsKeepTheInstallDateAndCountOn() {
        Context app = RuntimeEnvironment.getApplication();
        // Two direct onStart calls keep an existing install date and raise the count from 4 to 6.
        prefs().edit().putLong("rta_install_date", 1561384444768L).putInt("rta_launch_times", 4).commit();
        RateThisApp.onStart(app);
        RateThisApp.onStart(app);
        assertEquals(1561384444768L, prefs().getLong("rta_install_date", 0));
        assertEquals(6, prefs().getInt("rta_launch_times", 0));
    }
}
