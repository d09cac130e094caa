/*
 * Checks the live TV and viral tabs of MainActivity's bottom bar. Each test reads the server's own
 * JSON through get and compares the tab's grid sizes, span counts and started intents with it.
 * Failure cases point the backend property at "/down" or at an HTML page. They check that the
 * retry view replaces the content and progress views, that the button and the automatic retry
 * recover, and that destroying the activity stops further requests. The @After method restores the
 * property, because tests change it between steps.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.app.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/** The live TV and viral tabs of the bottom bar (jobs 8 and 9) and their retry views. */
public class BottomTabsTest extends BackendTest {

    /**
     * Returns the controller so a test can end the activity's lifecycle; the tab is selected right
     * after setup.
     */
    private static ActivityController<MainActivity> startTab(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((AnimatedBottomBar) main.get().findViewById(R.id.bottomBar)).selectTabById(tab, false);
        return main;
    }

    private static MainActivity openTab(int tab) {
        return startTab(tab).get();
    }

    /** A view of the fragment the bottom bar shows (the home page has views of the same ids). */
    private static <T extends View> T tabView(MainActivity main, int id) {
        // Yields null until the tab's fragment view holds the id, which is why the waits test for
        // null before using the view.
        return main.findViewById(R.id.fragContainer).findViewById(id);
    }

    /**
     * Runs after every test and undoes both the "/down" redirection and the web-page redirection.
     */
    @After
    public void backendUp() {
        System.setProperty(AppController.BACKEND_PROPERTY, server.url());
    }

    @Test
    public void tvTabShowsTilesInTvGridColumnsAndTileOpensItsStream() throws Exception {
        // The expected tiles and columns come straight from the server's answer, not from
        // constants.
        JSONArray tv = new JSONArray(get("/v8f/tv.php"));
        MainActivity main = openTab(R.id.tab_livetv);
        // Waits until there is one laid-out child for each array entry.
        waitFor(() -> tabView(main, R.id.recycler_grid) != null
                && ((RecyclerView) tabView(main, R.id.recycler_grid)).getChildCount() == tv.length());
        RecyclerView grid = tabView(main, R.id.recycler_grid);
        // The grid's span count comes from the tv_grid value of the first entry only.
        assertEquals(tv.getJSONObject(0).getInt("tv_grid"), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The second tile must open TVActivity with the cat value of the second entry as "key".
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TVActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tv.getJSONObject(1).getString("cat"), started.getStringExtra("key"));
    }

    @Test
    public void viralTabShowsCategoriesInTheirColumnsAndCellOpensItsFeed() throws Exception {
        JSONArray viral = new JSONArray(get("/v8f/viral.php"));
        MainActivity main = openTab(R.id.tab_viral);
        waitFor(() -> tabView(main, R.id.viral_wrapper) != null
                && ((RecyclerView) tabView(main, R.id.viral_wrapper)).getChildCount() == viral.length());
        RecyclerView rows = tabView(main, R.id.viral_wrapper);
        // Each row i holds its own inner grid, with as many cells as row i's viral_array and as
        // many columns as its viral_grid.
        for (int i = 0; i < viral.length(); i++) {
            RecyclerView cells = rows.getChildAt(i).findViewById(R.id.viral_grid);
            assertEquals(viral.getJSONObject(i).getJSONArray("viral_array").length(), cells.getChildCount());
            assertEquals(viral.getJSONObject(i).getInt("viral_grid"), ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        }

        // Third cell of the second row; its click must pass cat as "key" and name as "name".
        JSONObject cell = viral.getJSONObject(1).getJSONArray("viral_array").getJSONObject(2);
        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.viral_grid)).getChildAt(2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SocialActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(cell.getString("cat"), started.getStringExtra("key"));
        assertEquals(cell.getString("name"), started.getStringExtra("name"));
    }

    /** Failing answers show the retry view; the button tries again, the automatic retry loads the list. */
    @Test
    public void tvAndViralTabsShowRetryViewUntilTheListLoads() {
        // Each pair holds a tab id and the id of the list that tab fills.
        int[][] tabs = {{R.id.tab_livetv, R.id.recycler_grid}, {R.id.tab_viral, R.id.viral_wrapper}};
        for (int[] tab : tabs) {
            // Set inside the loop because backendUp further down leaves the property on the live
            // server before the next tab.
            System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/down");
            MainActivity main = openTab(tab[0]);
            waitFor(() -> tabView(main, R.id.retryLayout) != null && tabView(main, R.id.retryLayout).isShown());
            View retry = tabView(main, R.id.retryLayout);
            View content = tabView(main, R.id.main_content);
            View progress = tabView(main, R.id.webViewProgress);
            // While the retry view shows, the content is INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, content.getVisibility());
            assertEquals(View.GONE, progress.getVisibility());

            tabView(main, R.id.retryButton).performClick();
            // The button swaps the retry view for the progress bar at once; with the server still
            // down, the retry view comes back.
            assertEquals(View.GONE, retry.getVisibility());
            assertEquals(View.VISIBLE, progress.getVisibility());
            waitFor(() -> retry.isShown());

            // No button is pressed after this change, so the list must arrive through the
            // fragment's automatic retry.
            backendUp();
            RecyclerView list = tabView(main, tab[1]);
            waitFor(() -> content.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
            assertEquals(View.GONE, retry.getVisibility());

            // A second answer while the list shows reaches the list too.
            boolean[] changed = {false};
            // onChanged fires only for whole-data notifications; range notifications call other
            // observer methods and leave the flag false.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    changed[0] = true;
                }
            });
            // The viral tab's fragment is taken to be FragmentCategory, and any other type would
            // fail the cast.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragContainer);
            if (shown instanceof FragmentTV) {
                ((FragmentTV) shown).pullToRefresh();
            } else {
                ((FragmentCategory) shown).pullToRefresh();
            }
            waitFor(() -> changed[0]);
        }
    }

    /** An answer that is no JSON array shows the retry view; leaving the screen ends the retries. */
    @Test
    public void tvAndViralTabsShowRetryOnAnUnreadableAnswerAndStopRetryingOnceLeft() {
        int[] tabs = {R.id.tab_livetv, R.id.tab_viral};
        String[] paths = {"/v8f/tv.php", "/v8f/viral.php"};
        for (int i = 0; i < tabs.length; i++) {
            // The app's path lands after "page=" in the query, so each request gets the same web
            // page, whose answer is not a JSON array.
            System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/web/5001.html?page="); // a web page
            ActivityController<MainActivity> controller = startTab(tabs[i]);
            MainActivity main = controller.get();
            waitFor(() -> tabView(main, R.id.retryLayout) != null && tabView(main, R.id.retryLayout).isShown());
            assertEquals(View.GONE, tabView(main, R.id.webViewProgress).getVisibility());

            // With the property on "/down", the button's retry fails and the retry view shows
            // again.
            System.setProperty(AppController.BACKEND_PROPERTY, server.url() + "/down");
            tabView(main, R.id.retryButton).performClick();
            waitFor(() -> tabView(main, R.id.retryLayout).isShown());
            // After destroy, five seconds of looper time may not queue any request for that tab's
            // path.
            controller.pause().stop().destroy();
            assertEquals(0, requestsIn5s(paths[i]));
        }
    }
}
