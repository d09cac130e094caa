/*
 * Exercises MainActivity's pager tabs, bottom bar, drawer and city search, then NewschannelFeed's
 * publisher, region, paging, refresh and failure handling against the stub backend data.
 * Asynchronous loads are awaited with waitFor. The loaded and tabList helpers treat a visible news
 * list as "first page shown", and ids reads the content ids of the list's Movie rows. Started
 * activities are read from MainActivity's shadow when MainActivity starts them, and from the
 * application's shadow when a separately built screen does.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.raltevo.app.AppController;
import com.raltevo.model.Movie;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * Fragment1 (category and state tabs), city news, NewschannelFeed (drawer header
 * and region items), and the rules of NewschannelFeed's list. Data: stubs/backend-data.
 */
public class NewsFeedsTest extends BackendTest {

    @Test
    public void categoryTabListsItsEntityAndPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Selecting page 1 makes the pager create the Fragment1 whose list is then looked up by
        // key.
        pager.setCurrentItem(1);
        ListView list = tabList(main, "95459523875045378");
        assertEquals(List.of("5001", "5002"), ids(list));
        // Row 1 holds 5002, so the article opens with key "5002".
        list.performItemClick(null, 1, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("5002", article.getStringExtra("key"));

        // Tab 3's entity has 13 articles, 10 a page.
        pager.setCurrentItem(3);
        ListView paged = tabList(main, "1014");
        List<String> page1 = ids(paged);
        assertEquals(10, page1.size());
        // Scrolling to row 9, the last row of page 1, asks for page 2. The list grows from 10 to
        // 13, the first ten ids keep their order (page 2 is appended), and 5014 is not among them.
        paged.setSelection(9);
        waitFor(() -> ids(paged).size() == 13);
        assertEquals(page1, ids(paged).subList(0, 10));
        assertFalse(ids(paged).contains("5014"));
    }

    @Test
    public void stateTabShowsTwentyOneStatesAndBackReturnsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        AnimatedBottomBar bar = main.findViewById(R.id.bottomBar);
        // Choosing the state tab replaces the pager's pages; waiting is needed because the count
        // changes asynchronously.
        bar.selectTabById(R.id.tab_state_news, true);
        waitFor(() -> pager.getAdapter().getCount() == 21);
        assertEquals("उत्तर प्रदेश", pager.getAdapter().getPageTitle(0));
        assertEquals(List.of("5004", "5008"), ids(tabList(main, "95459523875045379")));

        // On the state tab, back returns the pager to 17 pages and the bar to index 0 instead of
        // finishing the activity.
        main.onBackPressed();
        waitFor(() -> pager.getAdapter().getCount() == 17);
        assertEquals(0, bar.getSelectedIndex());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cityFromSearchDialogOrDrawerListOpensItsNews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AnimatedBottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals(0, bar.getSelectedIndex());
        bar.selectTabById(R.id.tab_city_news, true);
        Dialog search = ShadowDialog.getLatestDialog();
        // Typing "luckn" filters the dialog's list to a single match.
        find(search.getWindow().getDecorView(), EditText.class).setText("luckn");
        ListView matches = find(search.getWindow().getDecorView(), ListView.class);
        assertEquals(1, matches.getAdapter().getCount());
        // Picking the match closes the dialog and starts cityNews for Lucknow, whose list shows
        // 5002 and 5008.
        matches.performItemClick(null, 0, 0);
        assertFalse(search.isShowing());
        cityNews city = Robolectric.buildActivity(cityNews.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Lucknow", title(city));
        assertEquals(List.of("5002", "5008"), ids(loaded(city)));
        // The bar is back on home, so the city tab opens the search again.
        assertEquals(0, bar.getSelectedIndex());
        bar.selectTabById(R.id.tab_city_news, true);
        // Selecting the city tab again shows a new search dialog, not the old one.
        assertNotSame(search, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.left_city_news, 0);
        ListView cities = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Scans for Patna's row because the test does not fix the list's order.
        int patna = 0;
        while (!"Patna".equals(cities.getItemAtPosition(patna))) {
            patna++;
        }
        cities.performItemClick(null, patna, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cityNews.class.getName(), next.getComponent().getClassName());
        // The city is passed as its name string under "key".
        assertEquals("Patna", next.getStringExtra("key"));
    }

