/*
 * Shows one news feed as a paged list: onCreate picks the feed URL and titles from the int "key"
 * extra, queues a request for page 1, and wires scroll paging, pull-to-refresh and a retry button
 * to further requests. Every request is a Volley JsonArrayRequest for url plus a page number, and
 * each answer's JSON objects are parsed into Movie items that go into movieList, which the
 * NewsFeedListAdapter draws. Three fields coordinate the requests: firstRequest keeps paging off
 * until a first page has content, canMakeNextRequest blocks further page requests while one is
 * loading, and ajaxCount holds the last page asked for. Tapping an item opens its link in
 * FinestWebView or passes its content id to Main2Activity, depending on its rating and the stored
 * rta_install_date value.
 */
package com.raltevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.raltevo.adater.NewsFeedListAdapter;
import com.raltevo.app.AppController;
import com.raltevo.model.Movie;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate reads nothing from savedInstanceState beyond the superclass call, so a recreated screen
 * starts again with an empty list and page 1.
 */
public class NewschannelFeed extends AppCompatActivity {

    /**
     * Log tag for every response and error of this screen's requests; each parsed item is logged
     * under the "fds" tag instead.
     */
    private static final String TAG = "MainActivity";
    /**
     * Page-1 request built and queued in onCreate; loadNextPage and pullToRefresh build their own
     * requests each time they run.
     */
    JsonArrayRequest firstPageRequest;
    private ListView listView;
    private NewsFeedListAdapter adapter;
    /**
     * Each response handler changes this list and then calls adapter.notifyDataSetChanged; the
     * adapter was given this list in onCreate, and item clicks index into it by list position.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * 1 once the first page or a refresh has added an item, or a refresh has failed with items
     * shown. Scroll paging runs only while this is 1.
     */
    private int firstRequest = 0;
    /**
     * Number of the last page requested. It starts at 1 because onCreate asks for page 1;
     * loadNextPage raises it before building its URL, its error handler lowers it back, and a
     * successful refresh sets it to 1 again.
     */
    private int ajaxCount = 1;
    /**
     * 1 while no next-page request is waiting for its answer. loadNextPage and a swipe refresh set
     * it to 0; it returns to 1 when a page element parses, when a page request fails, or when a
     * refresh answers or fails.
     */
    private int canMakeNextRequest = 1;
    /**
     * The feed of this screen. onCreate overwrites it for each known "key", and every request
     * appends a page number to it.
     */
    private String url = "https://feeds.example/flip/app/live.php?host_id=4&version=";
    /**
     * Pull-to-refresh wrapper around the list; its spinner is stopped only from pullToRefresh's
     * handlers.
     */
    private SwipeRefreshLayout swipeContainer;
    /**
     * footerLoader is the loading row below the list, hidden once a parsed element has end equal
     * to "1"; Offline is the retry layout shown when the first page or a refresh fails.
     */
    View footerLoader, Offline;
    /**
     * Read once in onCreate; compared against fixed thresholds to pick the URL for ids 10 to 23
     * and to decide how a tapped item opens.
     */
    Long rateInstallDate;
    /**
     * Full-screen spinner shown until the first item arrives; the retry button and a swipe refresh
     * show it again before reloading.
     */
    ProgressBar progress;
    View retryButton;

