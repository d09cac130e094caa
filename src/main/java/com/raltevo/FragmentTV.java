/*
 * Fetches a JSON array of TV entries and shows them in a grid whose column count can come from the
 * response, with the same progress bar, retry panel and delayed retry flow as the category screen.
 * Before each request, pullToRefresh reads the install date and launch count stored in the
 * "RateThisApp" preferences and appends them to the URL, defaulting to "-1" for both. The response
 * callback refills movieList and sets the span count on gridLayoutManager directly. The visibility
 * of main_content decides whether an error shows the retry panel and schedules retryPullToRefresh
 * on retryRequest.
 */
package com.raltevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltevo.adater.ElementsAdapterTV;
import com.raltevo.app.AppController;
import com.raltevo.model.MovieTV;
import com.raltevo.util.CacheRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTV extends Fragment {

    ProgressBar progress;
    View view;
    GridLayoutManager gridLayoutManager;
    ElementsAdapterTV elementsAdapter;

    private ArrayList<MovieTV> movieList = new ArrayList<MovieTV>();
    final Handler retryRequest = new Handler();
    LinearLayout retryLayout;
    Button retryButton;
    NestedScrollView main_content;
    RecyclerView recyclerView;
    /**
     * These two fields persist across calls: once set from the preferences, a later call in which
     * reading fails or the date is 0 sends the previous values, not "-1".
     */
    String globalTimeStamp = "-1";
    String globalLaunchTimes = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        progress = (ProgressBar) (view = inflater.inflate(R.layout.fragment_tv, container, false)).findViewById(R.id.webViewProgress);
        main_content = view.findViewById(R.id.main_content);
        retryLayout = view.findViewById(R.id.retryLayout);
        recyclerView = view.findViewById(R.id.recycler_grid);
        retryButton = view.findViewById(R.id.retryButton);
        recyclerView.setNestedScrollingEnabled(false);
        // The grid starts with one column; a tv_grid value in the response may change it.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        // Every item takes one span, so the span count alone decides how many items fit in a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        elementsAdapter = new ElementsAdapterTV(getContext(), getActivity(), movieList);
        recyclerView.setAdapter(elementsAdapter);
        pullToRefresh();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLayout.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                pullToRefresh();
            }
        });
        return view;
    }

    public void pullToRefresh() {

        try {
            // Any exception in this block, for example from a null activity, is swallowed, and the
            // URL then uses the earlier field values.
            SharedPreferences prefs = getActivity().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
            Long install_date = prefs.getLong("rta_install_date", 0);
            int launchTimes = prefs.getInt("rta_launch_times", 0);
            // Both values are taken only when an install date is stored, so with a date of 0 the
            // launch count stays unsent even if it is non-zero; for example, a stored date of 123
            // with 4 launches yields timestamp=123&launch=4.
            if (install_date != 0) {
                globalTimeStamp = install_date.toString();
            }
            if (install_date != 0) {
                globalLaunchTimes = String.valueOf(launchTimes);
            }
        } catch (Exception e) {
        }
        String url = "https://api.example/v8f/tv.php?timestamp=" + globalTimeStamp + "&launch=" + globalLaunchTimes;

        // Creating volley request obj
        CacheRequest movieReq = new CacheRequest(Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            String data = new String(response.data,"UTF-8");
                            JSONArray allResponse = new JSONArray(data);
                            // The list is cleared only after the body has parsed as an array, so a
                            // malformed body leaves the old entries and the old span count in
                            // place.
                            movieList.clear();
                            for (int i = 0; i < allResponse.length(); i++) {
                                try {
                                    JSONObject oneResponse = allResponse.getJSONObject(i);
                                    MovieTV movie = new MovieTV();
                                    if(oneResponse.has("tv_grid")) {
                                        // The span count is applied per entry, so the last entry
                                        // with tv_grid wins, and an entry that later fails on a
                                        // missing string key has still applied its tv_grid.
                                        gridLayoutManager.setSpanCount(oneResponse.getInt("tv_grid"));
                                    }
                                    // All five string keys are required; one missing key skips the
                                    // entry without adding it.
                                    movie.setName(oneResponse.getString("name"));
                                    movie.setBgc(oneResponse.getString("bgc"));
                                    movie.setBgi(oneResponse.getString("bgi"));
                                    movie.setCat(oneResponse.getString("cat"));
                                    movie.setLogo(oneResponse.getString("logo"));
                                    movieList.add(movie);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // This runs even if every entry was skipped, so an array of only bad
                            // entries shows an empty grid rather than the retry panel.
                            retryLayout.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            elementsAdapter.notifyDataSetChanged();
                            // Reveal only while the content is hidden, that is on the first success
                            // after start or an error.
                            if(main_content.getVisibility() != View.VISIBLE) {
                                main_content.setVisibility(View.VISIBLE);
                            }
                        } catch (UnsupportedEncodingException | JSONException e) {
                            e.printStackTrace();
                            // A body that is no JSON array shows the retry panel while nothing is
                            // shown.
                            if (main_content.getVisibility() != View.VISIBLE) {
                                retryLayout.setVisibility(View.VISIBLE);
                                progress.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Once content is visible, errors are ignored: the existing grid stays and no
                // retry is scheduled.
                if (main_content.getVisibility() != View.VISIBLE) {
                    retryLayout.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    // Keeps the content hidden, so the next success reveals it and the next error
                    // takes this branch again.
                    main_content.setVisibility(View.INVISIBLE);
                    // One retry pending at most, whether it came from an error or a retry tap.
                    retryRequest.removeCallbacks(retryPullToRefresh);
                    retryRequest.postDelayed(retryPullToRefresh, 2000);
                }
             }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    /**
     * Each error schedules another run, so retries repeat every 2 s until a response arrives or
     * the fragment's view is gone.
     */
    final Runnable retryPullToRefresh = new Runnable(){
        public void run(){
            if (getView() != null) {
                pullToRefresh();
            }
        }
    };
}