    @Test
    public void publisherEntryAndRegionItemOpenTheirFeeds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer header's publisher entries are found by tag; tag "103" opens the Rochak Post
        // feed.
        nav.getHeaderView(0).findViewWithTag("103").performClick();
        NewschannelFeed publisher = Robolectric.buildActivity(NewschannelFeed.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Rochak Post", title(publisher));
        ListView list = loaded(publisher);
        assertEquals(List.of("5003", "5013"), ids(list));
        // A web item (rating 1) of a recent install opens the in-app browser.
        list.performItemClick(null, 0, 0);
        // Read from the application's shadow because the click happens on the separately built
        // NewschannelFeed, not on main.
        assertEquals(FinestWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The Bihar menu item opens a region feed whose single item, 5011, opens as an article.
        nav.getMenu().performIdentifierAction(R.id.bihar, 0);
        NewschannelFeed region = Robolectric.buildActivity(NewschannelFeed.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Bihar", title(region));
        list = loaded(region);
        assertEquals(List.of("5011"), ids(list));
        list.performItemClick(null, 0, 0);
        Intent article = nextStarted();
        assertEquals(Main2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("5011", article.getStringExtra("key"));
    }

    @Test
    public void installDateAtThresholdPicksTheFeedWithoutDainik() {
        Context app = RuntimeEnvironment.getApplication();
        // Only the stored install date changes. With 1467532633423 the feed for key 12 lists 5010
        // and 5011; one millisecond later it lists only 5011.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().putLong("rta_install_date", 1467532633423L).commit();
        assertEquals(List.of("5010", "5011"), ids(loaded(feed(12))));
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit().putLong("rta_install_date", 1467532633424L).commit();
        assertEquals(List.of("5011"), ids(loaded(feed(12))));
    }

    @Test
    public void endMarkerHidesFooterAndNeitherRefreshNorFailedPageLosesAPage() {
        NewschannelFeed feed = feed(1);
        ListView list = loaded(feed);
        list.setSelection(9);
        waitFor(() -> ids(list).size() == 13);
        // Once all 13 items are in, the footer is hidden, and clicking its position (13) starts
        // nothing.
        assertEquals(View.GONE, feed.footerLoader.getVisibility());
        list.performItemClick(feed.footerLoader, 13, 0);
        assertNull(nextStarted());

        // A refresh starts again from page 1; page 2 then fails once and is asked for again.
        String backend = System.getProperty(AppController.BACKEND_PROPERTY);
        // Records the URLs of finished requests, starting with the refresh's page-1 request
        // ("version=1"). After recording that first one it points the backend at port 1 on the
        // loopback address, so the next request (page 2) fails. After the second one it restores
        // the backend, so the retry of page 2 succeeds.
        List<String> finished = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (!finished.isEmpty() || r.getUrl().endsWith("version=1")) { // from the refresh on
                finished.add(r.getUrl());
                System.setProperty(AppController.BACKEND_PROPERTY, finished.size() == 1 ? "http://127.0.0.1:1" : backend);
            }
        });
        // The pull restarts paging from page 1.
        pullDown(feed.findViewById(R.id.swipeContainer));
        waitFor(() -> !finished.isEmpty());
        list.setSelection(9);
        waitFor(() -> finished.size() >= 2);
        // The failed request was for page 2, so scrolling again must ask for page 2 again rather
        // than skip to page 3.
        assertTrue(finished.get(1).endsWith("version=2"));
        list.setSelection(9);
        // Reaching 13 items shows that neither the refresh nor the failure lost a page.
        waitFor(() -> ids(list).size() == 13);
    }

    @Test
    public void failedRefreshStopsTheSpinnerAndKeepsPaging() {
        NewschannelFeed feed = feed(1);
        ListView list = loaded(feed);
        String backend = System.getProperty(AppController.BACKEND_PROPERTY);
        // The "/down" path makes the refresh request fail while the list keeps its first page.
        System.setProperty(AppController.BACKEND_PROPERTY, backend + "/down");
        SwipeRefreshLayout swipe = feed.findViewById(R.id.swipeContainer);
        try {
            pullDown(swipe);
            waitFor(() -> !swipe.isRefreshing());
        } finally {
            // Restored in finally so the paging below, and later tests, reach the working backend.
            System.setProperty(AppController.BACKEND_PROPERTY, backend);
        }
        list.setSelection(9);
        // After the failed refresh, scrolling still loads page 2 and the list reaches 13 items.
        waitFor(() -> ids(list).size() == 13);
    }

    private static NewschannelFeed feed(int key) {
        // The feed key is passed as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewschannelFeed.class).putExtra("key", key);
        return Robolectric.buildActivity(NewschannelFeed.class, intent).setup().get();
    }

    /**
     * The application's shadow collects activity starts from any activity, including ones built
     * outside main.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CharSequence title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.tToolbar)).getTitle();
    }

    /** The screen's news list once its first page is shown. */
    private static ListView loaded(Activity activity) {
        ListView list = activity.findViewById(R.id.newsListView);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The list of the pager's Fragment1 for key, once its first page is shown. */
    private static ListView tabList(MainActivity main, String key) {
        List<ListView> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment1 && key.equals(f.getArguments().getString("key")) && f.getView() != null
                        && f.getView().findViewById(R.id.newsListView).getVisibility() == View.VISIBLE) {
                    found.add(f.getView().findViewById(R.id.newsListView));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only Movie rows count, so rows that are not Movie, such as a footer, are skipped.
            if (list.getItemAtPosition(i) instanceof Movie) {
                ids.add(((Movie) list.getItemAtPosition(i)).getcontentId());
            }
        }
        return ids;
    }

    /**
     * Depth-first search in child order. It returns the view itself if it matches, otherwise the
     * first matching descendant, or null; the dialogs' widgets are located this way by type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