    /**
     * Builds the screen and starts the first load. The steps run in this order because the
     * listeners and request handlers use views found here, and the request must not be built
     * before url has been set from the key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById, which searches this layout.
        setContentView(R.layout.activity_newschannel_feed);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null from here because the toolbar was just installed; the up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.newsListView);
        adapter = new NewsFeedListAdapter(NewschannelFeed.this, movieList);
        listView.setAdapter(adapter);
        // The cast requires the application class to be AppController; here it is used only to
        // open the preferences.
        AppController appCon = (AppController) getApplication();

        // Inflated without a parent and added as the list's last row, so the list has one row more
        // than movieList; the scroll and click listeners below account for that extra row.
        footerLoader = getLayoutInflater().inflate(R.layout.item_listview_footer, null);
        listView.addFooterView(footerLoader);
        progress = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        Offline = findViewById(R.id.retryLayout);
        retryButton = findViewById(R.id.retryButton);

        // movieList is still a fresh empty list in onCreate, so the list view starts hidden and
        // the spinner stays until the first parsed item makes the list visible.
        if (movieList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
        }
        // Opened under the name "RateThisApp"; only rta_install_date is read from it.
        SharedPreferences rateThisAppPrefs = appCon.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        // When the key is absent the default 1561384444768 is used; it is above both thresholds
        // compared below, 1467532633423 and 1461384144340, so such a device gets the showdainik=0
        // URLs and opens rated items in the web view.
        rateInstallDate = rateThisAppPrefs.getLong("rta_install_date", 1561384444768L);

        // Retry hides the retry layout and reloads page 1 through pullToRefresh, whose answer
        // replaces the list. Unlike a swipe it leaves canMakeNextRequest alone; pullToRefresh
        // setting firstRequest to 0 already stops paging.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                pullToRefresh();
            }
        });
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops scroll paging while the refresh is loading. pullToRefresh turns it back
                // on when its answer or error arrives.
                canMakeNextRequest = 0;
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                pullToRefresh();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);

        // getExtras must be non-null, so the starting intent has to carry extras. Bundle.getInt
        // gives 0 for a missing key, and an id no branch below matches, such as 0 or 50, keeps the
        // default host_id=4 URL and the default titles.
        int id = getIntent().getExtras().getInt("key");

        // The header's title view is found here so each branch below can set its text.
        View header = getLayoutInflater().inflate(R.layout.list_header, null);
        TextView headerTitle = (TextView) header.findViewById(R.id.newsFeedHeader);


        // Each id is tested in its own if; the ids are all different, so at most one branch runs.
        // Ids 1 to 9 and 101 to 137 set the activity title, ids 10 to 23 and 100 set the action
        // bar title directly, and several ids share a feed URL, such as 1 and 102.
        if (id == 1) {
            setTitle("समाचार जगत");
            headerTitle.setText("Samachar Jagat");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787136928&version=";
        }
        if (id == 2) {
            setTitle("पूरी दुनिया");
            headerTitle.setText("Puri Dunia");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787232453&version=";
        }
        if (id == 3) {
            setTitle("उत्तर प्रदेश न्यूज़");
            headerTitle.setText("Uttar Pradesh Org");
            url = "https://feeds.example/flip/app/live.php?host_id=24551848946215015&version=";
        }
        if (id == 4) {
            setTitle("पलपल इंडिया");
            headerTitle.setText("PalPal India");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787191241&version=";
        }
        if (id == 5) {
            setTitle("न्यूज़ ट्रेक");
            headerTitle.setText("न्यूज़ ट्रेक");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787114450&version=";
        }
        if (id == 6) {
            setTitle("पूर्वांचल मीडिया");
            headerTitle.setText("Poorvanchal Media");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787121774&version=";
        }
        if (id == 7) {
            setTitle("टुडे समाचार");
            headerTitle.setText("Today Samachar");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787101928&version=";
        }
        if (id == 8) {
            setTitle("पत्रिक एमपी");
            headerTitle.setText("Patrika Mp");
            url = "https://feeds.example/flip/app/live.php?host_id=23686231908942145&version=";
        }
        if (id == 9) {
            setTitle("उत्तरांचल टुडे");
            headerTitle.setText("Uttranchal today");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952869325&version=";
        }
        // Installs newer than this timestamp request feeds with showdainik=0
        if (id == 10) {
            getSupportActionBar().setTitle("India");
            headerTitle.setText("India");
            // With a stored value of 1500000000000 this test is true and the URL carries
            // showdainik=0; a stored value of 1400000000000 keeps the plain URL. Ids 11 to 23
            // repeat the same test against the same threshold.
            if (rateInstallDate > 1467532633423L) {
                url = "https://feeds.example/flip/app/live.php?entityid=23669166963689859&showdainik=0&version=";
            } else
                url = "https://feeds.example/flip/app/live.php?entityid=23669166963689859&version=";
        }

        // Ids 11 to 23 use the news.php endpoint on a second host. Like every URL here, each ends
        // with version=, so the page number appended later becomes that parameter's value.
        if (id == 11) {
            getSupportActionBar().setTitle("Uttar Pradesh");
            headerTitle.setText("Uttar Pradesh");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95459523875045379&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95459523875045379&version=";
        }

        if (id == 12) {
            getSupportActionBar().setTitle("Bihar");
            headerTitle.setText("Bihar");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019463&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019463&version=";
        }
        if (id == 13) {
            getSupportActionBar().setTitle("Chhattisgarh");
            headerTitle.setText("Chhattisgarh");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019495&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019495&version=";

        }

        if (id == 14) {
            getSupportActionBar().setTitle("Haryana");
            headerTitle.setText("Haryana");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019578&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019578&version=";
        }
        if (id == 15) {
            getSupportActionBar().setTitle("Himachal Pradesh");
            headerTitle.setText("Himachal Pradesh");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019579&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019579&version=";
        }
        if (id == 16) {
            getSupportActionBar().setTitle("Jharkhand");
            headerTitle.setText("Jharkhand");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019580&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019580&version=";
        }
        if (id == 17) {
            getSupportActionBar().setTitle("Madhya Pradesh");
            headerTitle.setText("Madhya Pradesh");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019582&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019582&version=";
        }
        if (id == 18) {
            getSupportActionBar().setTitle("Punjab");
            headerTitle.setText("Punjab");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019588&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019588&version=";
        }
        if (id == 19) {
            getSupportActionBar().setTitle("Rajasthan");
            headerTitle.setText("Rajasthan");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019589&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019589&version=";
        }
        if (id == 20) {
            getSupportActionBar().setTitle("Uttarakhand");
            headerTitle.setText("Uttarakhand");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019592&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019592&version=";
        }
        if (id == 21) {
            getSupportActionBar().setTitle("Delhi");
            headerTitle.setText("Delhi");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=1006&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=1006&version=";
        }
        if (id == 22) {
            getSupportActionBar().setTitle("Maharastra");
            headerTitle.setText("Maharastra");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=1007&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=1007&version=";
        }
        if (id == 23) {
            getSupportActionBar().setTitle("Jammu and Kashmir");
            headerTitle.setText("Jammu and Kashmir");
            if (rateInstallDate > 1467532633423L) {
                url = "https://portal.example/v8f/news.php?entityid=95466745225019593&showdainik=0&version=";
            } else
                url = "https://portal.example/v8f/news.php?entityid=95466745225019593&version=";
        }
        if (id == 100) {
            getSupportActionBar().setTitle("Patrika");
            headerTitle.setText("Patrika");
            url = "https://feeds.example/flip/app/live.php?host_id=23686231908942145&version=";
        }
        if (id == 101) {
            setTitle("Insist Post");
            headerTitle.setText("Insist Post");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952801549&version=";
        }
        if (id == 102) {
            setTitle("Samachar Jagat");
            headerTitle.setText("Samachar Jagat");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787136928&version=";
        }
        if (id == 103) {
            setTitle("Rochak Post");
            headerTitle.setText("Rochak Post");
            url = "https://feeds.example/flip/app/live.php?host_id=8&version=";
        }
        if (id == 104) {
            setTitle("News Track");
            headerTitle.setText("News Track");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787114450&version=";
        }
        if (id == 105) {
            setTitle("Poorvanchal Media");
            headerTitle.setText("Poorvanchal Media");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787121774&version=";
        }
        if (id == 106) {
            setTitle("Puri Dunia");
            headerTitle.setText("Puri Dunia");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787232453&version=";
        }
        if (id == 107) {
            setTitle("Uttar Pradesh Org");
            headerTitle.setText("Uttar Pradesh Org");
            url = "https://feeds.example/flip/app/live.php?host_id=24551848946215015&version=";
        }
        if (id == 108) {
            setTitle("Sanjeevni Today");
            headerTitle.setText("Sanjeevni Today");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952800827&version=";
        }
        if (id == 109) {
            setTitle("UP UK Live");
            headerTitle.setText("UP UK Live");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952943788&version=";
        }
        if (id == 110) {
            setTitle("Live Today");
            headerTitle.setText("Live Today");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953113929&version=";
        }
        if (id == 111) {
            setTitle("Cricket N More");
            headerTitle.setText("Cricket N More");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952934571&version=";
        }
        if (id == 112) {
            setTitle("Aware Press");
            headerTitle.setText("Aware Press");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952966128&version=";
        }
        if (id == 113) {
            setTitle("Divya Khabar");
            headerTitle.setText("Divya Khabar");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952969897&version=";
        }
        if (id == 114) {
            setTitle("Today Samachar");
            headerTitle.setText("Today Samachar");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787101928&version=";
        }
        if (id == 115) {
            setTitle("PalPal India");
            headerTitle.setText("PalPal India");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787191241&version=";
        }
        if (id == 116) {
            setTitle("Lok Samachar");
            headerTitle.setText("Lok Samachar");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952985223&version=";
        }
        if (id == 117) {
            setTitle("ANN News");
            headerTitle.setText("ANN News");
            url = "https://feeds.example/flip/app/live.php?host_id=24526070787116786&version=";
        }
        if (id == 118) {
            setTitle("Special Coverage News");
            headerTitle.setText("Special Coverage News");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952992793&version=";
        }
        if (id == 119) {
            setTitle("CNM Sports");
            headerTitle.setText("CNM Sports");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953081284&version=";
        }
        if (id == 120) {
            setTitle("Aaj Samaaj");
            headerTitle.setText("Aaj Samaaj");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952978606&version=";
        }
        if (id == 121) {
            setTitle("Voice Hindi");
            headerTitle.setText("Voice Hindi");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953082131&version=";
        }
        if (id == 122) {
            setTitle("News Manthan");
            headerTitle.setText("News Manthan");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953136226&version=";
        }
        if (id == 123) {
            setTitle("Rashtriya Khabar");
            headerTitle.setText("Rashtriya Khabar");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953153328&version=";
        }
        if (id == 124) {
            setTitle("Ayodhya Samachar");
            headerTitle.setText("Ayodhya Samachar");
            url = "https://feeds.example/flip/app/live.php?host_id=24375856051430789&version=";
        }
        if (id == 125) {
            setTitle("Uttaranchal Today");
            headerTitle.setText("Uttaranchal Today");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952869325&version=";
        }
        if (id == 126) {
            setTitle("Virat Post");
            headerTitle.setText("Virat Post");
            url = "https://feeds.example/flip/app/live.php?host_id=16&version=";
        }
        if (id == 127) {
            setTitle("Ashwaghosh");
            headerTitle.setText("Ashwaghosh");
            url = "https://feeds.example/flip/app/live.php?host_id=24551848945917465&version=";
        }
        if (id == 128) {
            setTitle("Viral Mandi");
            headerTitle.setText("Viral Mandi");
            url = "https://feeds.example/flip/app/live.php?host_id=24375856051430931&version=";
        }
        if (id == 129) {
            setTitle("Insist Post");
            headerTitle.setText("Insist Post");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590952801549&version=";
        }
        if (id == 130) {
            setTitle("Tez News");
            headerTitle.setText("Tez News");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953482473&version=";
        }
        if (id == 131) {
            setTitle("Business Sandesh");
            headerTitle.setText("Business Sandesh");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953470852&version=";
        }
        if (id == 132) {
            setTitle("Abtak24");
            headerTitle.setText("Abtak24");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953422847&version=";
        }
        if (id == 133) {
            setTitle("Youngisthan");
            headerTitle.setText("Youngisthan");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953331269&version=";
        }
        if (id == 134) {
            setTitle("Daily UP News");
            headerTitle.setText("Daily UP News");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953284671&version=";
        }
        if (id == 135) {
            setTitle("Daily Bihar News");
            headerTitle.setText("Daily Bihar News");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953273896&version=";
        }
        if (id == 136) {
            setTitle("Catch News");
            headerTitle.setText("Catch News ");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953226754&version=";
        }
        if (id == 137) {
            setTitle("Kohraam News");
            headerTitle.setText("Kohraam News");
            url = "https://feeds.example/flip/app/live.php?host_id=24600590953170125&version=";
        }
        // Id 140 uses the news.php endpoint with entityid=140 and has no showdainik variant; it
        // sets the activity title and then gives the action bar a different text, which is set
        // last.
        if (id == 140) {
            setTitle("Notification Center 2");
            headerTitle.setText("Notification Center");
            getSupportActionBar().setTitle("Notification Center");
            url = "https://portal.example/v8f/news.php?entityid=140&version=";
        }
        // movieList is still empty here, so this branch builds the page-1 request that is queued
        // below.
        if (movieList.size() < 10) {
            // url + "1" ends in version=1, asking the feed for its first page.
            firstPageRequest = new JsonArrayRequest(url + "1",
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d(TAG, response.toString());
                            for (int i = 0; i < response.length(); i++) {
                                // Each array element becomes one Movie; a JSONException on any
                                // field drops only that element, and the loop moves on to the next
                                // one.
                                try {
                                    JSONObject obj = response.getJSONObject(i);
                                    Movie movie = new Movie();
                                    movie.setTitle(obj.getString("title"));
                                    movie.setThumbnailUrl(obj.getString("image"));
                                    movie.setnewsUrl(obj.getString("icon"));
                                    // rating may be an integer or decimal JSON number and is
                                    // widened to double; a rating of 0 later sends a tap to
                                    // Main2Activity.
                                    movie.setRating(((Number) obj.get("rating"))
                                            .doubleValue());
                                    movie.setYear(obj.getInt("releaseYear"));
                                    movie.setDetailNews(obj.getString("desc"));
                                    movie.setnewsName(obj.getString("name"));
                                    movie.setnewsTime(obj.getString("time"));
                                    movie.setnewsLink(obj.getString("link"));
                                    movie.setcontentId(obj.getString("content_id"));
                                    // end is checked before the genre array is read, so an element
                                    // that fails later in parsing can still hide the footer row.
                                    if (obj.getString("end").equals("1")) {
                                        footerLoader.setVisibility(View.GONE);
                                    }


                                    // Each genre entry is cast to String and kept in array order.
                                    JSONArray genres = obj
                                            .getJSONArray("genre");
                                    ArrayList<String> data = new ArrayList<String>();
                                    for (int j = 0; j < genres.length(); j++) {
                                        data.add((String) genres.get(j));
                                    }
                                    movie.setGenre(data);
                                    // Set only once an element has parsed fully, so a page 1 with
                                    // no usable element leaves scroll paging off and the list
                                    // hidden.
                                    firstRequest = 1;
                                    progress.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    Log.d("fds", movie.toString());
                                    // Added only after every field has parsed, so a partly parsed
                                    // element never reaches the list.
                                    movieList.add(movie);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // One notify after the whole page, so the list redraws once per answer
                            // rather than once per item.
                            adapter.notifyDataSetChanged();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed first page shows the retry layout; firstRequest stays 0, so paging
                    // waits until a retry or refresh brings items.
                    Offline.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    VolleyLog.d(TAG, "ErrorTest: " + error.getMessage());
                }
            });
        }

        // Queued only after the id branches above have set url.
        AppController.getInstance().addToRequestQueue(firstPageRequest);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {
                // Load the next page once the end of the list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0) {
                    // firstRequest blocks paging before any first page or refresh has content;
                    // canMakeNextRequest blocks a second page request while one is loading, since
                    // onScroll fires again on every movement at the bottom. Example: 10 items plus
                    // the footer give totalItemCount 11, and rows 4 to 10 visible give 4 + 7 = 11,
                    // which triggers.
                    if (firstRequest == 1) {
                        if (canMakeNextRequest == 1) {
                            loadNextPage();
                        }
                    }
                }
            }
        });

        // No header view is added to the list, so a click position equals the movieList index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The footer loader row has no item behind it
                if (position >= movieList.size()) {
                    return;
                }
                // An item with a nonzero rating opens its link in FinestWebView with JavaScript
                // on, but only while rateInstallDate reaches this threshold. Every other item opens
                // Main2Activity.
                if (movieList.get(position).getRating() != 0.0 && rateInstallDate >= 1461384144340L) {
                    // This local url shadows the feed url field and holds the item's link.
                    final String url = movieList.get(position).getnewsLink();
                    String name = movieList.get(position).getnewsName();
                    // The builder calls only set colours, sizes and animations; show(url) opens
                    // the link, with a title taken from the item's name.
                    new FinestWebView.Builder(getApplicationContext()).titleDefault(name).toolbarScrollFlags(0).webViewJavaScriptEnabled(true)
                            .statusBarColorRes(R.color.finestBlack)
                            .toolbarColorRes(R.color.white_smoke)
                            .titleColorRes(R.color.colorPrimary)
                            .urlColorRes(R.color.colorPrimary)
                            .iconDefaultColorRes(R.color.colorPrimary)
                            .progressBarColorRes(R.color.colorAccent)
                            .progressBarHeight(12)
                            .showSwipeRefreshLayout(false)
                            .dividerHeight(2)
                            .gradientDivider(false)
                            .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                            .show(url);

                } else {
                    // The content id goes in under "key" and the item's link under "publishersURL"
                    // for Main2Activity to read.
                    String val = movieList.get(position).getcontentId();
                    Intent i = new Intent(getApplicationContext(), Main2Activity.class);
                    Bundle b = new Bundle();
                    b.putString("key", val);
                    b.putString("publishersURL", movieList.get(position).getnewsLink());
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled: it finishes this screen, then falls through to
        // the superclass call, whose result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests the page after ajaxCount and appends its items. In this class it is called only
     * from the scroll listener once firstRequest and canMakeNextRequest are both 1, and it sets
     * canMakeNextRequest to 0 before queueing, so one page loads at a time.
     */
    public void loadNextPage() {
        // Raised before the URL is built, so the first call after page 1 requests page 2.
        ajaxCount = ajaxCount + 1;
        canMakeNextRequest = 0;
        // Appends ajaxCount after version=, e.g. ending in version=3 on the second call.
        JsonArrayRequest nextPageRequest = new JsonArrayRequest(url + ajaxCount,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());

                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);

