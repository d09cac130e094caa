/*
 * Runs MainActivity's home feed, and the social feed it leads to, against the server's data,
 * identifying each row by its adapter view type. Helpers open the home fragment, scroll so the
 * list pages, bring rows into view and tap them, then read the started intent from the
 * application's shadow. Tests cover paging to the end of the feed, row taps, shares that the
 * server counts, and the saved state choice. They also cover the retry view on a failed first
 * load, the error row on a failed page, and how destroying an offline screen stops its retries.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raltevo.app.AppController;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home feed as MainActivity shows it, and the social feed it leads to, on the backend's data. */
public class HomeFeedTest extends BackendTest {

    // Codings of the backend's home pages 1 and 2 without a state (data.json "home", 10 a page)
    private static final List<Integer> PAGE_1 = List.of(47, 7, 47, 2, 47, 57, 1, 47, 3, 6);
    /**
     * Nine entries, not ten: page 2 repeats 5004 first and that item is left out, so the first two
     * pages make 19 rows.
     */
    private static final List<Integer> PAGE_2 = List.of(47, 4, 47, 5, 47, 2, 8, 1, 47);

    /**
     * Set by openHome, which each test calls before using them.
     */
    private MainActivity activity;
    private Fragment_home home;
    private RecyclerView list;

    @After
    public void backendUp() {
        System.setProperty(AppController.BACKEND_PROPERTY, server.url());
    }

    private static void backendDown() { // every path answers 404
        System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/down");
    }

