package com.raltevo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.raltevo.adater.NewsFeedListAdapter;
import com.raltevo.app.AppController;
import com.raltevo.model.Movie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news of one key from news.php, paged like NewschannelFeed. Argument "key" is the value and
 * "param" the query parameter it is sent as: "entityid" (the default, category and state tabs),
 * "city" (cityNews) or "section" (readMore).
 */
public class Fragment1 extends Fragment {

    private List<Movie> movieList = new ArrayList<Movie>();
    private NewsFeedListAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout swipeContainer;
    View footerLoader, Offline;
    ProgressBar progress;
    /**
     * Paging flags as in NewschannelFeed: paging runs once page 1 has added an item, one page
     * request at a time. ajaxCount is the last page loaded, so a failed page is asked again.
     */
    private int firstRequest = 0;
    private int ajaxCount = 1;
    private int canMakeNextRequest = 1;
    private String url;

    public Fragment1() {
    }

    public static Fragment1 newInstance(String key, String param) {
        Fragment1 fragment = new Fragment1();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_list, container, false);
        url = "https://portal.example/v8f/news.php?" + getArguments().getString("param", "entityid")
                + "=" + Uri.encode(getArguments().getString("key")) + "&version=";

        listView = (ListView) view.findViewById(R.id.newsListView);
        adapter = new NewsFeedListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);
        footerLoader = inflater.inflate(R.layout.item_listview_footer, null);
        // Not selectable: a selected footer would keep the list scrolled to its end as pages arrive.
        listView.addFooterView(footerLoader, null, false);
        progress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        Offline = view.findViewById(R.id.retryLayout);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);

        view.findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                loadPage(1);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the footer row, so this fires once the footer shows.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0
                        && firstRequest == 1 && canMakeNextRequest == 1) {
                    loadPage(ajaxCount + 1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), Main2Activity.class);
                Bundle b = new Bundle();
                b.putString("key", movieList.get(position).getcontentId());
                b.putString("publishersURL", movieList.get(position).getnewsLink());
                i.putExtras(b);
                startActivity(i);
            }
        });

        if (movieList.size() == 0) {
            listView.setVisibility(View.GONE);
            loadPage(1);
        } else {
            progress.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Page 1 (first load, refresh, retry) replaces the list once it arrives; later pages append.
     * A failed page 1 shows the retry view, a failed later page lets scrolling ask again.
     */
    private void loadPage(final int page) {
        canMakeNextRequest = 0;
        if (page == 1) {
            firstRequest = 0;
        }
        JsonArrayRequest request = new JsonArrayRequest(url + page,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ajaxCount = page;
                        if (page == 1) {
                            movieList.clear();
                            swipeContainer.setRefreshing(false);
                            footerLoader.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                movieList.add(parse(response.getJSONObject(i)));
                                // As in NewschannelFeed, paging goes on only after a page that
                                // added an item.
                                canMakeNextRequest = 1;
                                firstRequest = 1;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (firstRequest == 1) {
                            Offline.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                canMakeNextRequest = 1;
                if (page == 1) {
                    swipeContainer.setRefreshing(false);
                    Offline.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * One item in NewschannelFeed's shape; an item whose "end" is "1" hides the footer loader.
     */
    private Movie parse(JSONObject obj) throws JSONException {
        Movie movie = new Movie();
        movie.setTitle(obj.getString("title"));
        movie.setThumbnailUrl(obj.getString("image"));
        movie.setnewsUrl(obj.getString("icon"));
        movie.setRating(((Number) obj.get("rating")).doubleValue());
        movie.setYear(obj.getInt("releaseYear"));
        movie.setDetailNews(obj.getString("desc"));
        movie.setnewsName(obj.getString("name"));
        movie.setnewsTime(obj.getString("time"));
        movie.setnewsLink(obj.getString("link"));
        movie.setcontentId(obj.getString("content_id"));
        if (obj.getString("end").equals("1")) {
            footerLoader.setVisibility(View.GONE);
        }
        JSONArray genre = obj.getJSONArray("genre");
        ArrayList<String> data = new ArrayList<String>();
        for (int j = 0; j < genre.length(); j++) {
            data.add(genre.getString(j));
        }
        movie.setGenre(data);
        return movie;
    }
}
