/*
 * Each test starts TVActivity through open(), which puts the stream address in the "key" extra,
 * and then waits on or idles the main looper so that player callbacks and delayed rebuilds can
 * run. The addresses come from the base class's server: a channel's "cat" from the tv.php listing,
 * a CSS page, and a WAV file. pressOk is the shared ending of the two dialog tests, where
 * confirming the dialog must leave the activity finishing.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** TV playback: the stream, mute, rebuilds on error, the no-network dialog. */
public class TVActivityTest extends BackendTest {

    private static TVActivity open(String key) {
        // setup() takes the activity through create, start and resume, and the tests expect the
        // player or the no-network dialog to exist already when open returns.
        return Robolectric.buildActivity(TVActivity.class, new Intent().putExtra("key", key)).setup().get();
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog handles the button click through a message on the main looper, so the looper
        // is idled before callers check isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void streamPlaysAndMuteSwapsTheIcons() throws Exception {
        // The first channel's "cat" value is the stream URL that the activity plays.
        TVActivity tv = open(new JSONArray(get("/v8f/tv.php")).getJSONObject(0).getString("cat"));
        Player player = ((PlayerView) tv.findViewById(R.id.player_view)).getPlayer();
        // The spinner goes only on READY; the short test stream may have ended since.
        waitFor(() -> tv.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(player.getPlayWhenReady());
        assertNull(player.getPlayerError());

        View up = tv.findViewById(R.id.volumeup);
        View mute = tv.findViewById(R.id.volumemute);
        // Tapping the volume-up icon mutes: it hides itself, shows the mute icon and sets volume
        // 0. Tapping mute then restores both icons and volume 1.
        up.performClick();
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals(0f, player.getVolume(), 0f);
        mute.performClick();
        assertEquals(View.VISIBLE, up.getVisibility());
        assertEquals(View.GONE, mute.getVisibility());
        assertEquals(1f, player.getVolume(), 0f);
    }

    /** Seven rebuilds, 2 s after each error; the eighth error in a row shows the dialog. */
    @Test
    public void streamErrorsRebuildThePlayerSevenTimesThenTheDialogFinishes() {
        // A page, not a stream: it fails at once, as no extractor reads it.
        TVActivity tv = open(server.url() + "/v8f/style.css");
        PlayerView view = tv.findViewById(R.id.player_view);
        for (int i = 0; i < 7; i++) {
            // The failing player is kept for each round, so that after the delay the view's player
            // can be shown to be a new instance rather than the failed one.
            Player failing = view.getPlayer();
            waitFor(() -> failing.getPlayerError() != null);
            assertNull(ShadowDialog.getLatestDialog());
            // idleFor moves the paused looper clock forward 2 s, which runs the delayed rebuild
            // without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotSame(failing, view.getPlayer());
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        pressOk();
        assertTrue(tv.isFinishing());
    }

    @Test
    public void withoutNetworkTheDialogFinishesAndNoPlayerIsBuilt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how ConnectivityManager reports that there is no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        TVActivity tv = open(server.url() + "/tone_a.wav");
        // A null player shows that the network check comes before any player is created.
        assertNull(((PlayerView) tv.findViewById(R.id.player_view)).getPlayer());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pressOk();
        assertTrue(tv.isFinishing());
    }
}
