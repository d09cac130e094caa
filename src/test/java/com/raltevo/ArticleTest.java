/*
 * Drives Main2Activity, the article screen, against the local backend server set up by
 * BackendTest. Helpers start it with an article id in the "key" extra, wait on the looper until
 * the headline and page body show, and read views and the intents that taps start. Tests cover the
 * loaded article with its two related lists, the image viewer, the report menu item, and the
 * screen's behaviour while the backend property points at a closed port. Each test that redirects
 * the property restores it to the server in a finally block, because every test of the class
 * shares the server and the property.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.app.AppController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 12: the article screen against the backend replacement, and ImageActivity. */
public class ArticleTest extends BackendTest {
    /**
     * Article id that the browser test also opens; TITLE is the headline the server holds for it,
     * and openLoaded uses it as its loaded signal.
     */
    static final String ID = "5001";
    static final String TITLE = "संसद में नया विधेयक पेश";

    /**
     * Returns the controller rather than the activity so a caller can later pause, stop and
     * destroy the screen; setup() has already run create, start and resume.
     */
    static ActivityController<Main2Activity> start(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class);
        intent.putExtra("key", id);
        intent.putExtra("publishersURL", "https://publisher.example/");
        return Robolectric.buildActivity(Main2Activity.class, intent).setup();
    }

    static Main2Activity open(String id) {
        return start(id).get();
    }

    /**
     * Returns only once the headline equals TITLE and the page container is visible, so opening
     * any id other than ID would time out here.
     */
    static Main2Activity openLoaded() {
        Main2Activity a = open(ID);
        waitFor(() -> text(a, R.id.news_title).equals(TITLE) && a.findViewById(R.id.webView_container).getVisibility() == View.VISIBLE);
        return a;
    }

    /** A local address that refuses connections: the app is offline. */
    static String closedPort() {
        // Port 0 lets the system pick a free loopback port; the socket closes when the try block
        // ends, so nothing listens at the returned address and connections to it are refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Main2Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts the adapter's items, whether or not their rows are laid out.
     */
    static int count(Main2Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps the first row of a list and returns the content id of the article it opened. */
    static String tapFirst(Main2Activity a, int id) {
        ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click must start another Main2Activity; its "key" extra is the id of the opened
        // article.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("key");
    }

    @Test
    public void showsArticleWithRelatedListsThatOpenArticles() {
        Main2Activity a = openLoaded();
        // The category list only needs some rows, but the recommended list must hold exactly five.
        waitFor(() -> count(a, R.id.moreOfCategory) > 0 && count(a, R.id.recommendView) == 5);
        assertEquals("भारत समाचार", text(a, R.id.news_source));
        WebView wv = a.findViewById(R.id.webView);
        // The body text is read from the last loadDataWithBaseURL call that the shadow recorded.
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("सरकार ने आज संसद में नया विधेयक पेश किया।"));
        assertFalse(a.findViewById(R.id.shimmer_view_container).getVisibility() == View.VISIBLE);
        // The first related-category row opens 5002, and the first recommended row opens 5007.
        assertEquals("5002", tapFirst(a, R.id.moreOfCategory));
        RecyclerView recommend = a.findViewById(R.id.recommendView);
        TextView first = recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("आईपीएल नीलामी में रिकॉर्ड बोली", first.getText().toString());
        assertEquals("5007", tapFirst(a, R.id.recommendView));
    }

    @Test
    public void imageAndBodyImagesOpenImageActivityShowingTheImage() {
        Main2Activity a = openLoaded();
        // Tapping the header image starts ImageActivity with the image's full URL on the server as
        // "key".
        a.findViewById(R.id.image_wrapper).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        String image = intent.getStringExtra("key");
        assertEquals(server.url() + "/media/blue.png", image);

        ((Main2Activity.WebAppInterface) shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("Android")).showToast(image);
        // The page's JavaScript bridge, registered as "Android", starts a screen with the same
        // key, so images in the body open the same way as the header image.
        assertEquals(image, shadowOf(a).getNextStartedActivity().getStringExtra("key"));

        // ImageActivity built from the same intent must load the image into fullImage before the
        // wait gives up.
        ImageView full = Robolectric.buildActivity(ImageActivity.class, intent).setup().get().findViewById(R.id.fullImage);
        waitFor(() -> full.getDrawable() != null);
    }

    @Test
    public void reportHitsPolicy() {
        Main2Activity a = open(ID);
        // The thank-you toast appears at once, before any network answer.
        shadowOf(a).clickMenuItem(R.id.report_newsdetail);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you for reporting"));
        // A one-element array lets the lambda count its own polls, and a regex pulls the digits
        // after "count" from the answer; without a match, parseInt throws. Worked case: on the
        // third poll the server reports 3 without the app's report and 4 with it, and only 4 > 3
        // ends the wait.
        int[] polls = {0};
        // each poll counts one report itself: the count passes the polls once the app's report is in
        waitFor(() -> Integer.parseInt(get("/flip/app/policy.php?content_id=" + ID).replaceAll(".*\"count\":(\\d+).*", "$1").trim()) > ++polls[0]);
    }

    @Test
    public void offlineShowsRetryAndALaterSuccessHidesIt() {
        // Set before opening, so the article's first fetch is refused.
        System.setProperty(AppController.BACKEND_PROPERTY, closedPort());
        try {
            Main2Activity a = open(ID);
            waitFor(() -> a.findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, a.findViewById(R.id.webViewProgress).getVisibility());
            // Only the property changes and the screen stays open, so the wait below passes only
            // if a later fetch by the same screen reaches the server.
            System.setProperty(AppController.BACKEND_PROPERTY, server.url());
            waitFor(() -> a.findViewById(R.id.retryLayout).getVisibility() == View.GONE
                    && a.findViewById(R.id.webView_container).getVisibility() == View.VISIBLE);
            assertEquals(TITLE, text(a, R.id.news_title));
        } finally {
            // Runs even when an assertion fails, so the following tests do not start offline.
            System.setProperty(AppController.BACKEND_PROPERTY, server.url());
        }
    }

    @Test
    public void leavingAnOfflineArticleEndsItsRetries() {
        System.setProperty(AppController.BACKEND_PROPERTY, closedPort());
        try {
            ActivityController<Main2Activity> a = start(ID);
            waitFor(() -> a.get().findViewById(R.id.retryLayout).getVisibility() == View.VISIBLE);
            // Ends the whole lifecycle while the retry view shows; afterwards, five seconds of
            // looper time may not queue any content.php request.
            a.pause().stop().destroy();
            assertEquals(0, requestsIn5s("content.php"));
        } finally {
            System.setProperty(AppController.BACKEND_PROPERTY, server.url());
        }
    }

    @Test
    public void cachedCopyShowsTheArticleButLoadsNoRelatedListsAndNoRetry() {
        // The first open is online and leaves a copy of article 5001 behind, which the second open
        // shows even though its fetch is refused.
        openLoaded();
        System.setProperty(AppController.BACKEND_PROPERTY, closedPort());
        try {
            Main2Activity a = openLoaded();
            // The counter keeps the condition false for 300 polls, and waitFor idles the looper
            // for 10 ms on each poll.
            int[] loops = {0};
            waitFor(() -> ++loops[0] > 300); // 3 s: the refused fetch has failed and no 2 s retry came
            assertEquals(View.GONE, a.findViewById(R.id.retryLayout).getVisibility());
            // With only the cached article shown, neither related list gets any rows.
            assertEquals(0, count(a, R.id.moreOfCategory));
            assertEquals(0, count(a, R.id.recommendView));
        } finally {
            System.setProperty(AppController.BACKEND_PROPERTY, server.url());
        }
    }
}
