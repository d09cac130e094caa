/*
 * Shows one news article, fetched by content id from a JSON endpoint, as a title, a source line,
 * two images and an HTML body rendered in a WebView, with share buttons, a report action, two
 * related-article lists and an MREC ad. onCreate wires the views and calls getData. Its success
 * callback fills the header, loads the body and, when the response reports a nonzero
 * networkTimeMs, starts getMoreOfCategory and getRecommend; showWV then reveals the page after a
 * short delay. A failed fetch before any article has arrived shows the retry view and posts
 * goGetNews on retryRequest, so getData runs again every two seconds until a success or until the
 * activity is destroyed. Links tapped inside the article open in a separate FinestWebView screen
 * instead of replacing the inline body.
 */
package com.raltevo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltevo.adater.MoreOfCategoryAdapter;
import com.raltevo.adater.RecommendAdapter;
import com.raltevo.app.AppController;
import com.raltevo.app.GlideApp;
import com.raltevo.model.MoreOfCategory;
import com.raltevo.model.RecommendModel;
import com.raltevo.util.CacheRequest;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebView;
import com.google.android.material.button.MaterialButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own MaxAdViewAdListener, so every callback from adView arrives on the
 * methods below.
 */
public class Main2Activity extends AppCompatActivity implements MaxAdViewAdListener {

    WebView wv;

    String url;
    ProgressBar progress;
    /**
     * Set true after the first article parses without error and never reset; from then on, errors
     * neither show the retry view nor schedule more retries.
     */
    boolean dataReceivedFromCache = false;
    private RelativeLayout mrec1container;
    private MaxAdView adView;
    private MaxAdView maxAdView;
    private int RecommendationLoadingstarted = 0;

    String sharedesc = "";

    private TextView news_title;
    private TextView news_source;
    private ImageView news_image_main;
    private ImageView news_image_background;
    private FrameLayout image_wrapper;

    private MaterialButton go_to_website;


    View Offline;
    View retryButton;
    View webView_container;

    RecyclerView moreOfCategory;
    private List<MoreOfCategory> moreOfCategoryList = new ArrayList<>();
    private MoreOfCategoryAdapter myRecyclerViewAdapter;
    CacheRequest cacheRequest;
    private List<RecommendModel> recommendList = new ArrayList<>();

    private RecommendAdapter mRecommendAdapter;
    RecyclerView recommendView;

    /**
     * Holds the raw title string, including any HTML markup, not the rendered text, and stays
     * empty until an article has loaded.
     */
    String shareTitle = "";
    /**
     * Created with no looper argument while the activity is being built, so it uses the main
     * thread's looper and goGetNews runs on the UI thread.
     */
    final Handler retryRequest = new Handler();
    /**
     * Used by every share path until getData replaces it with the response's "branch_url".
     */
    private String sharableLink = "https://share.example/newsshare";
    final Runnable goGetNews = new Runnable() {
        @Override
        public void run() {
            // A retry that comes due after the screen is gone ends the retries.
            if (!isDestroyed()) {
                getData();
            }

        }
    };
    /**
     * Content id from the intent's "key" extra, reused to build the report, recommend and
     * swipe-list URLs.
     */
    String globalContent_id;
    String publishersURL;
    private ShimmerFrameLayout shimmer_view_container;

