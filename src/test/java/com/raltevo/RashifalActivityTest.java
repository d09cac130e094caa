/*
 * Opens the horoscope screen from the drawer, then checks its three views — progress, retry layout
 * and WebView — across a failed load and a retry. With the backend path set to "/down", the retry
 * layout shows, the progress is gone and the WebView stays invisible. After the backend is
 * restored, pressing retry shows the progress again, then the WebView with the HTML the backend
 * serves for the horoscope page.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.raltevo.app.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Horoscope from the drawer: offline, the retry view; the retry shows the page. */
public class RashifalActivityTest extends BackendTest {

    @Test
    public void drawerOpensHoroscopeWhichRetriesWhenOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rashifal, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RashifalActivity.class.getName(), started.getComponent().getClassName());

        // Set before the activity is built because the request is made during setup.
        System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/down");
        RashifalActivity a = Robolectric.buildActivity(RashifalActivity.class, started).setup().get();
        View retry = a.findViewById(R.id.retryLayout);
        WebView web = a.findViewById(R.id.webView);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.webViewProgress).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());

        System.setProperty(AppController.BACKEND_PROPERTY, server.url());
        // The retry reads the restored backend property, so it reaches the working server.
        a.findViewById(R.id.retryButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webViewProgress).getVisibility());
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        // The WebView was given the same body that a direct fetch of the horoscope path returns,
        // loaded through loadDataWithBaseURL.
        assertEquals(get("/flip/horoscope/horoscope.php"), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("हिंदी राशिफल", a.getSupportActionBar().getTitle());
    }
}