                                Movie movie = new Movie();
                                movie.setTitle(obj.getString("title"));
                                movie.setThumbnailUrl(obj.getString("image"));
                                movie.setnewsUrl(obj.getString("icon"));
                                movie.setRating(((Number) obj.get("rating"))
                                        .doubleValue());
                                movie.setYear(obj.getInt("releaseYear"));
                                movie.setDetailNews(obj.getString("desc"));
                                movie.setnewsName(obj.getString("name"));
                                movie.setnewsTime(obj.getString("time"));
                                movie.setnewsLink(obj.getString("link"));
                                movie.setcontentId(obj.getString("content_id"));
                                // As on page 1, end equal to "1" hides the footer row.
                                if (obj.getString("end").equals("1")) {
                                    footerLoader.setVisibility(View.GONE);
                                }

                                JSONArray genres = obj
                                        .getJSONArray("genre");
                                ArrayList<String> data = new ArrayList<String>();
                                for (int j = 0; j < genres.length(); j++) {
                                    data.add((String) genres.get(j));
                                }
                                movie.setGenre(data);
                                // Paging reopens once per parsed element, so a page that is empty
                                // or whose elements all fail leaves canMakeNextRequest at 0, and
                                // no further page is requested until a refresh answers or fails.
                                canMakeNextRequest = 1;
                                Log.d("fds", movie.toString());
                                // Items are added after the existing ones, keeping the feed's
                                // order across pages.
                                movieList.add(movie);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs even when nothing parsed, which leaves the list as it was.
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page turns paging back on and lowers the page count it raised, so
                // reaching the end of the list again requests the same page.
                canMakeNextRequest = 1;
                ajaxCount = ajaxCount - 1;
                // Hides the full-screen spinner; the footer row is left as it is.
                progress.setVisibility(View.GONE);
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(nextPageRequest);
    }

    /**
     * Reloads page 1 and replaces the whole list with it once the response arrives, when ajaxCount
     * starts again from page 1.
     */
    public void pullToRefresh() {
        // Holds scroll paging off until the refreshed first page has added an item, or the
        // refresh has failed with items shown.
        firstRequest = 0;
        JsonArrayRequest refreshRequest = new JsonArrayRequest(url + "1",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // The list is cleared only when the answer arrives, so the old items stay
                        // on screen during the refresh; with ajaxCount back at 1, the next scroll
                        // to the bottom asks for page 2.
                        movieList.clear();
                        ajaxCount = 1;
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);

                                Movie movie = new Movie();

                                movie.setTitle(obj.getString("title"));
                                movie.setThumbnailUrl(obj.getString("image"));
                                movie.setnewsUrl(obj.getString("icon"));
                                movie.setRating(((Number) obj.get("rating"))
                                        .doubleValue());
                                movie.setYear(obj.getInt("releaseYear"));
                                movie.setDetailNews(obj.getString("desc"));
                                movie.setnewsName(obj.getString("name"));
                                movie.setnewsTime(obj.getString("time"));
                                movie.setnewsLink(obj.getString("link"));
                                movie.setcontentId(obj.getString("content_id"));
                                if (obj.getString("end").equals("1")) {
                                    footerLoader.setVisibility(View.GONE);
                                }

                                JSONArray genres = obj
                                        .getJSONArray("genre");
                                ArrayList<String> data = new ArrayList<String>();
                                for (int j = 0; j < genres.length(); j++) {
                                    data.add((String) genres.get(j));
                                }
                                movie.setGenre(data);

                                // Stopping the spinner and showing the list happen only when an
                                // element parses; repeating these calls for every item has the
                                // same effect as doing them once.
                                swipeContainer.setRefreshing(false);
                                Log.d("fds", movie.toString());
                                // Set on the first parsed item, so paging reopens together with
                                // canMakeNextRequest, which is set after the loop.
                                firstRequest = 1;
                                movieList.add(movie);
                                Offline.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Set after the loop, unlike in loadNextPage, so paging resumes after a
                        // successful refresh even when the response holds no items.
                        canMakeNextRequest = 1;
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops, and scroll paging reopens on the list still shown.
                swipeContainer.setRefreshing(false);
                canMakeNextRequest = 1;
                // With an empty list paging stays off, e.g. a failed retry after a failed first
                // page keeps firstRequest at 0.
                firstRequest = movieList.isEmpty() ? 0 : 1;
                // The retry layout shows even when old items are still on screen.
                Offline.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }

        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(refreshRequest);
    }
}
