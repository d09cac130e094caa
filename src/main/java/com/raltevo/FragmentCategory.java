/*
 * Fetches a JSON array of category rows from a fixed endpoint and shows them in a vertical
 * RecyclerView, along with a progress bar and a retry panel. onCreateView wires the views, builds
 * the adapter from movieList and starts the first pullToRefresh. The Volley callbacks then refill
 * movieList and call notifyDataSetChanged. The visibility of main_content is the shared state:
 * while it is not VISIBLE, a failure shows the retry panel and posts retryPullToRefresh on
 * retryRequest; once it is visible, later failures leave the shown list as it is. Both the retry
 * button and the delayed Runnable call back into pullToRefresh.
 */
package com.raltevo;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raltevo.adater.RecyclerParentAdapter;
import com.raltevo.app.AppController;
import com.raltevo.model.MovieCategory;
import com.raltevo.model.viralCell;
import com.raltevo.util.CacheRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCategory extends Fragment{

    ProgressBar progress;
    View view;
    RecyclerParentAdapter parentAdapter;

    /**
     * This list is never reassigned; each successful parse clears it and refills it in place.
     */
    private ArrayList<MovieCategory> movieList = new ArrayList<MovieCategory>();
    /**
     * The handler is bound to the looper of the thread that constructs the fragment, and it is
     * used only to post and cancel retryPullToRefresh.
     */
    final Handler retryRequest = new Handler();
    private RecyclerView RecyclerParent;
    LinearLayout retryLayout;
    Button retryButton;
    NestedScrollView main_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is kept in view, and every id looked up below must exist in it, or
        // the calls made on the missing view throw NullPointerException.
        progress = (ProgressBar) (view = inflater.inflate(R.layout.fragment_category, container, false)).findViewById(R.id.webViewProgress);
        main_content = view.findViewById(R.id.main_content);
        retryLayout = view.findViewById(R.id.retryLayout);
        retryButton = view.findViewById(R.id.retryButton);
        RecyclerParent = (RecyclerView) view.findViewById(R.id.viral_wrapper);
        RecyclerParent.setHasFixedSize(true);
        // getActivity() is dereferenced here, so the fragment must be attached when the view is
        // created.
        RecyclerParent.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        RecyclerParent.setItemAnimator(new DefaultItemAnimator());
        parentAdapter = new RecyclerParentAdapter(getContext(), getActivity(), movieList);
        RecyclerParent.setAdapter(parentAdapter);
        RecyclerParent.setNestedScrollingEnabled(false);
        // The first load runs on every view creation, so a recreated view fetches the list again.
        pullToRefresh();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the retry panel for the progress bar before refetching; if the content is
                // still hidden and this request fails too, the panel comes back.
                retryLayout.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                pullToRefresh();
            }
        });
        return view;
    }

    public void pullToRefresh() {

        // The URL is fixed and carries no query parameters, so every call requests the same
        // address.
        String url = "https://api.example/v8f/viral.php";

        // Creating volley request obj
        CacheRequest movieReq = new CacheRequest(Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The body must be a UTF-8 JSON array; if not, the list stays as it
                            // was.
                            String data = new String(response.data,"UTF-8");
                            JSONArray allResponse = new JSONArray(data);
                            // The list is cleared only after the whole body has parsed as an
                            // array, so a malformed body keeps the old rows, while an empty array
                            // [] empties the list.
                            movieList.clear();
                            for (int i = 0; i < allResponse.length(); i++) {
                                // A bad entry is skipped on its own: for example, [{valid}, {no
                                // viral_array}, {valid}] yields two rows.
                                try {
                                    JSONObject oneResponse = allResponse.getJSONObject(i);
                                    MovieCategory movie = new MovieCategory();
                                    // viral_type is required; viral_grid and viral_first are set
                                    // only when present, otherwise the MovieCategory keeps its own
                                    // defaults.
                                    movie.setViralType(oneResponse.getInt("viral_type"));
                                    if(oneResponse.has("viral_grid")) {
                                        movie.setViralGrid(oneResponse.getInt("viral_grid"));
                                    }
                                    if(oneResponse.has("viral_first")) {
                                        movie.setViralFirst(oneResponse.getInt("viral_first"));
                                    }
                                    JSONArray viral_array  = oneResponse.getJSONArray("viral_array");
                                    ArrayList<viralCell> cellList = new ArrayList<viralCell>();
                                    for (int j = 0; j < viral_array.length(); j++) {
                                        JSONObject oneCell = viral_array.getJSONObject(j);
                                        viralCell movie_in = new viralCell();
                                        // Each cell needs all five string keys; one missing key
                                        // throws out of the inner loop and drops the whole row,
                                        // not just that cell.
                                        movie_in.setName(oneCell.getString("name"));
                                        movie_in.setBgc(oneCell.getString("bgc"));
                                        movie_in.setBgi(oneCell.getString("bgi"));
                                        movie_in.setCat(oneCell.getString("cat"));
                                        movie_in.setbgtrending(oneCell.getString("bgtrending"));
                                        cellList.add(movie_in);
                                    }
                                    movie.setViralArray(cellList);
                                    movieList.add(movie);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // This runs even when every entry was skipped, so an array made only
                            // of bad entries shows an empty list instead of the retry panel.
                            retryLayout.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            parentAdapter.notifyDataSetChanged();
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
                // Once content is visible, errors are ignored: the old list stays on screen and no
                // retry is scheduled.
                if (main_content.getVisibility() != View.VISIBLE) {
                    retryLayout.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    // Keeps the content hidden, so the next success takes the reveal branch and
                    // the next error takes this branch again.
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
