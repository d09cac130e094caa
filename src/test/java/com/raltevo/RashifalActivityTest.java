package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.raltevo.app.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Horoscope (job 15): the page shows; offline, the retry view brings it. */
public class RashifalActivityTest extends BackendTest {

    @Test
    public void offlineRetryViewThenRetryShowsTheHoroscope() {
        System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/down");
        RashifalActivity a = Robolectric.buildActivity(RashifalActivity.class).setup().get();
        View retry = a.findViewById(R.id.retryLayout);
        WebView web = a.findViewById(R.id.webView);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.webViewProgress).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());

        System.setProperty(AppController.BACKEND_PROPERTY, server.url());
        a.findViewById(R.id.retryButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webViewProgress).getVisibility());
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(get("/flip/horoscope/horoscope.php"), shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("हिंदी राशिफल", a.getSupportActionBar().getTitle());
    }
}
