/*
 * Opens a loaded article, taps its website button, and replays the started intent in
 * FinestWebViewActivity. It then checks the open and close animations, the title bar, the loaded
 * link and fixed layout settings.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltevo.util.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** "Go to website" opens the in-app browser on the article's link. */
public class BrowserTest extends BackendTest {

    @Test
    public void goToWebsiteOpensBrowserOnTheLinkThatClosesWithItsAnimations() {
        ArticleTest.openLoaded().findViewById(R.id.go_to_website).performClick();
        // The start is read from the application's shadow, not from the article activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The expected link is the server's web page for article ID.
        String link = server.url() + "/web/" + ArticleTest.ID + ".html";

        FinestWebViewActivity b = Robolectric.buildActivity(FinestWebViewActivity.class, intent).setup().get();
        ShadowActivity sb = shadowOf(b);
        // Right after setup, the pending transition holds the open animations.
        assertEquals(R.anim.activity_open_enter, sb.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_open_exit, sb.getPendingTransitionExitAnimationResourceId());
        TextView title = b.findViewById(R.id.finestTitle);
        assertEquals("Hindi News", title.getText().toString());
        assertEquals(b.getColor(R.color.colorPrimary), title.getCurrentTextColor());
        assertEquals(link, ((TextView) b.findViewById(R.id.finestUrl)).getText().toString());
        WebView wv = b.findViewById(R.id.finestWebView);
        assertEquals(link, shadowOf(wv).getLastLoadedUrl());
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertFalse(b.findViewById(R.id.finestSwipeRefresh).isEnabled());
        // Both heights are read in pixels from the views' LayoutParams.
        assertEquals(12, b.findViewById(R.id.finestProgress).getLayoutParams().height);
        assertEquals(2, b.findViewById(R.id.finestDivider).getLayoutParams().height);

        // Closing finishes the activity and replaces the pending transition with the close
        // animations.
        b.findViewById(R.id.finestClose).performClick();
        assertTrue(b.isFinishing());
        assertEquals(R.anim.activity_close_enter, sb.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_close_exit, sb.getPendingTransitionExitAnimationResourceId());
    }
}