    /**
     * Looks the package up through PackageManager; a NameNotFoundException means the package is
     * reported as not installed, and any other outcome means it is installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        setSupportActionBar(findViewById(R.id.tToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppController appController = ((AppController) getApplication());
        // The launching intent must carry extras, because getExtras() returns null when it has
        // none.
        String contentId = getIntent().getExtras().getString("key");
        publishersURL = getIntent().getExtras().getString("publishersURL");

        progress = (ProgressBar) findViewById(R.id.webViewProgress);
        mrec1container = findViewById(R.id.mrec1container);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        wv = (WebView) findViewById(R.id.webView);
        WebSettings settings = wv.getSettings();
        // JavaScript is on so that the article HTML can call the "Android" bridge registered
        // below, whose showToast opens ImageActivity.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        wv.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView_container = findViewById(R.id.webView_container);
        RelativeLayout sharewabuttontopLinear = (RelativeLayout) findViewById(R.id.sharewatop);
        RelativeLayout shareALLbuttontopLinear = (RelativeLayout) findViewById(R.id.shareAlltop);

        ///for bottom fixed
        RelativeLayout sharewabuttonLinear = (RelativeLayout) findViewById(R.id.sharewabottom);
        RelativeLayout shareALLbuttonLinear = (RelativeLayout) findViewById(R.id.shareAllbottom);

        news_title = (TextView) findViewById(R.id.news_title);

        news_source = (TextView) findViewById(R.id.news_source);
        news_image_background = (ImageView) findViewById(R.id.news_image_background);
        news_image_main = (ImageView) findViewById(R.id.news_image_main);
        image_wrapper = (FrameLayout) findViewById(R.id.image_wrapper);
        go_to_website = (MaterialButton) findViewById(R.id.go_to_website);
        Offline = findViewById(R.id.retryLayout);
        retryButton = findViewById(R.id.retryButton);

        sharewabuttontopLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnWA();
            }
        });

        shareALLbuttontopLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnAll();
            }
        });

        sharewabuttonLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnWA();
            }
        });

        shareALLbuttonLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnAll();
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                new FinestWebView.Builder(getApplication().getApplicationContext())
                        .titleDefault("Hindi News")
                        .toolbarScrollFlags(0)
                        .webViewJavaScriptEnabled(true)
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
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit) // Optional : Transition animations for webview
                        .show(url);

                return true;

            }
        });

        globalContent_id = contentId;
        // Built once per activity; getData, the retry button and goGetNews all reuse this same
        // URL.
        url = "https://cdn.example/v8f/content.php?content_id=" + contentId;
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry view and shows the progress bar before fetching again, matching
                // the state the screen had on first load.
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                getData();

            }
        });

        ///////////////// To prevent user taps content
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.setLongClickable(false);
        wv.setHapticFeedbackEnabled(false);
        ///////////////// To prevent user taps content

        moreOfCategory = (RecyclerView) findViewById(R.id.moreOfCategory);
        moreOfCategory.setNestedScrollingEnabled(false);
        final LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Main2Activity.this, LinearLayoutManager.HORIZONTAL, false);

        // The adapter gets the same list object that getMoreOfCategory clears and refills in
        // place, so notifyDataSetChanged is enough to refresh it; the same holds for recommendList
        // and mRecommendAdapter.
        myRecyclerViewAdapter = new MoreOfCategoryAdapter(this, Main2Activity.this, moreOfCategoryList);
        moreOfCategory.setAdapter(myRecyclerViewAdapter);
        moreOfCategory.setLayoutManager(horizontalLayoutManager);
        recommendView = (RecyclerView) findViewById(R.id.recommendView);
        mRecommendAdapter = new RecommendAdapter(this, Main2Activity.this, recommendList);
        recommendView.setAdapter(mRecommendAdapter);
        recommendView.setLayoutManager(new LinearLayoutManager(Main2Activity.this));

        // The response is delivered to the main thread later, after onCreate returns, so the
        // shimmer is already running when showWV stops it.
        getData();
        shimmer_view_container.startShimmer();
        createMrecAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2activity, menu);
        return true;
    }

    private static final String TAG = "TAG";
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home finishes the activity; every branch still falls through to super, which handles any
        // item not matched here.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.share_newsdetail) {
            shareOnAll();
        }
        if (id == R.id.report_newsdetail) {
            // The thank-you toast is shown before the request is sent, and both listeners ignore
            // the result, so the user sees the same message whether the report reaches the server
            // or not.
            Toast.makeText(Main2Activity.this, "Thank you for reporting this content. We are verifying it. Thanks", Toast.LENGTH_LONG).show();
            String reportURL = "https://api.example/flip/app/policy.php?content_id=" + globalContent_id;
            JsonArrayRequest reportRequest = new JsonArrayRequest(reportURL,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            AppController.getInstance().addToRequestQueue(reportRequest);
        }

        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////get data
    public void getData() {
        // CacheRequest hands back the raw NetworkResponse; its bytes are decoded as UTF-8 and
        // parsed as a JSON array, and only the element at index 0 is used.
        cacheRequest = new CacheRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {

                    String jsonString = new String(response.data, "UTF-8");
                    JSONArray newsData = new JSONArray(jsonString);
                    // An empty array makes getJSONObject(0) throw a JSONException, which reaches
                    // the catch below: the retry view appears, but no timed retry is scheduled,
                    // because only the error listener posts goGetNews.
                    JSONObject newsItem = newsData.getJSONObject(0);
                    news_title.setText(Html.fromHtml(newsItem.getString("title")));
                    shareTitle = newsItem.getString("title");
                    news_source.setText(Html.fromHtml(newsItem.getString("name")));
                    // The Glide loads use the application context, so they are not tied to this
                    // activity's lifecycle; the isFinishing check skips them once the activity is
                    // closing.
                    if (!isFinishing()) {
                    GlideApp.with(getApplicationContext()).load(Uri.parse(newsItem.getString("image_small")))
                            .override(2, 2)
                            .into(news_image_background);
                    GlideApp.with(getApplicationContext()).load(Uri.parse(newsItem.getString("image")))
                            .dontAnimate()
                            .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontTransform()
                            .into(news_image_main);
                    }
                    // getString throws when a key is missing, so the absence of "original_image",
                    // "branch_url" or "link" aborts the rest of this block, and the body is then
                    // never loaded.
                    String original_image = newsItem.getString("original_image");
                    sharableLink = newsItem.getString("branch_url");
                    // Each successful parse installs a new click listener, which replaces the
                    // previous one along with its captured image URL.
                    image_wrapper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Main2Activity.this, ImageActivity.class);
                            Bundle b = new Bundle();
                            b.putString("key", original_image);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    String localLink = newsItem.getString("link");
                    go_to_website.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new FinestWebView.Builder(getApplication().getApplicationContext())
                                    .titleDefault("Hindi News")
                                    .toolbarScrollFlags(0)
                                    .webViewJavaScriptEnabled(true)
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
                                    .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit) // Optional : Transition animations for webview
                                    .show(localLink);
                        }
                    });
                    // Index 0 is fetched again; it is the same object as newsItem.
                    JSONObject jsonObject = newsData.getJSONObject(0);
                    String description = jsonObject.getString("description");

                    // With a null base URL the body loads as about:blank, so relative links and
                    // image paths in the description have no site to resolve against.
                    wv.loadDataWithBaseURL(null, description, "text/html", "UTF-8", null);
                    // The flag is set before the related lists are requested, so a later failure
                    // of this same request can no longer switch the screen to the retry view.
                    dataReceivedFromCache = true;

                    // The related lists are requested only for a response with a nonzero
                    // networkTimeMs; a response reporting zero still fills and shows the article.
                    if (response.networkTimeMs != 0L) {
                        getMoreOfCategory();
                        getRecommend();
                        loadAds();
                    }
                    // Called after every successful parse, so each delivery hides the content
                    // again and reveals it 700 ms later.
                    showWV();
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    // An unreadable article shows the retry view, as a failed one does.
                    if (!dataReceivedFromCache) {
                        progress.setVisibility(View.GONE);
                        Offline.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Once any article has been shown, errors are ignored, so the content on screen
                // stays in place instead of being replaced by the retry view.
                if(!dataReceivedFromCache) {
                    progress.setVisibility(View.GONE);
                    Offline.setVisibility(View.VISIBLE);
                    Log.d("Alert", "errorresponse");
                    // Posted again after each error, so failures keep rescheduling at 2000 ms
                    // intervals; goGetNews stops the cycle once the activity is destroyed.
                    retryRequest.postDelayed(goGetNews, 2000);
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(cacheRequest);
    }
    ////////////////////////////Get data

    ////////////////// Recommended news cache

    public void getRecommend() {
        // Clears recommendList before parsing, so a body that cannot be parsed leaves the list
        // empty, and the adapter is still notified of that.
        String relatedPostsURL = "https://api.example/flip/app/recommend.php?content_id=" + globalContent_id;
        CacheRequest recommendRequest = new CacheRequest(Request.Method.GET, relatedPostsURL, new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                recommendList.clear();
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    JSONArray newsArray = new JSONArray(jsonString);
                    for (int i = 0; i < newsArray.length(); i++) {
                        // Each element has its own try, so an entry missing any key is skipped on
                        // its own: for five entries where the third lacks "href", four rows are
                        // shown.
                        try {
                            JSONObject obj = newsArray.getJSONObject(i);
                            Log.d(TAG, "onResponse: ");
                            RecommendModel movie = new RecommendModel();
                            movie.setTitle(obj.getString("title"));
                            // The subtitle joins publisher and total with " / " and adds a fixed
                            // suffix, so publisher "X" with total "120" gives "X / 120" followed
                            // by that suffix.
                            movie.setnewsName(obj.getString("publisher") + " / " + obj.getString("total") + " दृश्य");
                            movie.setnewsUrl(obj.getString("href"));
                            movie.setcontentId(obj.getString("content_id"));
                            movie.setThumbnailUrl(obj.getString("image"));
                            recommendList.add(movie);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }
                mRecommendAdapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            // A failed request leaves the list and adapter as they were, because nothing is
            // cleared until a response arrives.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(recommendRequest);
    }

    //////////MORE NEWS CACHE

    public void getMoreOfCategory() {
        // Same pattern as getRecommend: clear, parse each element in its own try, then notify,
        // with network errors ignored; each field is copied from the response key named in its
        // line.
        String relatedPostsURL = "https://cdn.example/v8f/recommend_swipe.php?content_id=" + globalContent_id;
        CacheRequest moreOfCategoryRequest = new CacheRequest(Request.Method.GET, relatedPostsURL, new com.android.volley.Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                moreOfCategoryList.clear();
                try {
                    String jsonString = new String(response.data, "UTF-8");
                    JSONArray newsArray = new JSONArray(jsonString);
                    for (int i = 0; i < newsArray.length(); i++) {
                        try {
                            JSONObject obj = newsArray.getJSONObject(i);
                            MoreOfCategory movie = new MoreOfCategory();
                            movie.setTitle(obj.getString("title"));
                            movie.setThumbnailUrl(obj.getString("image"));
                            movie.setnewsUrl(obj.getString("icon"));
                            movie.setDetailNews(obj.getString("desc"));
                            movie.setnewsName(obj.getString("name"));
                            movie.setnewsTime(obj.getString("time"));
                            movie.setnewsLink(obj.getString("link"));
                            movie.setcontentId(obj.getString("content_id"));
                            moreOfCategoryList.add(movie);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                }
                myRecyclerViewAdapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(moreOfCategoryRequest);
    }


    /**
     * Builds a 300×250 dp MREC view, converted to pixels for this screen's density, and adds it to
     * mrec1container; the container is made visible only when onAdLoaded fires.
     */
    private void createMrecAd() {
        adView = new MaxAdView( "YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, this );
        adView.setListener(this);

        int width = AppLovinSdkUtils.dpToPx( this, 300 );
        int height = AppLovinSdkUtils.dpToPx( this, 250 );
        adView.setLayoutParams( new FrameLayout.LayoutParams( width, height ) );

        adView.setBackgroundColor(getResources().getColor(R.color.white_smoke));

        ViewGroup rootView = (ViewGroup) findViewById(R.id.mrec1container);
        rootView.addView( adView );

        // Load the ad
        adView.loadAd();
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    /**
     * This is the only ad callback that changes the UI; the others only log.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
        mrec1container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        Log.d(TAG, "onAdDisplayFailed: ");
    }

    /**
     * The two lines after postDelayed run immediately and hide the content; 700 ms later the
     * runnable shows it and removes the shimmer. INVISIBLE rather than GONE keeps the views laid
     * out while they are hidden.
     */
    public void showWV() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                webView_container.setVisibility(View.VISIBLE);
                wv.setVisibility(View.VISIBLE);
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
            }
        }, 700);
        webView_container.setVisibility(View.INVISIBLE);
        wv.setVisibility(View.INVISIBLE);
    }

    /**
     * Without WhatsApp the toast is shown and the send is still attempted; the resulting
     * ActivityNotFoundException is swallowed, so the toast is all the user sees.
     */
    public void shareOnWA() {
        if (!appInstalledOrNot("com.whatsapp")) {
            Toast.makeText(getApplicationContext(), "Whatsapp not found", Toast.LENGTH_LONG).show();
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");

        // The message is shareTitle, then a fixed line ending in a newline, then sharableLink and
        // a final newline.
        String sharableTitle = shareTitle+". पूरा समाचार पढ़ने के लिए नीचे लिंक पर क्लिक करें ~ Hindi News App \n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharableTitle+sharableLink+"\n");
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    /**
     * Shares only sharableLink through the Facebook ShareDialog, with no title or text.
     */
    public void shareOnFB() {

        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(sharableLink))
                .build();

        ShareDialog.show(Main2Activity.this, content);
    }


    /**
     * Sends just the link as plain text through the system chooser, so the user can pick any app
     * that accepts ACTION_SEND.
     */
    public void shareOnAll() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharableLink);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public void loadAds(){
        Random r = new Random();
        int loadTimes = (r.nextInt(50) + 1) % 2;
    }

    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void showToast(String inputString) {
            // Opens ImageActivity with the string passed from the page as its "key" extra, the
            // same way the image_wrapper click passes the original image URL.
            Intent intent = new Intent(Main2Activity.this, ImageActivity.class);
            Bundle b = new Bundle();
            b.putString("key", inputString);
            intent.putExtras(b);
            startActivity(intent);

        }
        @JavascriptInterface
        public void shareJoke(String inputString ) { }
    }
}