    /**
     * Takes MainActivity's first fragment as the home fragment; with size 0 the wait ends at its
     * first poll, which the offline tests rely on.
     */
    private void openHome(int size) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (Fragment_home) activity.getSupportFragmentManager().getFragments().get(0);
        list = home.getView().findViewById(R.id.list1);
        waitFor(() -> codings(list).size() == size);
    }

    /**
     * One view type per adapter position, including the loader, error and end rows, laid out or
     * not.
     */
    private static List<Integer> codings(RecyclerView rv) {
        List<Integer> c = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            c.add(rv.getAdapter().getItemViewType(i));
        }
        return c;
    }

    /**
     * Scrolls 20000 px, well past the end, so the adapter asks for the next page.
     */
    private static void scrollTo(RecyclerView rv, int size) {
        rv.scrollBy(0, 20000);
        waitFor(() -> rv.getAdapter().getItemCount() == size);
    }

    private static View row(RecyclerView rv, int pos) {
        // Holders exist only for laid-out rows, so the row is scrolled into view and waited for
        // first.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks view id of the row at pos (0: the row) and returns the intent that started. */
    private static Intent tap(RecyclerView rv, int pos, int id) {
        View row = row(rv, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Idles the main looper so work the click posts runs before the started intent is read;
        // null means nothing started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String chooserText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the chooser's wrapped intent, not in the chooser intent itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits for the backend to count post id's shares: its whatsapp_count in its category. */
    private static void waitForShares(String category, String id, int count) {
        // Matches a literal JSON fragment, so it depends on the field order and on the server's
        // answer having no spaces.
        waitFor(() -> get("/v2/social.php?social_id=" + category + "&version=1")
                .contains("\"social_id\":\"" + id + "\",\"whatsapp_count\":" + count));
    }

    @Test
    public void feedShowsBlocksByCodingAndPagesOnScrollUntilItsEnd() {
        openHome(10);
        assertEquals(PAGE_1, codings(list));
        assertEquals("संसद में नया विधेयक पेश", text(row(list, 0), R.id.title));
        assertEquals("5004", home.globalContentId); // left out of the page 2 request

        list.scrollBy(0, 20000);
        // Right after the scroll, position 10 holds the loader row, 99, until page 2 arrives.
        assertEquals(99, (int) codings(list).get(10));
        waitFor(() -> codings(list).size() == 19); // page 2 repeats 5004 first: left out
        assertEquals(PAGE_2, codings(list).subList(10, 19));
        assertEquals("5009", home.globalContentId);

        // The third page adds five rows, the last of them 48.
        scrollTo(list, 24);
        assertEquals(List.of(47, 59, 3, 47, 48), codings(list).subList(19, 24));
        list.scrollBy(0, 20000); // past 48 nothing more is asked for: no loader row
        assertEquals(24, codings(list).size());
    }

    @Test
    public void blockTapsOpenTheirScreensAndShare() {
        openHome(10);
        // Row 0 opens article 5001 in Main2Activity, and row 4 opens the in-app browser.
        Intent article = tap(list, 0, 0);
        assertEquals(Main2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("5001", article.getStringExtra("key"));
        assertEquals(FinestWebViewActivity.class.getName(), tap(list, 4, 0).getComponent().getClassName());
        // The footer of row 6 opens readMore on the "cricket" section.
        Intent section = tap(list, 6, R.id.footer_text);
        assertEquals(readMore.class.getName(), section.getComponent().getClassName());
        assertEquals("cricket", section.getStringExtra("key"));
        // The second circle in row 9's video strip opens ShortsActivity with key 102.
        View circle = ((ViewGroup) row(list, 9).findViewById(R.id.videos)).getChildAt(1);
        circle.performClick();
        Intent shorts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortsActivity.class.getName(), shorts.getComponent().getClassName());
        assertEquals("102", shorts.getStringExtra("key"));

        // text post 201 and image post 211: each share is counted by the backend
        assertTrue(chooserText(tap(list, 3, R.id.share)).startsWith("दिल की बात लबों तक आई"));
        // The direct share button puts a fixed package on its intent instead of a chooser.
        assertEquals("com.whatsapp", tap(list, 3, R.id.share_whatsapp).getPackage());
        Intent image = tap(list, 8, R.id.share);
        assertNotNull(((Intent) image.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.whatsapp", tap(list, 8, R.id.share_whatsapp).getPackage());
        // When that app is absent, the third button only shows a toast.
        tap(list, 8, R.id.share_facebook);
        assertEquals("Facebook not found", ShadowToast.getTextOfLatestToast());
        // Post 201 starts at 12 shares and got two taps, share and direct share; post 211 starts
        // at 4 and got three, the toast-only tap included.
        waitForShares("301", "201", 12 + 2);
        waitForShares("303", "211", 4 + 3);

        // Rows 10 to 18 exist only once page 2 is loaded.
        scrollTo(list, 19);
        // Row 10 opens its link outside the app with ACTION_VIEW, and its share text carries the
        // same link.
        Intent browser = tap(list, 10, 0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/web/5005.html"));
        assertTrue(chooserText(tap(list, 10, R.id.share)).endsWith("/web/5005.html"));
        // Row 11 opens TVActivity with a media URL as its key.
        Intent tv = tap(list, 11, 0);
        assertEquals(TVActivity.class.getName(), tv.getComponent().getClassName());
        assertTrue(tv.getStringExtra("key").endsWith("/media/tone_a.wav"));
        // Row 16's share text and rate link both contain id=com.raltevo.
        assertTrue(chooserText(tap(list, 16, R.id.share)).contains("id=com.raltevo"));
        assertTrue(tap(list, 16, R.id.rate).getDataString().contains("id=com.raltevo"));
    }

    @Test
    public void chosenStateIsSavedAndTheFeedReloadsWithIt() {
        openHome(10);
        // The header of row 1 opens the state chooser dialog.
        row(list, 1).findViewById(R.id.header_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView states = (ListView) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // Idles so the dialog's list has its rows before the click.
        shadowOf(Looper.getMainLooper()).idle();
        states.performItemClick(null, 1, 1); // बिहार

        // The choice is saved as stateSelected in HomePref.
        assertEquals("Bihar", activity.getSharedPreferences("HomePref", 0).getString("stateSelected", null));
        // Position 3 holds 2 on the first page, so its change to 47 marks the reloaded feed.
        waitFor(() -> codings(list).get(3) == 47);
        assertEquals(List.of(47, 7, 47, 47, 2, 47, 57, 1, 47, 3), codings(list));
        assertEquals("बिहार में नई सड़क परियोजना", text(row(list, 2), R.id.title));
    }

    @Test
    public void socialCategoryListsAndPagesItsPosts() {
        openHome(10);
        scrollTo(list, 19);
        // Row 13 starts SocialActivity, which is then built from that same intent.
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, tap(list, 13, 0)).setup().get();
        assertEquals("शायरी", social.getSupportActionBar().getTitle());
        RecyclerView posts = social.findViewById(R.id.list1);
        // The first page holds five posts; the next adds two posts and the 48 end row, making
        // eight.
        waitFor(() -> codings(posts).size() == 5);
        scrollTo(posts, 8);
        assertEquals(List.of(2, 2, 2, 2, 2, 2, 2, 48), codings(posts));
        assertEquals("वक़्त बदलता है, हौसला रखिए।", text(row(posts, 6), R.id.content_text));
    }

    @Test
    public void failedFirstLoadShowsTheRetryView() {
        backendDown();
        // Size 0 lets openHome return before any answer, and the wait below then looks for the
        // retry view.
        openHome(0);
        View offline = home.getView().findViewById(R.id.retryLayout);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);

        backendUp();
        home.getView().findViewById(R.id.retryButton).performClick();
        waitFor(() -> codings(list).size() == 10);
        // Once the list loads, the retry view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, offline.getVisibility());
    }

    @Test
    public void leavingTheOfflineHomeEndsItsRetries() {
        backendDown();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity stays a controller so it can be destroyed after the first fragment's retry
        // view shows.
        View offline = main.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.retryLayout);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);
        main.pause().stop().destroy();
        // After destroy, five seconds of looper time may not queue any home.php request.
        assertEquals(0, requestsIn5s("home.php"));
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndKeepsPaging() {
        openHome(10);
        AppController.getInstance().getRequestQueue().getCache().clear(); // as the system clears app caches
        backendDown();
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipeContainer);
        // Acts as a user pull by calling the fragment's refresh listener.
        pullDown(swipe);
        // A failed refresh must still stop the spinner and leave the ten rows as they were.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(PAGE_1, codings(list));

        backendUp();
        // Paging still works after the failed refresh.
        scrollTo(list, 19);
        assertEquals(PAGE_2, codings(list).subList(10, 19));
    }

    @Test
    public void failedPageTurnsTheLoaderRowIntoAnErrorRowUntilARetryLoadsIt() {
        openHome(10);
        backendDown();
        list.scrollBy(0, 20000);
        // The loader row shows at once and turns into the error row, 98, when the page fails.
        assertEquals(99, (int) codings(list).get(10));
        waitFor(() -> codings(list).get(10) == 98);
        // The list then holds only the ten rows and the error row.
        assertEquals(11, codings(list).size());

        backendUp(); // the next retry, 2 s after the failure, loads the page
        waitFor(() -> codings(list).size() == 19);
        assertEquals(PAGE_2, codings(list).subList(10, 19));
    }
}
