/*
 * Runs the main news screen. A toolbar with a drawer and options menu sits above a tabbed
 * ViewPager, and a bottom bar either swaps the pager's adapter (categories or states) or hides the
 * pager behind a fragment placed in fragContainer. Launch data is routed to detail activities
 * through a "key" extra: notification extras and URI query parameters in onCreate and onNewIntent,
 * deferred app links, and Branch session parameters in onStart. The bottomChildActive flag links
 * the bottom-bar handlers to onBackPressed. The toolbar layout params captured in onCreate are
 * shared by every tab handler that changes how the toolbar scrolls.
 */
package com.raltevo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.raltevo.app.AppController;
import com.raltevo.model.SeachModel;
import com.raltevo.util.Admanager2;
import com.raltevo.util.RateThisApp;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so one array is shared by every instance of this activity and by any class that
     * reads MainActivity.quoteString; it outlives a destroyed activity.
     */
    public static JSONArray quoteString;
    public static JSONArray realtimeString;
    /**
     * Public, static and not final, so any class can reassign it at runtime and every later reader
     * sees the new value.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/ExampleNewsPage";
    public static String FACEBOOK_PAGE_ID = "ExampleNewsPage";
    /**
     * Reassigned by CustomAdapter.getItem each time the pager asks for position 0, so it holds the
     * latest Fragment_home built, not necessarily the one on screen.
     */
    Fragment_home homeFragment;
    /**
     * CustomAdapter.getItem overwrites each field with the newest Fragment1 it builds for
     * positions 1 to 16. Each field therefore points at the last instance created for that page,
     * and the pager may already have released it.
     */
    Fragment1 categoryFragment1,categoryFragment2,categoryFragment3,categoryFragment4,categoryFragment5,categoryFragment6,categoryFragment7,categoryFragment8,categoryFragment9,categoryFragment10,categoryFragment11,categoryFragment12,categoryFragment13,categoryFragment14,categoryFragment15,categoryFragment16,categoryFragment17;
    /**
     * Filled by CustomStateAdapter.getItem for positions 0 to 20, with the same
     * last-created-instance rule as the category fields.
     */
    Fragment1 stateFragment0,stateFragment1,stateFragment2,stateFragment3,stateFragment4,stateFragment5,stateFragment6,stateFragment7,stateFragment8,stateFragment9,stateFragment10,stateFragment11,stateFragment12,stateFragment13,stateFragment14,stateFragment15,stateFragment16,stateFragment17,stateFragment18,stateFragment19,stateFragment20;
    /**
     * Read from the Admanager2 singleton right after createInterstitialAd runs in onCreate, so it
     * refers to the singleton's current interstitial object.
     */
    MaxInterstitialAd applovinInters;
    int playCount=0;
    public int quoteLoaded=0;
    public int realtimeLoaded=0;
    Long dainikTimeValidity;
    int fbAdsshow=0;
    TabLayout tabLayout;
    ViewPager viewPager;
    AppBarLayout appBar;
    AnimatedBottomBar bottomBar;
    FloatingActionButton floating_action_button;
    /**
     * True while the state, viral or live TV bottom tab is showing. onBackPressed reads it to
     * return to the first bottom tab instead of leaving the activity. tabHomeClicked clears it,
     * and the tab handlers set it after that call.
     */
    boolean bottomChildActive=false;
    Admanager2 adManager;
    /**
     * Kept from onCreateOptionsMenu. It stays null until the framework first builds the options
     * menu.
     */
    Menu menu;
    /**
     * A single builder shared by every openCity call. Each call clears its view and attaches a new
     * list before showing, so the dialogs never share a ListView.
     */
    AlertDialog.Builder alert;
    /**
     * The cast only succeeds if the manifest declares AppController as the application class;
     * otherwise onCreate throws ClassCastException.
     */
    AppController application;

    /**
     * True from onResume until the next onPause, so it reports whether this activity is currently
     * in the foreground.
     */
    private boolean mIsInForegroundMode;

    /**
     * Both handlers are bound to the main looper at construction, and onDestroy clears every
     * callback and message queued on them.
     */
    final Handler handler = new Handler();
    final Handler handlerOne = new Handler();

    /**
     * Startup order matters. The adapter is set before setupWithViewPager so tabs are built from
     * its titles, the alert builder exists before any drawer item can call openCity, and the
     * toolbar params are read before the bottom-bar listener captures them. The routing blocks run
     * only when savedInstanceState is null, so restoring the activity does not reopen the same
     * article or video.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply toolbar, nav_view, viewPager, tabLayout, bottomBar and
        // fragContainer. Each is looked up by id below, and a missing view fails with a
        // NullPointerException on first use.
        setContentView(R.layout.app_bar_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        application = (AppController) getApplication();

        // Both rate calls run on every creation, including re-creation from saved state, because
        // nothing here guards them with savedInstanceState.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);

        // The interstitial is created on the shared singleton before its object is read into
        // applovinInters, then a load is requested. showAds later works on the same singleton.
        adManager = Admanager2.getInstance();
        adManager.createInterstitialAd(this);
        applovinInters = adManager.getApplovin();
        adManager.startAdsCounter(MainActivity.this);
        adManager.requestNewIntersAds();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Starts on the 17-page category adapter. The bottom bar can later replace it with
        // CustomStateAdapter and back again.
        CustomAdapter customAdapter = new CustomAdapter(getSupportFragmentManager(),getApplicationContext());
        viewPager.setAdapter(customAdapter);

        // Only onPageSelected has an effect: each page change calls hideFloatingActionButton. The
        // other two callbacks just log.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("dsf","onPageScrolled: ");
            }

            @Override
            public void onPageSelected(int i) {
                Log.d("dsf","onPageScrolled: ");
                hideFloatingActionButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                Log.d("dsf","onPageScrolled: ");
            }

        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // With the single-argument form, TabLayout listens for adapter changes. When the bottom
        // bar swaps adapters, the tabs are rebuilt from the new adapter's titles without another
        // setup call.
        tabLayout.setupWithViewPager(viewPager);

        alert = new AlertDialog.Builder(this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        // Runs asynchronously. If install-time link data arrives, the text after the last "/" of
        // its target URI becomes the article key, so a target ending "…/story/42" opens
        // Main2Activity with key "42". A target ending in "/" yields an empty key.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        //process applink data
                        if (appLinkData != null) {
                            Log.i("Activity", "App31 Link Target URL: " + appLinkData.getTargetUri());
                            String targetUrl = appLinkData.getTargetUri().toString();
                            // lastIndexOf returns -1 when there is no slash, so +1 gives 0 and the
                            // whole URI string becomes the key.
                            String shareId = targetUrl.substring(targetUrl.lastIndexOf("/") + 1);
                            Intent intentActivity = new Intent(getApplicationContext(), Main2Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", shareId);
                            intentActivity.putExtras(bundle);
                            startActivity(intentActivity);
                        }

                    }

                }
        );


        // The same params object is passed to every tab handler, and each one changes its scroll
        // flags to pin the toolbar or let it scroll.
        AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) toolbar.getLayoutParams();


        bottomBar = findViewById(R.id.bottomBar);
        // The id checks are independent ifs, not else-ifs, but tab ids are distinct, so each
        // selection runs one branch. Failures in the home, state, city and live TV branches are
        // swallowed by their try blocks, and the screen keeps whatever state it reached before the
        // exception.
        bottomBar.setOnTabSelectListener(new AnimatedBottomBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int lastPosition, @Nullable AnimatedBottomBar.Tab lastTab, int newPosition, @NotNull AnimatedBottomBar.Tab newTab) {
                if (newTab.getId()== R.id.tab_home){
                    try {
                        // Class.toString gives "class " plus the binary name, and nested classes
                        // use "$". Renaming CustomAdapter, moving it, or changing the package
                        // makes this comparison always fail, and the adapter is then replaced on
                        // every home tap.
                        if(!viewPager.getAdapter().getClass().toString().equals("class com.raltevo.MainActivity$CustomAdapter")){
                            // The new adapter is set 400 ms later, while tabHomeClicked below runs
                            // at once. For that interval the pager is visible with the previous
                            // adapter.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // setting adapter to viewpager
                                    viewPager.setAdapter(new MainActivity.CustomAdapter(getSupportFragmentManager(),getApplicationContext()));

                                }
                            }, 400);
                        }
                        // Runs even when no swap is scheduled, so the home tab always removes the
                        // container fragment and shows the pager.
                        tabHomeClicked(params);
                    }
                    catch (Exception e){

                    }


                }
                if (newTab.getId()== R.id.tab_state_news){
                    try {
                        // Same class-name check as the home branch, against the state adapter. It
                        // triggers a delayed swap from categories (or from nothing) to the 21
                        // state pages.
                        if(!viewPager.getAdapter().getClass().toString().equals("class com.raltevo.MainActivity$CustomStateAdapter")){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // setting adapter to viewpager
                                    viewPager.setAdapter(new MainActivity.CustomStateAdapter(getSupportFragmentManager(),getApplicationContext()));

                                }
                            }, 400);
                        }
                        // tabHomeClicked sets bottomChildActive to false, so the assignment below
                        // must come after it. Otherwise back from the state pager would exit
                        // instead of returning to the first tab.
                        tabHomeClicked(params);
                        bottomChildActive = true;
                    }
                    catch (Exception e){

                    }

                }

                if (newTab.getId()== R.id.tab_city_news){
                    try{
                        // City does not change the visible content. It opens the search dialog,
                        // then reselects the previous tab with animation so the bar's highlight
                        // returns to where the user was.
                        openNewCity();
                        bottomBar.selectTabAt(lastPosition,true);
                    }
                    catch (Exception e){

                    }

                }
                // No try block here, unlike the other branches, so an exception from
                // tabCategoryClicked propagates out of the listener.
                if (newTab.getId()== R.id.tab_viral){
                    tabCategoryClicked(params);
                }
                if (newTab.getId()== R.id.tab_livetv){
                    try{
                        tabLiveTVClicked(params);
                    }
                    catch (Exception e){

                    }

                }
            }

            @Override
            public void onTabReselected(int index, @NotNull AnimatedBottomBar.Tab tab) {
            }
        });

        // Subscriptions are repeated on every creation. Subscribing to a topic the app already
        // follows leaves the subscription unchanged.
        FirebaseMessaging.getInstance().subscribeToTopic("FirebaseV1");
        FirebaseMessaging.getInstance().subscribeToTopic("FirebaseV2");
        FirebaseMessaging.getInstance().subscribeToTopic("FirebaseALL");

        // getIntent never returns null for a started activity, so the null check below matters
        // only if this code runs in another context.
        Intent intent = getIntent(); // gets the previously created intent
        String action = intent.getAction();
        Uri branchLink = intent.getData();
        Log.d("devlog","onCreate: devlog"+intent);
        Log.d("devlog","onCreate: devlog"+action);
        Log.d("devlog","onCreate: devlog"+branchLink);
        Log.d("devlog","onCreate: devlog");

        // Routing of notification extras. Type "1" opens an article, "2" opens a web page, "3"
        // opens TV, and "4" opens a social feed. A null type or any other value opens nothing, and
        // the missing extras are passed on as null. A re-created activity routes nothing again.
        if(intent!=null && savedInstanceState==null){

            // getStringExtra returns null for a missing extra. Each null is passed on unchanged
            // into the bundle of whichever activity the type selects.
            String type = intent.getStringExtra("type");
            String postId = intent.getStringExtra("content_id");
            String webUrl = intent.getStringExtra("webview_url");
            String tvUrl = intent.getStringExtra("tv_url");
            String socialId = intent.getStringExtra("social_id");
            String socialName = intent.getStringExtra("social_name");


            if(type!=null) {

                // Type "1" always passes an empty publishersURL alongside the content id.
                // Main2Activity receives the same two keys from both routing paths.
                if (type.equals("1")) {
                    Intent intentActivity = new Intent(getApplicationContext(), Main2Activity.class);
                    // The intent is built from the application context only to name the target
                    // class. startActivity is still called on this activity.
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", postId);
                    bundle.putString("publishersURL","");
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);

                } else if (type.equals("2") && isWebUrl(webUrl)) {
                    // The builder gets the application context and opens the page in its own
                    // screen with JavaScript enabled. Colours, animations and toolbar flags only
                    // style that screen.
                    final FinestWebView.Builder finestWebViewBuilder = new FinestWebView.Builder(getApplicationContext());
                    finestWebViewBuilder.titleDefault("Hindi News")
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
                            .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
                                    R.anim.activity_close_enter, R.anim.activity_close_exit)
                            .show(webUrl);
                }
                else if (type.equals("3")) {
                    // Type "3" forwards tv_url as the key without checking it, unlike the web URL
                    // in type "2".
                    Intent intentActivity = new Intent(getApplicationContext(), TVActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", tvUrl);
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);
                }
                else if (type.equals("4")){
                    // Type "4" sends both the id and the display name, the same pair the drawer's
                    // social items build with fixed values.
                    Intent intentActivity = new Intent(getApplicationContext(), SocialActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", socialId);
                    bundle.putString("name", socialName);
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);
                }
            }

        }

        // setStyle only queues a network request, and the file is written later on the response.
        // askNotificationPermission may show a system dialog over this screen.
        setStyle();
        askNotificationPermission();

        // This same URI is also handed to Branch in onStart, so a link can be routed by both
        // paths.
        Uri data = getIntent().getData();

        if(data!=null && savedInstanceState==null) {
            // "video" takes precedence: for "?video=7&news=9" only ShortsActivity opens, with key
            // "7". "news" is read only when "video" is absent.
            if(data.getQueryParameter("video")!=null){
                Intent intentShorts = new Intent(getApplicationContext(), ShortsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", data.getQueryParameter("video"));
                intentShorts.putExtras(bundle);
                startActivity(intentShorts);
            }
            else if(data.getQueryParameter("news")!=null){
                Intent intentNews= new Intent(getApplicationContext(), Main2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", data.getQueryParameter("news"));
                intentNews.putExtras(bundle);
                startActivity(intentNews);
            }

        }
    }

    /**
     * Any exception, including a failed deletion, is swallowed, so callers get no signal. Because
     * deleteDir removes the directory itself last, this also deletes the cached style.css written
     * by setStyle.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Depth-first: children are deleted before their parent, and the first failure returns false
     * at once, leaving later siblings in place. For a cache holding a/b.txt, the order is b.txt,
     * then a, then the cache directory. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Reads a long from the RateThisApp preferences, falling back to the literal default.
     * Returning true keeps the options menu displayable.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        SharedPreferences prefs = this.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE);
        Long value = prefs.getLong("rta_install_date", 1561384444768L);
        return true;
    }

    /**
     * A Branch session is started on every onStart, not only on first launch. The data URI comes
     * from getIntent(), which stays the creating intent because onNewIntent here does not call
     * setIntent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Initialize the Branch object
        Branch branch = Branch.getInstance();

        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up
                    String clickedBranchLink = referringParams.optString("+clicked_branch_link", "");
                    String shareId = referringParams.optString("shareId", "");

                    // Both conditions must hold. A Branch link without a shareId, or any session
                    // not started from a clicked link, opens nothing.
                    if(clickedBranchLink.equals("true")) {
                        if(!shareId.equals("")) {
                            Intent intentActivity = new Intent(getApplicationContext(), Main2Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", shareId);
                            intentActivity.putExtras(bundle);
                            startActivity(intentActivity);


                        }
                    }
                } else {
                    // Errors are only logged. No screen is opened and the session is not retried
                    // here.
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before any later lifecycle step, so code reading the flag after a pause sees
        // false.
        mIsInForegroundMode = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Defers entirely to the superclass. Whether this method is reached instead of re-creating
        // the activity depends on the manifest's configChanges.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Repeats onCreate's routing for intents delivered to a running instance. There is no
     * savedInstanceState guard because each delivered intent is new.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            // Same extras and the same null-passing rule as onCreate, so a notification tapped
            // while the app is open lands on the same screens as a cold start.
            String type = intent.getStringExtra("type");
            String postId = intent.getStringExtra("content_id");
            String webUrl = intent.getStringExtra("webview_url");
            String tvUrl = intent.getStringExtra("tv_url");
            String socialId = intent.getStringExtra("social_id");
            String socialName = intent.getStringExtra("social_name");


            if (type != null) {

                if (type.equals("1")) {
                    Intent intentActivity = new Intent(getApplicationContext(), Main2Activity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", postId);
                    bundle.putString("publishersURL","");
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);

                } else if (type.equals("2") && isWebUrl(webUrl)) {
                    final FinestWebView.Builder finestWebViewBuilder = new FinestWebView.Builder(getApplicationContext());
                    finestWebViewBuilder.titleDefault("Hindi News")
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
                            .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
                                    R.anim.activity_close_enter, R.anim.activity_close_exit)
                            .show(webUrl);
                } else if (type.equals("3")) {
                    Intent intentActivity = new Intent(getApplicationContext(), TVActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", tvUrl);
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);
                }else if (type.equals("4")){
                    Intent intentActivity = new Intent(getApplicationContext(), SocialActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", socialId);
                    bundle.putString("name", socialName);
                    intentActivity.putExtras(bundle);
                    startActivity(intentActivity);
                }
            }

        }

        // Query-parameter routing follows the same "video"-before-"news" precedence as onCreate.
        Uri data = intent.getData();

        if(data!=null) {
            if(data.getQueryParameter("video")!=null){
                Intent intentShorts = new Intent(getApplicationContext(), ShortsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", data.getQueryParameter("video"));
                intentShorts.putExtras(bundle);
                startActivity(intentShorts);
            }
            else if(data.getQueryParameter("news")!=null){
                Intent intentNews= new Intent(getApplicationContext(), Main2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", data.getQueryParameter("news"));
                intentNews.putExtras(bundle);
                startActivity(intentNews);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsInForegroundMode = true;
    }

    /**
     * Leaves the activity only when bottomChildActive is false. Otherwise it selects the first
     * bottom tab with animation, and the bar's select listener handles the switch.
     */
    @Override
    public void onBackPressed(){
        if(bottomChildActive==true){
            bottomBar.selectTabAt(0,true);
        }
        else{
            super.onBackPressed();
        }
    }

    public void showSnackBar(){
    }

    /**
     * Called by the pager listener on every page selection.
     */
    public void hideFloatingActionButton(){
    }
    public void showFloatingActionButton(){

    }

    /**
     * The menu reference is stored before inflation. Returning true makes the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Branches without their own return fall through to the superclass, which returns false for
     * ids it does not handle, so the framework may also offer the click elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // System.exit ends the whole process right after finish, so every activity in the app
            // goes, not just this screen.
            finish();
            System.exit(0);
            return true;
        }

        if (id == R.id.notification_settings) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        }

        if (id == R.id.sarkari_app) {
            {
                // The share text is a fixed store link. The chooser lets the user pick a target
                // each time instead of using a default app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raltevo&referrer=utm_source%3Dreferral%26utm_medium%3Dapp%26utm_term%3Dfree%26utm_campaign%3Dusershare");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
            }
            return true;
        }

        if (id == R.id.rate_fatafat) {
            // A market: URI needs an installed store app. If none can handle it,
            // ActivityNotFoundException switches to the web page form of the same listing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raltevo")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.raltevo&referrer=utm_source%3Dreferral%26utm_medium%3Dapp%26utm_term%3Dfree%26utm_campaign%3Duserrequest")));
            }
            return true;
        }

        if (id == R.id.privacy_policy) {

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy-policy.html")));

        }

        if (id == R.id.publishers_contact_detail) {

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/publishers-contact.html")));

        }

        if (id == R.id.action_notification) {

            // Opens the feed with int key 140, the same value the drawer's notification item uses,
            // so both entries reach the same feed.
            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 140);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each item id is tested in its own if, and ids are distinct, so one branch runs per click.
     * Returning true marks the item as the selected one in the drawer for every id, handled or
     * not.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.left_city_news) {
            // The drawer uses the plain list dialog, while the bottom bar's city tab uses the
            // search dialog from openNewCity.
            openCity();

        }
        if (id == R.id.rashifal) {

            startActivity(new Intent(MainActivity.this,RashifalActivity.class));

        }

        if (id == R.id.goodmorning) {
            // SocialActivity receives a string key and a Hindi display name. The four social items
            // differ only in these two values.
            Intent intentActivity = new Intent(this, SocialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "4");
            bundle.putString("name", "सुप्रभात");
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);

        }
        if (id == R.id.goodnight) {

            Intent intentActivity = new Intent(this, SocialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "5");
            bundle.putString("name", "शुभरात्रि");
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.suvichar) {

            Intent intentActivity = new Intent(this, SocialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "3");
            bundle.putString("name", "सुविचार");
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.jokes) {

            Intent intentActivity = new Intent(this, SocialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key", "2");
            bundle.putString("name", "चुटकुले");
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.uttar_pradesh) {

            // NewschannelFeed takes an int key, unlike SocialActivity's string key. Each state
            // item differs only in that number.
            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 11);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.bihar) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 12);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.uttarachand) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 20);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.hariana) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 14);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.charghand) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 16);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.madhyapradesh) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 17);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.panjab) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 18);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.rajasthan) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 19);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.delhi) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 21);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.maharastra) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 22);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.jammu) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 23);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.left_notification) {

            Intent intentActivity = new Intent(this, NewschannelFeed.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key", 140);
            intentActivity.putExtras(bundle);
            startActivity(intentActivity);
        }

        if (id == R.id.left_invite) {
            {
                // Builds the same share text and chooser as the options menu's share item.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raltevo&referrer=utm_source%3Dreferral%26utm_medium%3Dapp%26utm_term%3Dfree%26utm_campaign%3Dusershare");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
            }

        }


        return true;
    }

    /**
     * Clears every queued callback and message on the two field handlers so none runs after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // to stop the handler

        handler.removeCallbacksAndMessages(null);
        handlerOne.removeCallbacksAndMessages(null);
    }

    /**
     * Serves the 17 category pages. Position 0 is the home fragment, and positions 1 to 16 are
     * Fragment1 instances that differ only in the "key" argument. FragmentStatePagerAdapter keeps
     * saved state for pages off screen and calls getItem again whenever a page must be rebuilt.
     */
    private class CustomAdapter extends FragmentStatePagerAdapter {
        /**
         * The array length is the page count. Adding a title without a matching case in getItem
         * reaches the default branch, which returns null.
         */
        private String[] titles = new String[17] ;


        public CustomAdapter(FragmentManager fm, Context applicationContext) {
            super(fm);
            titles[0]= "ताजा खबरें";
            titles[1]= "इंडिया";
            titles[2]= "सेहत";
            titles[3]= "जीवन शैली";
            titles[4]= "धार्मिक";
            titles[5]= "राशिफल";
            titles[6]= "दुनिया";
            titles[7]= "स्पोर्ट्स";
            titles[8]= "मनोरंजन";
            titles[9]= "अजब गजब";
            titles[10]= "टेक्नोलॉजी";
            titles[11]= "जुर्म";
            titles[12]= "पॉलिटिक्स";
            titles[13]= "कारोबार";
            titles[14]= "मोटरगाड़ी";
            titles[15]= "खाना ख़ज़ाना";
            titles[16]= "पर्यटन";
        }

        // overriding getPageTitle()
        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for 0 to 16, since the pager never asks beyond getCount. Any other index
            // throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Every call builds a new fragment and overwrites the matching field, so the field
            // refers to the most recent instance for that page.
            switch(position) {
                case 0:
                    homeFragment = new Fragment_home();
                    return homeFragment;
                case 1:
                    categoryFragment1 = new Fragment1();
                    // The key travels as a fragment argument, so the framework restores it if it
                    // re-creates the fragment from saved state.
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("key", "95459523875045378");
                    categoryFragment1.setArguments(bundle0);
                    return categoryFragment1;
                case 2:
                    categoryFragment2 = new Fragment1();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("key", "1012");
                    categoryFragment2.setArguments(bundle1);
                    return categoryFragment2;
                case 3:
                    categoryFragment3 = new Fragment1();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("key", "1014");
                    categoryFragment3.setArguments(bundle2);
                    return categoryFragment3;
                case 4:
                    categoryFragment4 = new Fragment1();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("key", "1018");
                    categoryFragment4.setArguments(bundle3);
                    return categoryFragment4;
                case 5:
                    categoryFragment5 = new Fragment1();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("key", "1003");
                    categoryFragment5.setArguments(bundle4);
                    return categoryFragment5;
                case 6:
                    categoryFragment6 = new Fragment1();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("key", "1002");
                    categoryFragment6.setArguments(bundle5);
                    return categoryFragment6;
                case 7:
                    categoryFragment7 = new Fragment1();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("key", "1001");
                    categoryFragment7.setArguments(bundle6);
                    return categoryFragment7;
                case 8:
                    categoryFragment8 = new Fragment1();
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("key", "1000");
                    categoryFragment8.setArguments(bundle7);
                    return categoryFragment8;
                case 9:
                    categoryFragment9 = new Fragment1();
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("key", "1074");
                    categoryFragment9.setArguments(bundle8);
                    return categoryFragment9;
                case 10:
                    categoryFragment10 = new Fragment1();
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("key", "1017");
                    categoryFragment10.setArguments(bundle9);
                    return categoryFragment10;
                case 11:
                    categoryFragment11 = new Fragment1();
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("key", "1023");
                    categoryFragment11.setArguments(bundle10);
                    return categoryFragment11;
                case 12:
                    categoryFragment12 = new Fragment1();
                    Bundle bundle11 = new Bundle();
                    bundle11.putString("key", "1067");
                    categoryFragment12.setArguments(bundle11);
                    return categoryFragment12;
                case 13:
                    categoryFragment13 = new Fragment1();
                    Bundle bundle12 = new Bundle();
                    bundle12.putString("key", "1004");
                    categoryFragment13.setArguments(bundle12);
                    return categoryFragment13;
                case 14:
                    categoryFragment14 = new Fragment1();
                    Bundle bundle13 = new Bundle();
                    bundle13.putString("key", "1011");
                    categoryFragment14.setArguments(bundle13);
                    return categoryFragment14;
                case 15:
                    categoryFragment15 = new Fragment1();
                    Bundle bundle14 = new Bundle();
                    bundle14.putString("key", "1016");
                    categoryFragment15.setArguments(bundle14);
                    return categoryFragment15;
                case 16:
                    categoryFragment16 = new Fragment1();
                    Bundle bundle15 = new Bundle();
                    bundle15.putString("key", "1015");
                    categoryFragment16.setArguments(bundle15);
                    return categoryFragment16;

                default:
                    return null;
            }
        }
        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
         * all pages instead of keeping existing fragments.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Serves 21 state pages through Fragment1 alone. It has the same structure as CustomAdapter,
     * with positions 0 to 20, each keyed by its own string argument.
     */
    private class CustomStateAdapter extends FragmentStatePagerAdapter {
        /**
         * 21 titles, so getItem must cover 0 to 20. The switch below does, and anything else
         * returns null.
         */
        private String[] titles = new String[21] ;


        public CustomStateAdapter(FragmentManager fm, Context applicationContext) {
            super(fm);
            titles[0]= "उत्तर प्रदेश";
            titles[1]= "बिहार";
            titles[2]= "मध्य प्रदेश";
            titles[3]= "राजस्थान";
            titles[4]= "दिल्ली";
            titles[5]= "झारखंड";
            titles[6]= "महाराष्ट्र";
            titles[7]= "पंजाब";
            titles[8]= "उत्तराखंड";
            titles[9]= "गुजरात";
            titles[10]= "छत्तीसगढ़";
            titles[11]= "हरियाणा";
            titles[12]= "हिमाचल प्रदेश";
            titles[13]= "जम्मू और कश्मीर";
            titles[14]= "पश्चिम बंगाल";
            titles[15]= "असम";
            titles[16]= "ओडिशा";
            titles[17]= "तेलंगाना";
            titles[18]= "आंध्र प्रदेश";
            titles[19]= "कर्नाटक";
            titles[20]= "तमिलनाडु";
        }

        // overriding getPageTitle()
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            // Each call creates a new Fragment1 and stores it in the stateFragment field with the
            // same index, so field number equals page position.
            switch(position) {
                case 0:
                    stateFragment0 = new Fragment1();
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("key", "95459523875045379");
                    stateFragment0.setArguments(bundle0);
                    return stateFragment0;
                case 1:
                    stateFragment1 = new Fragment1();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("key", "95466745225019463");
                    stateFragment1.setArguments(bundle1);
                    return stateFragment1;
                case 2:
                    stateFragment2 = new Fragment1();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("key", "95466745225019582");
                    stateFragment2.setArguments(bundle2);
                    return stateFragment2;
                case 3:
                    stateFragment3 = new Fragment1();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("key", "95466745225019589");
                    stateFragment3.setArguments(bundle3);
                    return stateFragment3;
                case 4:
                    stateFragment4 = new Fragment1();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("key", "1006");
                    stateFragment4.setArguments(bundle4);
                    return stateFragment4;
                case 5:
                    stateFragment5 = new Fragment1();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("key", "95466745225019580");
                    stateFragment5.setArguments(bundle5);
                    return stateFragment5;
                case 6:
                    stateFragment6 = new Fragment1();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("key", "1007");
                    stateFragment6.setArguments(bundle6);
                    return stateFragment6;
                case 7:
                    stateFragment7 = new Fragment1();
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("key", "95466745225019588");
                    stateFragment7.setArguments(bundle7);
                    return stateFragment7;
                case 8:
                    stateFragment8 = new Fragment1();
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("key", "95466745225019592");
                    stateFragment8.setArguments(bundle8);
                    return stateFragment8;
                case 9:
                    stateFragment9 = new Fragment1();
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("key", "1008");
                    stateFragment9.setArguments(bundle9);
                    return stateFragment9;
                case 10:
                    stateFragment10 = new Fragment1();
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("key", "95466745225019495");
                    stateFragment10.setArguments(bundle10);
                    return stateFragment10;
                case 11:
                    stateFragment11 = new Fragment1();
                    Bundle bundle11 = new Bundle();
                    bundle11.putString("key", "95466745225019578");
                    stateFragment11.setArguments(bundle11);
                    return stateFragment11;
                case 12:
                    stateFragment12 = new Fragment1();
                    Bundle bundle12 = new Bundle();
                    bundle12.putString("key", "95466745225019579");
                    stateFragment12.setArguments(bundle12);
                    return stateFragment12;
                case 13:
                    stateFragment13 = new Fragment1();
                    Bundle bundle13 = new Bundle();
                    bundle13.putString("key", "95466745225019593");
                    stateFragment13.setArguments(bundle13);
                    return stateFragment13;
                case 14:
                    stateFragment14 = new Fragment1();
                    Bundle bundle14 = new Bundle();
                    bundle14.putString("key", "1020");
                    stateFragment14.setArguments(bundle14);
                    return stateFragment14;
                case 15:
                    stateFragment15 = new Fragment1();
                    Bundle bundle15 = new Bundle();
                    bundle15.putString("key", "1079");
                    stateFragment15.setArguments(bundle15);
                    return stateFragment15;
                case 16:
                    stateFragment16 = new Fragment1();
                    Bundle bundle16 = new Bundle();
                    bundle16.putString("key", "1019");
                    stateFragment16.setArguments(bundle16);
                    return stateFragment16;
                case 17:
                    stateFragment17 = new Fragment1();
                    Bundle bundle17 = new Bundle();
                    bundle17.putString("key", "1089");
                    stateFragment17.setArguments(bundle17);
                    return stateFragment17;
                case 18:
                    stateFragment18 = new Fragment1();
                    Bundle bundle18 = new Bundle();
                    bundle18.putString("key", "1077");
                    stateFragment18.setArguments(bundle18);
                    return stateFragment18;
                case 19:
                    stateFragment19 = new Fragment1();
                    Bundle bundle19 = new Bundle();
                    bundle19.putString("key", "1076");
                    stateFragment19.setArguments(bundle19);
                    return stateFragment19;
                case 20:
                    stateFragment20 = new Fragment1();
                    Bundle bundle20 = new Bundle();
                    bundle20.putString("key", "1088");
                    stateFragment20.setArguments(bundle20);
                    return stateFragment20;

                default:
                    return null;
            }
        }
        /**
         * Same full rebuild on notifyDataSetChanged as the category adapter.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Brings back the pager view used by both the home and state tabs. It clears
     * bottomChildActive, removes any viral or TV fragment from fragContainer, restores the tabs
     * and pager, and lets the toolbar scroll again.
     */
    public void tabHomeClicked(AppBarLayout.LayoutParams params){
        bottomChildActive =false;
        if(getSupportFragmentManager().findFragmentById(R.id.fragContainer)!=null){
            // The remove is committed asynchronously, so the old fragment may stay attached
            // briefly after this method returns.
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragContainer)).commit();
        }


        getSupportActionBar().setTitle("हिंदी समाचार");
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        // SCROLL lets the toolbar move off screen with the content. ENTER_ALWAYS brings it back as
        // soon as the content scrolls the other way, without waiting to reach the top.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }

    /**
     * Replaces the pager area with a new FragmentCategory. The pager and tabs are hidden first,
     * and the toolbar is pinned with NO_SCROLL in both branches.
     */
    public void tabCategoryClicked(AppBarLayout.LayoutParams params){
        bottomChildActive =true;
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        if(getSupportFragmentManager().findFragmentById(R.id.fragContainer)!=null){

            // Removal and addition are separate commits. The fragment manager runs pending
            // transactions in commit order, so the old fragment leaves before the new one is
            // added.
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragContainer)).commit();
            getSupportFragmentManager().beginTransaction().add(R.id.fragContainer,new FragmentCategory()).commit();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);

        }
        else{
            getSupportFragmentManager().beginTransaction().add(R.id.fragContainer,new FragmentCategory()).commit();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        getSupportActionBar().setTitle("हिंदी Viral");
    }

    /**
     * Same swap as tabCategoryClicked but with FragmentTV. The title here is set before the
     * transaction rather than after.
     */
    public void tabLiveTVClicked(AppBarLayout.LayoutParams params){
        bottomChildActive =true;
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        getSupportActionBar().setTitle("हिंदी TV");
        if(getSupportFragmentManager().findFragmentById(R.id.fragContainer)!=null) {

            // Every live TV tap builds a new FragmentTV even when one is already showing, so its
            // state starts fresh.
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fragContainer)).commit();
            getSupportFragmentManager().beginTransaction().add(R.id.fragContainer,new FragmentTV()).commit();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        else{
            getSupportFragmentManager().beginTransaction().add(R.id.fragContainer,new FragmentTV()).commit();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
    }

    /**
     * Builds a new list on each call for the search dialog. Names keep their exact spelling,
     * including trailing spaces such as "Agar Malwa ", and that exact text becomes the cityNews
     * key. This list also holds Bangalore, Chennai and Hyderabad, which openCity's array does not.
     */
    private ArrayList<SeachModel> createCityItems() {
        ArrayList<SeachModel> items = new ArrayList();
        items.add(new SeachModel("Agar Malwa "));
        items.add(new SeachModel("Agra"));
        items.add(new SeachModel("Ahmedabad"));
        items.add(new SeachModel("Ajmer"));
        items.add(new SeachModel("Aligarh"));
        items.add(new SeachModel("Alirajpur"));
        items.add(new SeachModel("Allahabad"));
        items.add(new SeachModel("Almora"));
        items.add(new SeachModel("Alwar"));
        items.add(new SeachModel("Ambala"));
        items.add(new SeachModel("Ambedkar Nagar "));
        items.add(new SeachModel("Ambikapur"));
        items.add(new SeachModel("Amethi"));
        items.add(new SeachModel("Amritsar"));
        items.add(new SeachModel("Amroha"));
        items.add(new SeachModel("Anantnag"));
        items.add(new SeachModel("Anuppur"));
        items.add(new SeachModel("Araria"));
        items.add(new SeachModel("Ashoknagar"));
        items.add(new SeachModel("Auraiya"));
        items.add(new SeachModel("Aurangabad Bihar"));
        items.add(new SeachModel("Azamgarh"));
        items.add(new SeachModel("Badaun"));
        items.add(new SeachModel("Bageshwar"));
        items.add(new SeachModel("Baghpat"));
        items.add(new SeachModel("Bahraich"));
        items.add(new SeachModel("Balaghat"));
        items.add(new SeachModel("Baleshwar"));
        items.add(new SeachModel("Ballia"));
        items.add(new SeachModel("Balotra"));
        items.add(new SeachModel("Balrampur"));
        items.add(new SeachModel("Balrampur Chhattisgarh"));
        items.add(new SeachModel("Banda"));
        items.add(new SeachModel("Banga"));
        items.add(new SeachModel("Bangalore"));
        items.add(new SeachModel("Banswara"));
        items.add(new SeachModel("Barabanki"));
        items.add(new SeachModel("Baramulla"));
        items.add(new SeachModel("Baran"));
        items.add(new SeachModel("Bareilly"));
        items.add(new SeachModel("Barmer"));
        items.add(new SeachModel("Barwani"));
        items.add(new SeachModel("Bastar"));
        items.add(new SeachModel("Basti"));
        items.add(new SeachModel("Bathinda"));
        items.add(new SeachModel("Begusarai"));
        items.add(new SeachModel("Betul"));
        items.add(new SeachModel("Bhadohi"));
        items.add(new SeachModel("Bhagalpur"));
        items.add(new SeachModel("Bharatpur"));
        items.add(new SeachModel("Bhilwara"));
        items.add(new SeachModel("Bhind"));
        items.add(new SeachModel("Bhiwani"));
        items.add(new SeachModel("Bhopal"));
        items.add(new SeachModel("Bhubaneshwar"));
        items.add(new SeachModel("Bijapur Chhattisgarh"));
        items.add(new SeachModel("Bijnor"));
        items.add(new SeachModel("Bikaner"));
        items.add(new SeachModel("Bilaspur"));
        items.add(new SeachModel("Bilaspur Himanchal Pradesh"));
        items.add(new SeachModel("Bokaro"));
        items.add(new SeachModel("Bulandshahr"));
        items.add(new SeachModel("Bundi"));
        items.add(new SeachModel("Burhanpur"));
        items.add(new SeachModel("Buxar"));
        items.add(new SeachModel("Chaibasa"));
        items.add(new SeachModel("Chamba"));
        items.add(new SeachModel("Chamoli"));
        items.add(new SeachModel("Champawat"));
        items.add(new SeachModel("Chandauli"));
        items.add(new SeachModel("Chandigarh"));
        items.add(new SeachModel("Chatra"));
        items.add(new SeachModel("Chennai"));
        items.add(new SeachModel("Chhatarpur"));
        items.add(new SeachModel("Chhindwara"));
        items.add(new SeachModel("Chitrakoot"));
        items.add(new SeachModel("Chittorgarh"));
        items.add(new SeachModel("Churu"));
        items.add(new SeachModel("Cuttack"));
        items.add(new SeachModel("Dabra"));
        items.add(new SeachModel("Damoh"));
        items.add(new SeachModel("Dantewada"));
        items.add(new SeachModel("Darbhanga"));
        items.add(new SeachModel("Darjeeling"));
        items.add(new SeachModel("Datia"));
        items.add(new SeachModel("Dausa"));
        items.add(new SeachModel("Dehradun"));
        items.add(new SeachModel("Deoghar"));
        items.add(new SeachModel("Deoria"));
        items.add(new SeachModel("Dewas"));
        items.add(new SeachModel("Dhamtari"));
        items.add(new SeachModel("Dhanbad"));
        items.add(new SeachModel("Dhar"));
        items.add(new SeachModel("Dharmshala"));
        items.add(new SeachModel("Dholpur"));
        items.add(new SeachModel("Dindori"));
        items.add(new SeachModel("Dumka"));
        items.add(new SeachModel("Dungarpur"));
        items.add(new SeachModel("Durg"));
        items.add(new SeachModel("East Champaran"));
        items.add(new SeachModel("Etah"));
        items.add(new SeachModel("Etawah"));
        items.add(new SeachModel("Faizabad"));
        items.add(new SeachModel("Faridabad"));
        items.add(new SeachModel("Faridkot"));
        items.add(new SeachModel("Farrukhabad"));
        items.add(new SeachModel("Fatehabad"));
        items.add(new SeachModel("Fatehpur"));
        items.add(new SeachModel("Fazilka"));
        items.add(new SeachModel("Ferozepur"));
        items.add(new SeachModel("Firozabad"));
        items.add(new SeachModel("Gaya Bihar"));
        items.add(new SeachModel("Ghaziabad"));
        items.add(new SeachModel("Ghazipur"));
        items.add(new SeachModel("Giridih"));
        items.add(new SeachModel("Godda"));
        items.add(new SeachModel("Gonda"));
        items.add(new SeachModel("Gopalganj"));
        items.add(new SeachModel("Gorakhpur"));
        items.add(new SeachModel("Gumla"));
        items.add(new SeachModel("Guna"));
        items.add(new SeachModel("Gurdaspur"));
        items.add(new SeachModel("Gurgaon"));
        items.add(new SeachModel("Gwalior"));
        items.add(new SeachModel("Hamirpur Himanchal"));
        items.add(new SeachModel("Hamirpur UP"));
        items.add(new SeachModel("Hanumangarh"));
        items.add(new SeachModel("Hapur"));
        items.add(new SeachModel("Harda"));
        items.add(new SeachModel("Hardoi"));
        items.add(new SeachModel("Haridwar"));
        items.add(new SeachModel("Hathras"));
        items.add(new SeachModel("Hazaribagh"));
        items.add(new SeachModel("Hisar"));
        items.add(new SeachModel("Hoshangabad"));
        items.add(new SeachModel("Hoshiarpur"));
        items.add(new SeachModel("Hyderabad"));
        items.add(new SeachModel("Indore"));
        items.add(new SeachModel("Jabalpur"));
        items.add(new SeachModel("Jagdalpur"));
        items.add(new SeachModel("Jaipur"));
        items.add(new SeachModel("Jaisalmer"));
        items.add(new SeachModel("Jalandhar"));
        items.add(new SeachModel("Jalaun"));
        items.add(new SeachModel("Jalor"));
        items.add(new SeachModel("Jalpaiguri"));
        items.add(new SeachModel("Jammu"));
        items.add(new SeachModel("Jamshedpur"));
        items.add(new SeachModel("Jamui"));
        items.add(new SeachModel("Jashpur"));
        items.add(new SeachModel("Jaunpur"));
        items.add(new SeachModel("Jehanabad"));
        items.add(new SeachModel("Jhabua"));
        items.add(new SeachModel("Jhajjar"));
        items.add(new SeachModel("Jhalawar"));
        items.add(new SeachModel("Jhansi"));
        items.add(new SeachModel("Jhunjhunu"));
        items.add(new SeachModel("Jind"));
        items.add(new SeachModel("Jodhpur"));
        items.add(new SeachModel("Kaimur"));
        items.add(new SeachModel("Kaithal"));
        items.add(new SeachModel("Kangra"));
        items.add(new SeachModel("Kannauj"));
        items.add(new SeachModel("Kanpur"));
        items.add(new SeachModel("Karauli"));
        items.add(new SeachModel("Karnal"));
        items.add(new SeachModel("Kasganj"));
        items.add(new SeachModel("Kathua"));
        items.add(new SeachModel("Katihar"));
        items.add(new SeachModel("Katni"));
        items.add(new SeachModel("Kaushambi"));
        items.add(new SeachModel("Kawardha"));
        items.add(new SeachModel("Khadagpur"));
        items.add(new SeachModel("Khagaria"));
        items.add(new SeachModel("Khandwa"));
        items.add(new SeachModel("Khargone"));
        items.add(new SeachModel("Khunti"));
        items.add(new SeachModel("Kishanganj"));
        items.add(new SeachModel("Koderma"));
        items.add(new SeachModel("Kolkata"));
        items.add(new SeachModel("Korba"));
        items.add(new SeachModel("Koriya"));
        items.add(new SeachModel("Kota Rajasthan"));
        items.add(new SeachModel("Kullu"));
        items.add(new SeachModel("Kurukshetra"));
        items.add(new SeachModel("Kushinagar"));
        items.add(new SeachModel("Lakhimpur Kheri"));
        items.add(new SeachModel("Lakhisarai"));
        items.add(new SeachModel("Lalitpur"));
        items.add(new SeachModel("Latehar"));
        items.add(new SeachModel("Lohardaga"));
        items.add(new SeachModel("Lucknow"));
        items.add(new SeachModel("Ludhiana"));
        items.add(new SeachModel("Madhepura"));
        items.add(new SeachModel("Madhubani"));
        items.add(new SeachModel("Maharajganj"));
        items.add(new SeachModel("Mahasamund"));
        items.add(new SeachModel("Mahoba"));
        items.add(new SeachModel("Mainpuri"));
        items.add(new SeachModel("Malda"));
        items.add(new SeachModel("Mandi"));
        items.add(new SeachModel("Mandla"));
        items.add(new SeachModel("Mandsaur"));
        items.add(new SeachModel("Mansa"));
        items.add(new SeachModel("Mathura"));
        items.add(new SeachModel("Mau"));
        items.add(new SeachModel("Medinipur"));
        items.add(new SeachModel("Meerut"));
        items.add(new SeachModel("Mhow"));
        items.add(new SeachModel("Mirzapur"));
        items.add(new SeachModel("Moga"));
        items.add(new SeachModel("Mohali"));
        items.add(new SeachModel("Moradabad"));
        items.add(new SeachModel("Morena"));
        items.add(new SeachModel("Mumbai"));
        items.add(new SeachModel("Munger"));
        items.add(new SeachModel("Muzaffarnagar"));
        items.add(new SeachModel("Muzaffarpur"));
        items.add(new SeachModel("Nagaur"));
        items.add(new SeachModel("Nagpur"));
        items.add(new SeachModel("Nainital"));
        items.add(new SeachModel("Nalanda"));
        items.add(new SeachModel("Narayanpur"));
        items.add(new SeachModel("Narsinghpur"));
        items.add(new SeachModel("Nawada"));
        items.add(new SeachModel("Neemuch"));
        items.add(new SeachModel("Noida"));
        items.add(new SeachModel("Pakur"));
        items.add(new SeachModel("Palamu"));
        items.add(new SeachModel("Pali"));
        items.add(new SeachModel("Palwal"));
        items.add(new SeachModel("Panchkula"));
        items.add(new SeachModel("Panipat"));
        items.add(new SeachModel("Panna"));
        items.add(new SeachModel("Pathankot"));
        items.add(new SeachModel("Patiala"));
        items.add(new SeachModel("Patna"));
        items.add(new SeachModel("Pauri"));
        items.add(new SeachModel("Pilibhit"));
        items.add(new SeachModel("Pithoragarh"));
        items.add(new SeachModel("Poonch"));
        items.add(new SeachModel("Pratapgarh"));
        items.add(new SeachModel("Pratapgarh Rajasthan"));
        items.add(new SeachModel("Pune"));
        items.add(new SeachModel("Purnia"));
        items.add(new SeachModel("Rae Bareli"));
        items.add(new SeachModel("Raigarh"));
        items.add(new SeachModel("Raipur"));
        items.add(new SeachModel("Raisen"));
        items.add(new SeachModel("Rajgarh"));
        items.add(new SeachModel("Rajnandgaon"));
        items.add(new SeachModel("Rajouri"));
        items.add(new SeachModel("Rajsamand"));
        items.add(new SeachModel("Ramban"));
        items.add(new SeachModel("Ramgarh"));
        items.add(new SeachModel("Rampur"));
        items.add(new SeachModel("Ranchi"));
        items.add(new SeachModel("Ratlam"));
        items.add(new SeachModel("Rewa"));
        items.add(new SeachModel("Rewari"));
        items.add(new SeachModel("Rohtak"));
        items.add(new SeachModel("Rohtas"));
        items.add(new SeachModel("Rourkela"));
        items.add(new SeachModel("Rudraprayag"));
        items.add(new SeachModel("Sagar"));
        items.add(new SeachModel("Saharanpur"));
        items.add(new SeachModel("Saharsa"));
        items.add(new SeachModel("Sahebganj"));
        items.add(new SeachModel("Samastipur"));
        items.add(new SeachModel("Samba"));
        items.add(new SeachModel("Sambalpur"));
        items.add(new SeachModel("Sambhal"));
        items.add(new SeachModel("Sangrur"));
        items.add(new SeachModel("Sant Kabir Nagar"));
        items.add(new SeachModel("Saran"));
        items.add(new SeachModel("Satna"));
        items.add(new SeachModel("Sawai Madhopur"));
        items.add(new SeachModel("Sehore"));
        items.add(new SeachModel("Seoni"));
        items.add(new SeachModel("Shahdol"));
        items.add(new SeachModel("Shahjahanpur"));
        items.add(new SeachModel("Shajapur"));
        items.add(new SeachModel("Shamli"));
        items.add(new SeachModel("Sheikhpura"));
        items.add(new SeachModel("Sheohar"));
        items.add(new SeachModel("Sheopur"));
        items.add(new SeachModel("Shimla"));
        items.add(new SeachModel("Shivpuri"));
        items.add(new SeachModel("Shravasti "));
        items.add(new SeachModel("Siddharthnagar "));
        items.add(new SeachModel("Sidhi"));
        items.add(new SeachModel("Sikar"));
        items.add(new SeachModel("Simdega"));
        items.add(new SeachModel("Singrauli"));
        items.add(new SeachModel("Sirohi"));
        items.add(new SeachModel("Sirsa"));
        items.add(new SeachModel("Sitamarhi"));
        items.add(new SeachModel("Sitapur"));
        items.add(new SeachModel("Siwan"));
        items.add(new SeachModel("Sonbhadra "));
        items.add(new SeachModel("Sonipat"));
        items.add(new SeachModel("Sri Ganganagar"));
        items.add(new SeachModel("Srinagar"));
        items.add(new SeachModel("Sukma"));
        items.add(new SeachModel("Sultanpur"));
        items.add(new SeachModel("Supaul"));
        items.add(new SeachModel("Surat"));
        items.add(new SeachModel("Tehri Garhwal "));
        items.add(new SeachModel("Tikamgarh"));
        items.add(new SeachModel("Tonk"));
        items.add(new SeachModel("Udaipur"));
        items.add(new SeachModel("Udham Singh Nagar"));
        items.add(new SeachModel("Udhampur"));
        items.add(new SeachModel("Ujjain"));
        items.add(new SeachModel("Umaria"));
        items.add(new SeachModel("Una"));
        items.add(new SeachModel("Unnao"));
        items.add(new SeachModel("Uttarkashi"));
        items.add(new SeachModel("Vadodara"));
        items.add(new SeachModel("Vaishali"));
        items.add(new SeachModel("Varanasi"));
        items.add(new SeachModel("Vidisha"));
        items.add(new SeachModel("West Singhbhum"));
        items.add(new SeachModel("Yamuna Nagar"));
        return items;
    }

    /**
     * Opens a searchable list of the city items. Picking one starts cityNews with the item's title
     * as key, then dismisses the dialog. The list is rebuilt by createCityItems on every call.
     */
    public void openNewCity(){
        SimpleSearchDialogCompat dialog = new SimpleSearchDialogCompat(this, "Search...",
                "Seach City News?", null, createCityItems(),
                new SearchResultListener<SeachModel>() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat baseSearchDialogCompat, SeachModel item,
                                           int position) {
                        // The title is passed as-is, so a trailing space in the list entry is part
                        // of the key.
                        String itemTitle = item.getTitle();

                        Intent intentActivity = new Intent(getApplicationContext(), cityNews.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key", itemTitle);
                        intentActivity.putExtras(bundle);
                        startActivity(intentActivity);


                        // Dismissed after startActivity, so the dialog closes behind the new
                        // screen rather than before it.
                        baseSearchDialogCompat.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Shows a plain list dialog built from the shared alert builder. Clearing the old view first
     * lets the builder take a new ListView each call. alert.show() creates a new dialog each time.
     */
    public void openCity(){
        alert.setView(null);
        ListView listViewItems = new ListView(this);
        // The array is local and effectively final, which lets the click listener below read it.
        // Entries must stay in the same order as the adapter rows, since a click index maps
        // straight into it.
        String items[] = {"Agar Malwa ","Agra","Ahmedabad","Ajmer","Aligarh","Alirajpur","Allahabad","Almora","Alwar","Ambala","Ambedkar Nagar ","Ambikapur","Amethi","Amritsar","Amroha","Anantnag","Anuppur","Araria","Ashoknagar","Auraiya","Aurangabad Bihar","Azamgarh","Badaun","Bageshwar","Baghpat","Bahraich","Balaghat","Baleshwar","Ballia","Balotra","Balrampur","Balrampur Chhattisgarh","Banda","Banga","Banswara","Barabanki","Baramulla","Baran","Bareilly","Barmer","Barwani","Bastar","Basti","Bathinda","Begusarai","Betul","Bhadohi","Bhagalpur","Bharatpur","Bhilwara","Bhind","Bhiwani","Bhopal","Bhubaneshwar","Bijapur Chhattisgarh","Bijnor","Bikaner","Bilaspur","Bilaspur Himanchal Pradesh","Bokaro","Bulandshahr","Bundi","Burhanpur","Buxar","Chaibasa","Chamba","Chamoli","Champawat","Chandauli","Chandigarh","Chatra","Chhatarpur","Chhindwara","Chitrakoot","Chittorgarh","Churu","Cuttack","Dabra","Damoh","Dantewada","Darbhanga","Darjeeling","Datia","Dausa","Dehradun","Deoghar","Deoria","Dewas","Dhamtari","Dhanbad","Dhar","Dharmshala","Dholpur","Dindori","Dumka","Dungarpur","Durg","East Champaran","Etah","Etawah","Faizabad","Faridabad","Faridkot","Farrukhabad","Fatehabad","Fatehpur","Fazilka","Ferozepur","Firozabad","Gaya Bihar","Ghaziabad","Ghazipur","Giridih","Godda","Gonda","Gopalganj","Gorakhpur","Gumla","Guna","Gurdaspur","Gurgaon","Gwalior","Hamirpur Himanchal","Hamirpur UP","Hanumangarh","Hapur","Harda","Hardoi","Haridwar","Hathras","Hazaribagh","Hisar","Hoshangabad","Hoshiarpur","Indore","Jabalpur","Jagdalpur","Jaipur","Jaisalmer","Jalandhar","Jalaun","Jalor","Jalpaiguri","Jammu","Jamshedpur","Jamui","Jashpur","Jaunpur","Jehanabad","Jhabua","Jhajjar","Jhalawar","Jhansi","Jhunjhunu","Jind","Jodhpur","Kaimur","Kaithal","Kangra","Kannauj","Kanpur","Karauli","Karnal","Kasganj","Kathua","Katihar","Katni","Kaushambi","Kawardha","Khadagpur","Khagaria","Khandwa","Khargone","Khunti","Kishanganj","Koderma","Kolkata","Korba","Koriya","Kota Rajasthan","Kullu","Kurukshetra","Kushinagar","Lakhimpur Kheri","Lakhisarai","Lalitpur","Latehar","Lohardaga","Lucknow","Ludhiana","Madhepura","Madhubani","Maharajganj","Mahasamund","Mahoba","Mainpuri","Malda","Mandi","Mandla","Mandsaur","Mansa","Mathura","Mau","Medinipur","Meerut","Mhow","Mirzapur","Moga","Mohali","Moradabad","Morena","Mumbai","Munger","Muzaffarnagar","Muzaffarpur","Nagaur","Nagpur","Nainital","Nalanda","Narayanpur","Narsinghpur","Nawada","Neemuch","Noida","Pakur","Palamu","Pali","Palwal","Panchkula","Panipat","Panna","Pathankot","Patiala","Patna","Pauri","Pilibhit","Pithoragarh","Poonch","Pratapgarh","Pratapgarh Rajasthan","Pune","Purnia","Rae Bareli","Raigarh","Raipur","Raisen","Rajgarh","Rajnandgaon","Rajouri","Rajsamand","Ramban","Ramgarh","Rampur","Ranchi","Ratlam","Rewa","Rewari","Rohtak","Rohtas","Rourkela","Rudraprayag","Sagar","Saharanpur","Saharsa","Sahebganj","Samastipur","Samba","Sambalpur","Sambhal","Sangrur","Sant Kabir Nagar","Saran","Satna","Sawai Madhopur","Sehore","Seoni","Shahdol","Shahjahanpur","Shajapur","Shamli","Sheikhpura","Sheohar","Sheopur","Shimla","Shivpuri","Shravasti ","Siddharthnagar ","Sidhi","Sikar","Simdega","Singrauli","Sirohi","Sirsa","Sitamarhi","Sitapur","Siwan","Sonbhadra ","Sonipat","Sri Ganganagar","Srinagar","Sukma","Sultanpur","Supaul","Surat","Tehri Garhwal ","Tikamgarh","Tonk","Udaipur","Udham Singh Nagar","Udhampur","Ujjain","Umaria","Una","Unnao","Uttarkashi","Vadodara","Vaishali","Varanasi","Vidisha","West Singhbhum","Yamuna Nagar"};
        listViewItems.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, items));
        alert.setTitle("आपका शहर");
        alert.setView(listViewItems);

        // Setting the click listener after show still works because clicks can only arrive later
        // on the main thread.
        alert.show();

        listViewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long l) {
                // The adapter is built from this same array, so row position which is a valid
                // index. Row 1 gives "Agra".
                String itemTitle = items[which];

                Intent intentActivity = new Intent(getApplicationContext(), cityNews.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", itemTitle);
                intentActivity.putExtras(bundle);
                startActivity(intentActivity);

                Log.d("hello","test");
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler. The view's tag must print as a decimal
     * integer: a tag "11" opens the feed with key 11, a non-numeric tag throws
     * NumberFormatException, and a missing tag throws NullPointerException.
     */
    public void openPublishersNews(View view) {
        Integer pubViewTag = Integer.parseInt(view.getTag().toString());

        Intent intentActivity = new Intent(MainActivity.this, NewschannelFeed.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key", pubViewTag);
        intentActivity.putExtras(bundle);
        startActivity(intentActivity);
    }

    /**
     * Uses the same singleton as onCreate. If the interstitial is ready it is shown and any
     * exception is only logged. Otherwise a new load is requested and nothing is shown this time.
     */
    public void showAds(){

        Admanager2 adManager = Admanager2.getInstance();
        // Check if Interstitial Ad is ready
        if (adManager.getApplovin().isReady()) {
            // Ad is ready, let's show it
            try{
                adManager.showIntersAd(MainActivity.this);
            }
            catch (Exception e){
                Log.d("dsd","dsd");
            }

        }
        // Interstitial Ad not yet ready to be shown, let's load it
        else
        {
            adManager.requestNewIntersAds();
        }
    }

    /**
     * Tries the Facebook app's URI scheme first. If no installed app handles it, the catch opens
     * the web page form in whatever browser handles https.
     */
    public void openFacebookPage() {

        try {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));

        } catch (Exception e) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/000000000000000")));

        }

    }

    /**
     * Downloads a stylesheet and saves it as style.css in the cache directory, overwriting any
     * earlier copy. Volley delivers both callbacks on the main thread, so the write happens there.
     * On an error only a log line is written, and a previously saved file is left as it was.
     */
    public void setStyle(){
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                "https://news-app.example/v8f/style.css",
                // The third parameter Listener overrides the method onResponse() and passes
                //string as an argument
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //creating a file by saving the response
                            File file = new File(MainActivity.this.getCacheDir(), "style.css");
                            //If file does not exists we create a new file
                            if (!file.exists()) {
                                // FileWriter with append false truncates an existing file, so each
                                // successful response replaces the whole content rather than
                                // adding to it.
                                file.createNewFile();
                            }
                            //Writing the string to the file; the writer is closed even when the
                            //write fails
                            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
                                writer.write(response);
                            }

                        } catch (IOException e) {
                            // Write and create failures are printed and not rethrown, so a partial
                            // file may remain.
                            e.printStackTrace();
                        }
                    }

                },
                //The final parameter overrides the method onErrorResponse() and passes VolleyError
                //as a parameter
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.d("Alert", "errorresponse");
                    }
                }
        );
        //Adding the string request to the queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * registerForActivityResult must run before the activity is started. A field initializer does
     * so because it runs during construction.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The permission result is not acted on
            });

    /**
     * Only on API 33 and later, where notifications need a runtime grant; older versions skip the
     * block entirely. When not granted, both branches launch the same request, so no rationale is
     * shown before the system dialog.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
            } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

}
