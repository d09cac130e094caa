/*
 * Shows a paged home news feed in a RecyclerView and provides the share and navigation actions
 * that its rows call back into. pullToRefresh fetches page 1 through CacheRequest, replaces the
 * whole list through clearListData, and opens scroll paging. The scroll listener then calls
 * loadNextPage for pages 2 and up, one at a time, guarded by canMakeNextRequest,
 * firstRequestCompleted and gotTogetLastNewsProgress. A failed page is retried after 2 s through
 * gotToGetLastNews, and a failed page 1 through retryPullToRefresh; both are posted on
 * retryRequest. Both loaders turn JSON objects into MovieHome rows with the same field mapping,
 * append them to movieList (handed to the adapter at construction) and notify the adapter, sending
 * the state chosen in showState with every request.
 */
package com.raltevo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.raltevo.adater.CustomListAdapter_home;
import com.raltevo.app.AppController;
import com.raltevo.model.MovieHome;
import com.raltevo.model.ShortsModel;
import com.raltevo.util.CacheRequest;
import com.raltevo.util.thefinestartist.finestwebview.FinestWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home feed fragment. Page 1 comes from pullToRefresh through a cached request, and later pages
 * come from loadNextPage as the user scrolls. Paging is driven by the int flags below, which work as
 * booleans (0 or 1). The list tail may hold one local item: coding 99 is the loader and coding 98
 * is the error row. loaderShown is true while either one is present.
 */
public class Fragment_home extends Fragment {

    /**
     * Preference file holding "stateSelected"; showState writes that key and both feed loaders
     * read it.
     */
    private static final String PREF_NAME = "HomePref";

    /**
     * Rows shown by the adapter, in display order, with an optional local loader or error row at
     * the tail. Because setRetainInstance(true) keeps this instance, the list outlives the view,
     * and onCreateView and onActivityCreated decide what to show and fetch from its size.
     */
    private List<MovieHome> movieList = new ArrayList<>();
    /**
     * Per-page bookkeeping indexed by ajaxCount - 1. pullToRefresh writes only index 0, since
     * ajaxCount is 1 right after clearListData, and clearListData resets all 1000 entries of the
     * three arrays.
     */
    private boolean wasCached[] = new boolean[1000];
    private int newsSize[] = new int[1000];
    private int newsBlockstartingIndex[] = new int[1000];
    private CustomListAdapter_home adapter;
    private RecyclerView listView;
    /**
     * Consumed by the scroll listener: when it is 1, the next trigger repeats the same page
     * instead of advancing. The success loop in loadNextPage and clearListData set it back to 0.
     */
    private int ajaxCountRevert=0; // If a request fails -> set this flag

    View view;

    LinearLayoutManager mLayoutManager;
    /**
     * Keeps loadNextPage from adding a second loader row. It is cleared when the success loop
     * removes the tail row, and it stays true after the error path swaps in an error row.
     */
    private boolean loaderShown = false;
    /**
     * Set to 1 by clearListData, which runs only after a page-1 body parses as a JSON array, and
     * back to 1 when a refresh fails while 10 or more items are shown. A refresh whose body fails
     * to parse keeps scroll paging blocked.
     */
    private int firstRequestCompleted = 0; // The second request must not fire unless the first one is completed
    /**
     * Page 1 is never fetched by scrolling. The scroll listener and the retry runnable both skip
     * loadNextPage while this is 1.
     */
    private int ajaxCount = 1; // Page number of the next home request
    /**
     * loadNextPage, onRefresh and pullToRefreshFloatingButton set this to 0, and the response and
     * error handlers of both loaders set it back to 1.
     */
    private int canMakeNextRequest = 1; // Do not allow multiple requests, only one request to be done either via scroll or onCreate Event
    private static final String TAG = "MainActivity"; // Error logging
    int dainikTimeValidity = 1;
    private SwipeRefreshLayout swipeContainer; // Refresh on pull
    private String android_id;

    int homeContentEnds = 0; // Set when the server signals the end of the home content
    /**
     * Lets only one gotToGetLastNews be posted at a time; the runnable clears it when it runs, and
     * the success loop in loadNextPage clears it as well.
     */
    int gettingLastNewsInprogress = 0; // Set while a retry of the last page is scheduled
    /**
     * Set when gotToGetLastNews fires a retry, and cleared only in loadNextPage's success loop, so
     * scroll paging stays off until a retried page returns at least one item.
     */
    int gotTogetLastNewsProgress = 0; // To avoid overlapping request for get last news handler
    /**
     * Both retry runnables are posted on this one handler; the refresh error path removes a
     * pending retryPullToRefresh before posting it again.
     */
    final Handler retryRequest = new Handler();

    /**
     * Written on each downward scroll and read only in that same callback to judge whether the end
     * of the list is near.
     */
    int visibleItemCount; // Endless Scroll variables
    int totalItemCount;
    int pastVisiblesItems; // End

    /**
     * Read from the "RateThisApp" preferences in onCreateView; they only feed globalTimeStamp and
     * globalLaunchTimes.
     */
    Long rateInstallDate;
    int rateLaunchTimes;
    String myInt;
    String stateValue;

    View retryButton; // Did a request fail? Make the user hit the retry button
    View Offline; // Offline view shown when the first load fails

    /**
     * Full-screen spinner for the first load. It is hidden when clearListData runs, after a page
     * error, or when a refresh fails with an empty list.
     */
    ProgressBar progress;

    DialogInterface dialog;
    AlertDialog.Builder alert;
    JsonArrayRequest movieReqlaterfirst;

    /**
     * Set from coding-47 items and sent as content_id by loadNextPage. Both "0" and "" are sent as
     * "none".
     */
    String globalContentId = "0"; // Donot show this content again in the return home call
    int mopubLastIndex = -1;
    /**
     * Sent as the timestamp and launch query values. Both stay "-1" unless onCreateView finds a
     * non-zero install date in the rate preferences.
     */
    String globalTimeStamp = "-1";
    String globalLaunchTimes = "-1";

    /**
     * One Gson instance, reused by both loaders to turn each item's "videos" array into
     * ShortsModel objects.
     */
    Gson gson = new Gson(); // for parsing the videos list


    public Fragment_home() {
    }

    /**
     * Builds the list UI and wires its listeners, but starts no request itself; onActivityCreated,
     * which runs after it, does the first load. android_id is read here and embedded in every feed
     * URL.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        view = inflater.inflate(R.layout.frag_home, container, false);
        listView = (RecyclerView) view.findViewById(R.id.list1);
        adapter = new CustomListAdapter_home(getContext(), getActivity(), movieList, this);
        // Keeps this fragment instance, and so movieList and the paging counters, across activity
        // recreation; the new view then reuses the existing rows.
        setRetainInstance(true);

        // The application object is used only to open the rate preferences below.
        final AppController app = (AppController) getActivity().getApplication();

        progress = (ProgressBar) view.findViewById(R.id.pbHeaderProgress);
        Offline = (View) view.findViewById(R.id.retryLayout);
        retryButton = (View) view.findViewById(R.id.retryButton);

        // With no rows yet, the list is hidden so only the spinner shows, and clearListData makes
        // the list visible once page 1 arrives. With retained rows, the spinner is hidden at once.
        if (movieList.size() == 0) {
            listView.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
        }

        // Rate this app settings
        try
        {
            // Any failure here leaves both globals at "-1". The launch count is copied only when
            // the install date is non-zero, so a missing date also drops the count.
            SharedPreferences prefs  = app.getSharedPreferences("RateThisApp", 0);
            rateInstallDate = prefs.getLong("rta_install_date", 0);
            rateLaunchTimes = prefs.getInt("rta_launch_times", 0);
            if(rateInstallDate != 0){
                globalTimeStamp = rateInstallDate.toString();
            }
            if(rateInstallDate != 0){
                globalLaunchTimes = String.valueOf(rateLaunchTimes);
            }

        } catch (final Exception exception) { }

        // Offline retry: swaps the offline view for the spinner and restarts from page 1.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                pullToRefresh(); // Data is being loaded
            }
        });

        // The scroll listener and moveToTop both read this same manager.
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        listView.setLayoutManager(mLayoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        listView.setAdapter(adapter);

        // Only downward scrolls (dy > 0) are checked. Example with 20 rows: first visible position
        // 12 with 4 rows on screen gives 4 + 12 + 5 = 21 >= 20, so a page is requested; position
        // 10 with 3 on screen gives 18 < 20, so nothing happens.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //check for scroll down
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount(); // Number of visible items
                    totalItemCount = mLayoutManager.getItemCount(); // Total items
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition(); // First visible item

                    // All three guards must allow the request: page 1 has loaded, no request is
                    // open, and no scheduled retry is in flight.
                    if ( (visibleItemCount + pastVisiblesItems + 5) >= totalItemCount && firstRequestCompleted == 1 &&
                            canMakeNextRequest == 1 && gotTogetLastNewsProgress==0) {
                        // 5 is the buffer size which decides the number of procressing views which should be present when a request should be made
                        if(ajaxCountRevert==1){
                            // After a failed page, this trigger repeats that page: a failure on
                            // page 2 leaves ajaxCount at 2, so the next trigger asks for 2 again
                            // instead of 3.
                            ajaxCountRevert = 0;
                            ajaxCount = ajaxCount + 0;
                        }
                        else if(ajaxCountRevert==0){
                            // Normal case: advance to the next page. The first trigger after a
                            // refresh moves from 1 to 2.
                            ajaxCount = ajaxCount + 1;
                        }
                        // Page 1 belongs to pullToRefresh, and nothing is requested once an END
                        // item has set homeContentEnds.
                        if(ajaxCount!=1) {
                            if(homeContentEnds!=1) {
                                loadNextPage(ajaxCount);
                            }
                        }
                    }
                }
            }
        });


        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops scroll paging during the refresh. pullToRefresh sets it back to 1 when
                // its answer or error arrives.
                canMakeNextRequest = 0;
                pullToRefresh();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.colorPrimary);


        return view;
    }


    /**
     * Opens the system chooser with a plain-text store link.
     */
    public void shareTheApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.raltevo&referrer=utm_source%3Dreferral%26utm_medium%3Dapp%26utm_term%3Dfree%26utm_campaign%3Dusershare");
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the store listing directly through ACTION_VIEW rather than a chooser.
     */
    public void rateTheApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raltevo&referrer=utm_source%3Dreferral%26utm_medium%3Dapp%26utm_term%3Dfree%26utm_campaign%3Dusershare")));
    }

    /**
     * Shares the given link as plain text through the chooser.
     */
    public void shareNewsLink(String newsLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, newsLink);
        startActivity(Intent.createChooser(intent, "Share via"));
    }


    /**
     * Fire-and-forget counter ping: a GET with social_id appended as given, whose response and
     * errors are both ignored. Every share method below calls it before building its intent.
     */
    public void sendSocialCount(String social_id){
        // HIT THE URL
        final String url = "https://content.example/v2/social_update.php?social_id=" + social_id;
        // Creating volley request obj
        final JsonArrayRequest movieReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Do nothing
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Do nothing
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }


    /**
     * Copies the title to the clipboard, records the share, then offers the title plus a fixed
     * trailer line through a chooser.
     */
    public void shareHtml(String title, String social_id) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", title);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Copied to clipboard.", Toast.LENGTH_LONG).show();

        //Send social count
        sendSocialCount(social_id);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hindi News");
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n-- Hindi News https://links.example/viralhi \n");
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }


    /**
     * Sends the title, a blank line and a trailer straight to one messaging package. If that
     * package has no matching activity, startActivity throws ActivityNotFoundException and a toast
     * is shown instead.
     */
    public void shareHtmlWA(String title, String social_id) {

        sendSocialCount(social_id);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        String new_title = title + "\n";//line break
        new_title = new_title + "\n-- Hindi News https://links.example/viralhwa \n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, new_title);
        try {
            getActivity().startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "WhatsApp not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the package manager has info for packageName; getPackageInfo throws
     * NameNotFoundException when it does not.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Renders the image view plus a footer banner into one PNG and shares it through a
     * FileProvider URI. Example: a 720 x 400 drawing cache gives a 720 x 500 bitmap, with the
     * image at the top and the banner drawn unscaled from (0, 400).
     */
    public void shareRashifalImage(final ImageView imageView, String social_id) {
        sendSocialCount(social_id);

        // The view's drawing cache supplies the width, height and config of the combined bitmap.
        imageView.buildDrawingCache();
        Bitmap resource = imageView.getDrawingCache();
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.fs_share_text);

        Bitmap overlay = Bitmap.createBitmap(resource.getWidth(), resource.getHeight() + 100, resource.getConfig());

        Canvas canvas = new Canvas(overlay);
        Matrix matrix = new Matrix();

        canvas.drawBitmap(resource, matrix, null);
        canvas.drawBitmap(logo, 0, resource.getHeight(), null);

        // The "images" cache subdirectory is shared with the other two image share methods.
        final String dirpath = getContext().getCacheDir() + "/images/";
        final File file = new File(dirpath);
        if (!file.exists()) {
            final boolean mkdir = file.mkdir();
            if (!mkdir) {
                Log.e("ERROR", "Cannot create a directory!");
            } else {

                file.mkdirs();
            }
        }

        // All three image share methods use this same file name, so each share overwrites the
        // previous image.
        final String file_path = getContext().getCacheDir() + "/images/" + "image.png";
        File imageFile = new File(file_path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            overlay.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        File imagePath = new File(getContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");

        // The authority must match a FileProvider declared for the app, with a path that covers
        // cache/images; otherwise getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.raltevo.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type is asked from the provider for this URI rather than set by hand.
            shareIntent.setDataAndType(contentUri, getActivity().getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, "Choose an app"));
        }
    }


    /**
     * Same image pipeline as shareRashifalImage, but the intent is addressed to one messaging
     * package and carries a text line alongside the image.
     */
    public void shareRashifalImagewa(final ImageView imageView, String social_id) {

        sendSocialCount(social_id);

        imageView.buildDrawingCache();
        Bitmap resource = imageView.getDrawingCache();
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.fs_share_text);

        Bitmap overlay = Bitmap.createBitmap(resource.getWidth(), resource.getHeight() + 100, resource.getConfig());

        Canvas canvas = new Canvas(overlay);
        Matrix matrix = new Matrix();

        canvas.drawBitmap(resource, matrix, null);
        canvas.drawBitmap(logo, 0, resource.getHeight(), null);

        final String dirpath = getContext().getCacheDir() + "/images/";
        final File file = new File(dirpath);
        if (!file.exists()) {
            final boolean mkdir = file.mkdir();
            if (!mkdir) {
                Log.e("ERROR", "Cannot create a directory!");
            } else {

                file.mkdirs();
            }
        }

        final String file_path = getContext().getCacheDir() + "/images/" + "image.png";
        File imageFile = new File(file_path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            overlay.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        File imagePath = new File(getContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");

        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.raltevo.fileprovider", newFile);

        if (contentUri != null) {

            //check if WhatsApp installed
            if (!appInstalledOrNot("com.whatsapp")) {
                // Only a warning: the intent is still built and sent, and the catch below shows
                // the same toast if no activity accepts it.
                Toast.makeText(getActivity().getApplicationContext(), "Whatsapp not found", Toast.LENGTH_LONG).show();
            }

            Intent shareIntent = new Intent();
            // setDataAndType below replaces this type with the one from the provider.
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getActivity().getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "~~ Shared via Hindi News, Download it now https://links.example/homeIWA");
            try {
                getActivity().startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity().getApplicationContext(), "Whatsapp not found", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Same rendering, but with a 90 px footer instead of 100. The PNG is still written, and its
     * URI only gates the share; the Facebook SDK share dialog receives the bitmap itself, tagged
     * with a hashtag.
     */
    public void shareRashifalImagefb(final ImageView imageView, String social_id) {

        sendSocialCount(social_id);

        imageView.buildDrawingCache();
        Bitmap resource = imageView.getDrawingCache();
        Bitmap logo = BitmapFactory.decodeResource(getResources(),
                R.drawable.fs_share_text);

        Bitmap overlay = Bitmap.createBitmap(resource.getWidth(), resource.getHeight() + 90, resource.getConfig());

        Canvas canvas = new Canvas(overlay);
        Matrix matrix = new Matrix();

        canvas.drawBitmap(resource, matrix, null);
        canvas.drawBitmap(logo, 0, resource.getHeight(), null);

        final String dirpath = getContext().getCacheDir() + "/images/";
        final File file = new File(dirpath);
        if (!file.exists()) {
            final boolean mkdir = file.mkdir();
            if (!mkdir) {
                Log.e("ERROR", "Cannot create a directory!");
            } else {

                file.mkdirs();
            }
        }

        final String file_path = getContext().getCacheDir() + "/images/" + "image.png";
        File imageFile = new File(file_path);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            overlay.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        File imagePath = new File(getContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");

        Uri contentUri = FileProvider.getUriForFile(getContext(), "com.raltevo.fileprovider", newFile);

        if (contentUri != null) {

            //check if Facebook Installed
            if (!appInstalledOrNot("com.facebook.katana")) {
                // Only a warning; ShareDialog.show runs either way.
                Toast.makeText(getActivity().getApplicationContext(), "Facebook not found", Toast.LENGTH_LONG).show();
            }

            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(overlay)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("#" + "RalteVo")
                            .build())
                    .addPhoto(photo)
                    .build();
            ShareDialog.show(getActivity(), content);
            }
    }


    /**
     * Opens readMore with the section key and title under the extras "key" and "Title".
     */
    public void openSectionActivity(String section_key, String title) {
        Intent intent = new Intent(getActivity().getApplicationContext(), readMore.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", section_key);
        bundle.putString("Title", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    public void openExternalBrowser(String urlNews) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(urlNews));
        startActivity(i);
    }


    /**
     * Opens Main2Activity with the content key and the publisher URL under "key" and
     * "publishersURL".
     */
    public void openContentActivity(String key, String publishersUrl) {
        Intent intent = new Intent(getActivity(), Main2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("publishersURL", publishersUrl);
        intent.putExtras(bundle);

        startActivity(intent);
    }


    /**
     * Opens the URL in the in-app FinestWebView with JavaScript enabled, toolbar scroll flags 0,
     * swipe refresh off and custom open and close animations.
     */
    public void openWebActivity(String urlNews) {
        new FinestWebView.Builder(getActivity()).titleDefault("Hindi News").toolbarScrollFlags(0)
                .webViewJavaScriptEnabled(true).statusBarColorRes(R.color.finestBlack)
                .toolbarColorRes(R.color.white_smoke)
                .titleColorRes(R.color.colorPrimary).urlColorRes(R.color.colorPrimary)
                .iconDefaultColorRes(R.color.colorPrimary).progressBarColorRes(R.color.colorAccent)
                .progressBarHeight(12).showSwipeRefreshLayout(false).dividerHeight(2)
                .gradientDivider(false).setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
                R.anim.activity_close_enter, R.anim.activity_close_exit).show(urlNews);
    }


    /**
     * Opens TVActivity with the key under "key".
     */
    public void openTVNews(String key) {
        Intent intent = new Intent(getActivity(), TVActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Opens SocialActivity with the key and the display name under "key" and "name".
     */
    public void openSocialCat(String key, String name) {
        Intent intent = new Intent(getActivity(), SocialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Lets the user pick a state. The label is mapped to a slug, stored under "stateSelected" in
     * HomePref, and then the feed reloads from page 1. loadNextPage and pullToRefresh read that key,
     * with "none" as the default.
     */
    public void showState(){
        // The dialog is created from the builder and given a plain ListView, so the item click
        // listener below, not the builder, handles the choice.
        alert = new AlertDialog.Builder(getContext());
        final AlertDialog alertChild = alert.create();

        final ListView m_listview = new ListView(getContext());
        final String[] stringArray = new String[]{"उत्तर प्रदेश", "बिहार",  "राजस्थान", "मध्य प्रदेश", "दिल्ली", "उत्तराखंड", "हरियाणा", "पंजाब", "झारखंड", "छत्तीसगढ\u093c", "हिमाचल प्रदेश", "जम्मू और कश्मीर"};

        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1, stringArray);
        m_listview.setAdapter(stateAdapter);

        alertChild.setTitle("अपना राज्य चुनें");
        alertChild.setView(m_listview);
        alertChild.show();

        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String selected = stringArray[position];

                SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();
                // Initial value only: each of the 12 labels has its own branch below.
                String stateSlug = "kiran";
                if(selected.equals("उत्तर प्रदेश")){
                    stateSlug = "Uttar-Pradesh";
                }
                else if(selected.equals("बिहार")){
                    stateSlug = "Bihar";
                }
                else if(selected.equals("राजस्थान")){
                    stateSlug = "Rajasthan";
                }
                else if(selected.equals("मध्य प्रदेश")){
                    stateSlug = "Madhya-Pradesh";
                } else if(selected.equals("दिल्ली")){
                    stateSlug = "Delhi";
                } else if(selected.equals("उत्तराखंड")){
                    stateSlug = "Uttarakhand";
                } else if(selected.equals("हरियाणा")){
                    stateSlug = "Haryana";
                } else if(selected.equals("पंजाब")){
                    stateSlug = "Punjab";
                } else if(selected.equals("झारखंड")){
                    stateSlug = "Jharkhand";
                } else if(selected.equals("छत्तीसगढ\u093c")){
                    stateSlug = "Chhattisgarh";
                } else if(selected.equals("हिमाचल प्रदेश")){
                    stateSlug = "Himachal-Pradesh";
                } else if(selected.equals("जम्मू और कश्मीर")){
                    stateSlug = "Jammu-and-Kashmir";
                }

                // commit writes synchronously, so the pullToRefresh below already reads the new
                // state.
                editor.putString("stateSelected", stateSlug);
                editor.commit();

                alertChild.dismiss();
                pullToRefresh();
            }

        });
    }

    /**
     * Loads page 1 on first start and whenever a retained list holds fewer than 10 rows; a
     * retained list of 10 or more is shown as it is.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(movieList.size() < 10){ // does not have minimum number of news items requested hit again
            pullToRefresh();
        }
    }


    /**
     * Requests the given page of the home feed. Only one request may be open at a time, so
     * canMakeNextRequest stays 0 until a response or an error arrives. The previously collected
     * content_id is sent so the server can leave that item out.
     */
    public void loadNextPage(int page){
        canMakeNextRequest = 0; // Block further requests until this one completes

        try {
            // If getActivity() returns null, the resulting exception falls back to "none", the
            // same as having no saved choice.
            SharedPreferences prefs = getActivity().getSharedPreferences(PREF_NAME, 0);
            stateValue = prefs.getString("stateSelected", "none");
        }
        catch (Exception e){
            stateValue = "none";
        }

        String contentId;

        if(globalContentId.equals("0") || globalContentId.equals("")){
            contentId = "none";
        }
        else{
            contentId = globalContentId; // Get the last content Id and specify that I dont want it again
        }

        String url;
        // For a stored "none", both branches build the same URL; the value is sent literally.
        if(stateValue.equals("none")){
            url = "https://content.example/v8f/home.php?&state=none&android_id=" + android_id + "&version=" + page + "&content_id=" + contentId + "&timestamp=" + globalTimeStamp + "&launch=" + globalLaunchTimes;
        }
        else {
            url = "https://content.example/v8f/home.php?&state=" + stateValue + "&android_id=" + android_id + "&version=" + page + "&content_id=" + contentId + "&timestamp=" + globalTimeStamp + "&launch=" + globalLaunchTimes;
        }
        // pageUrl returns the URL unchanged in this class.
        url = pageUrl(url, page);

        // Adds at most one loader row. After an error, the flag is already true, so the error row
        // stays visible during the retry until a response or the next error replaces it.
        if(!loaderShown) {
            loaderShown = true;
            final MovieHome movieHomeLoader = new MovieHome();
            movieHomeLoader.setCoding(CustomListAdapter_home.LOADER);
            movieList.add(movieHomeLoader);
            adapter.notifyDataSetChanged();
        }

        // Creating volley request obj
        final JsonArrayRequest movieReq = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                try {
                    showFloatingActionBar(); // Showing the top button when the first request is loaded
                } catch (Exception e) { }

                canMakeNextRequest = 1; // If the request is successful only then we should make the new newRequest

                // Parsing json
                for (int i = 0; i < response.length(); i++) {
                    try {

                        // These resets sit inside the loop, so only a response with at least one
                        // item clears them; an empty array leaves the loader row, the retry flags
                        // and ajaxCountRevert as they were.
                        gotTogetLastNewsProgress = 0;
                        gettingLastNewsInprogress = 0;
                        ajaxCountRevert = 0; // Do not modify the ajaxCount factor

                        // If the last one is a loader progress item remove it
                        if(movieList.get(movieList.size() - 1).getCoding()==CustomListAdapter_home.LOADER || movieList.get(movieList.size() - 1).getCoding()==CustomListAdapter_home.ERROR) {
                            loaderShown = false;
                            movieList.remove(movieList.size() - 1);
                        }

                        JSONObject obj = response.getJSONObject(i);
                        MovieHome movie = new MovieHome();

                        if (obj.has("title")) { movie.setTitle(obj.getString("title"));}
                        if (obj.has("header_text")) { movie.setHeader_text(obj.getString("header_text"));}

                        if (obj.has("coding"))
                        {
                            // Coding drives both the row type and paging. A NEWS item with a
                            // content_id updates globalContentId, so the last one in the page
                            // wins, and an END item stops scroll paging.
                            movie.setCoding(obj.getInt("coding"));
                            if(obj.getInt("coding")==CustomListAdapter_home.NEWS && obj.has("content_id")){
                                globalContentId = obj.getString("content_id");
                            }
                            if(obj.getInt("coding")==CustomListAdapter_home.END){
                                homeContentEnds = 1;
                            }
                            // Codings 57 and 59 call mopubAds with the index this item will take,
                            // because movieList.size() is read before the add; with 14 rows, the
                            // item lands at 14.
                            if(obj.getInt("coding")==57){
                                mopubAds(movieList.size(),0);
                            }
                            if(obj.getInt("coding")==59){
                                mopubAds(movieList.size(),1);
                            }
                        }
                        if (obj.has("logo")) { movie.setLogo(obj.getString("logo")); }
                        if (obj.has("time_created")) { movie.settime_created(obj.getString("time_created")); }
                        if (obj.has("image")) { movie.setImage(obj.getString("image"));}
                        if (obj.has("publisher_name")) { movie.setPublisher_name(obj.getString("publisher_name")); }
                        if (obj.has("open")) { movie.setOpen(obj.getInt("open")); }
                        if (obj.has("content_text")) { movie.setJoke_text(obj.getString("content_text")); }
                        if (obj.has("entity_id")) { movie.setEntity_id(obj.getString("entity_id")); }
                        if (obj.has("footer_text")) {  movie.setFooter_text(obj.getString("footer_text")); }
                        if (obj.has("image_url")) {movie.setImage_url(obj.getString("image_url")); }
                        if (obj.has("webview")) { movie.setWebview(obj.getString("webview")); }
                        if (obj.has("open_webviewurl")) { movie.setWebviewOpen(obj.getString("open_webviewurl")); }
                        if (obj.has("content_id")) { movie.setContent_id(obj.getString("content_id")); }
                        // rating may arrive as an int or a double; casting to Number accepts both.
                        if (obj.has("rating")) { movie.setRating(((Number) obj.get("rating")).doubleValue()); }
                        if (obj.has("link")){ movie.setnewsLink(obj.getString("link")); }
                        if (obj.has("share_link")) { movie.setshareLink(obj.getString("share_link"));}
                        if (obj.has("whatsapp_count")) { movie.setWhatsAppCount(obj.getString("whatsapp_count")); }
                        if (obj.has("social_id")) { movie.setSocialId(obj.getString("social_id")); }
                        if (obj.has("quote_color")) { movie.setquotecolor(obj.getString("quote_color"));  }
                        if (obj.has("quote_bgc")) {  movie.setquotebgc(obj.getString("quote_bgc")); }

                        // Gson maps the videos array to ShortsModel objects through a TypeToken
                        // that keeps the List<ShortsModel> element type.
                        if (obj.has("videos"))
                        {
                            JSONArray videos = obj.getJSONArray("videos");
                            // converting json array to string and then to arraylist.
                            String videoArrObj = videos.toString();
                            Type listType = new TypeToken<List<ShortsModel>>(){}.getType();
                            ArrayList<ShortsModel> circleListArrayList = gson.fromJson(videoArrObj, listType);
                            movie.setCircle(circleListArrayList);
                        }


                        // Objects that throw JSONException are skipped, and the remaining items
                        // keep their server order.
                        movieList.add(movie);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // One full refresh after the whole page is appended.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Only these four error types touch the list; any other VolleyError goes straight
                // to the flag resets below.
                if (error instanceof TimeoutError || error instanceof NoConnectionError|| error instanceof
                        ServerError || error instanceof ParseError) {

                    // With no loader or error row showing, no error row is added.
                    if(loaderShown) {

                        MovieHome movie = new MovieHome();
                        movie.setCoding(CustomListAdapter_home.ERROR);
                        // If the last one is a loader progress item remove it
                        if(movieList.get(movieList.size() - 1).getCoding()==CustomListAdapter_home.LOADER || movieList.get(movieList.size() - 1).getCoding()==CustomListAdapter_home.ERROR) {
                            loaderShown = false;
                            movieList.remove(movieList.size() - 1);
                        }
                        // Add an error item to the bottom of the list
                        loaderShown = true;
                        movieList.add(movie);
                        adapter.notifyDataSetChanged();
                    }
                }

                canMakeNextRequest = 1; // Request is not successful but one should be able to make the next request
                ajaxCountRevert = 1; // Do not advance ajaxCount on the next scroll

                // A failure while a retry is already scheduled posts no second one.
                // gotToGetLastNews clears the flag when it runs, so a page that keeps failing is
                // retried every 2 s.
                if(gettingLastNewsInprogress==0){
                    gettingLastNewsInprogress = 1;
                    retryRequest.postDelayed(gotToGetLastNews, 2000);
                }

                progress.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }


    /**
     * Retries the last page only when no request is open, the page is past 1 and the view is
     * still there. While this retry is pending or open, gotTogetLastNewsProgress keeps scroll
     * paging out.
     */
    final Runnable gotToGetLastNews = new Runnable() {
        @Override
        public void run() {
            gettingLastNewsInprogress = 0; // A new get Last news call can be spawned
            if(canMakeNextRequest==1 && ajaxCount!=1 && getView()!=null){ // Only refire when no request is running and past the first page
                gotTogetLastNewsProgress = 1;
                // ajaxCount is unchanged, so the failed page number is requested again.
                loadNextPage(ajaxCount);
            }
        }
    };


    /**
     * Used by the pullToRefresh error path to retry page 1 after a delay, while the view is there.
     */
    final Runnable retryPullToRefresh = new Runnable() {
        @Override
        public void run() {
            if(getView()!=null) {
                pullToRefresh();
            }
        }
    };


    //Previous data should be discarded
    public void clearListData(){
        // Called only from pullToRefresh's success path after the body has parsed, so an
        // unparseable refresh keeps the old rows. It resets paging to page 1 and ends the swipe
        // spinner.
        movieList.clear();
        Arrays.fill(wasCached, false);
        Arrays.fill(newsSize, 0);
        Arrays.fill(newsBlockstartingIndex, 0);
        firstRequestCompleted = 1;
        globalContentId="0";
        homeContentEnds=0;
        // With ajaxCount back at 1, the first scroll trigger asks for page 2.
        ajaxCount = 1;
        ajaxCountRevert = 0;
        gotTogetLastNewsProgress = 0;
        loaderShown = false;
        swipeContainer.setRefreshing(false);
        Offline.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }


    /**
     * Fetches page 1 with content_id=none and replaces the whole list on success. It does not
     * check canMakeNextRequest, so onRefresh and pullToRefreshFloatingButton set it to 0 first to
     * keep scroll paging out meanwhile.
     */
    public void pullToRefresh() {

        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(PREF_NAME, 0);
            stateValue = prefs.getString("stateSelected", "none");
        }
        catch (Exception e){
            stateValue = "none";
        }
        String url;
        if(stateValue.equals("none")){
            url = "https://content.example/v8f/home.php?&state=none&android_id=" + android_id + "&version=1&content_id=none&timestamp=" + globalTimeStamp + "&launch=" + globalLaunchTimes;
        }
        else {
            url = "https://content.example/v8f/home.php?&state=" + stateValue + "&android_id=" + android_id + "&version=1&content_id=none&timestamp=" + globalTimeStamp + "&launch=" + globalLaunchTimes;
        }
        url = pageUrl(url, 1);

        firstRequestCompleted = 0; // Block scroll requests until the first page has loaded
        // CacheRequest delivers the raw NetworkResponse, so the body is decoded as UTF-8 and
        // parsed here.
        CacheRequest jsObjRequest = new CacheRequest(Request.Method.GET, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                adapter.NativeViewMapList();

                try {
                    String json = new String(response.data, "UTF-8");
                    JSONArray blocks = new JSONArray(json);

                    // From here on ajaxCount is 1, so the bookkeeping below writes index 0 of the
                    // per-page arrays.
                    clearListData();

                    Boolean wasFromCache = false;
                    int j = 0; // Counter for the new block that started recently

                    newsSize[ajaxCount-1] = blocks.length();
                    newsBlockstartingIndex[ajaxCount-1] = j;
                    // A networkTimeMs of 0 is treated as a cached answer, and for such answers the
                    // 57 and 59 mopubAds calls below are skipped.
                    if(response.networkTimeMs==0){
                        wasCached[ajaxCount-1] = true;
                        wasFromCache = true;
                    }
                    else{
                        wasCached[ajaxCount-1] = false;
                    }
                    // Loop through all the blocks of news that have to be shown
                    for (int i = 0; i < blocks.length(); i++) {
                        JSONObject obj = null;
                        try {
                            obj = blocks.getJSONObject(i);
                            MovieHome movie = new MovieHome();

                            if (obj.has("title")) { movie.setTitle(obj.getString("title"));}
                            if (obj.has("header_text")) { movie.setHeader_text(obj.getString("header_text"));}

                            if (obj.has("coding"))
                            {
                                movie.setCoding(obj.getInt("coding"));
                                // Same coding handling as in loadNextPage, so the last NEWS
                                // content_id of page 1 becomes the one sent with page 2.
                                if(obj.getInt("coding")==CustomListAdapter_home.NEWS && obj.has("content_id")){
                                    globalContentId = obj.getString("content_id"); // Collect the latest content_id
                                }
                                if(obj.getInt("coding")==CustomListAdapter_home.END){
                                    homeContentEnds = 1;
                                }
                                if(obj.getInt("coding")==57 && wasFromCache.equals(false)){
                                    mopubAds(movieList.size(),0);
                                }
                                if(obj.getInt("coding")==59 && wasFromCache.equals(false)){
                                    mopubAds(movieList.size(),1);
                                }
                            }
                            if (obj.has("logo")) { movie.setLogo(obj.getString("logo")); }
                            if (obj.has("time_created")) { movie.settime_created(obj.getString("time_created")); }
                            if (obj.has("image")) {movie.setImage(obj.getString("image"));}
                            if (obj.has("publisher_name")) { movie.setPublisher_name(obj.getString("publisher_name")); }
                            if (obj.has("open")) { movie.setOpen(obj.getInt("open")); }
                            if (obj.has("content_text")) { movie.setJoke_text(obj.getString("content_text")); }
                            if (obj.has("entity_id")) { movie.setEntity_id(obj.getString("entity_id")); }
                            if (obj.has("footer_text")) {  movie.setFooter_text(obj.getString("footer_text")); }
                            if (obj.has("image_url")) {movie.setImage_url(obj.getString("image_url")); }
                            if (obj.has("webview")) { movie.setWebview(obj.getString("webview")); }
                            if (obj.has("open_webviewurl")) { movie.setWebviewOpen(obj.getString("open_webviewurl")); }
                            if (obj.has("content_id")) { movie.setContent_id(obj.getString("content_id")); }
                            if (obj.has("rating")) { movie.setRating(((Number) obj.get("rating")).doubleValue()); }
                            if (obj.has("link")){ movie.setnewsLink(obj.getString("link")); }
                            if (obj.has("link")){ movie.setnewsLink(obj.getString("link")); }
                            if (obj.has("share_link")) { movie.setshareLink(obj.getString("share_link"));}
                            if (obj.has("whatsapp_count")) { movie.setWhatsAppCount(obj.getString("whatsapp_count")); }
                            if (obj.has("social_id")) { movie.setSocialId(obj.getString("social_id")); }
                            if (obj.has("quote_color")) { movie.setquotecolor(obj.getString("quote_color"));  }
                            if (obj.has("quote_bgc")) {  movie.setquotebgc(obj.getString("quote_bgc")); }

                            if (obj.has("videos"))
                            {
                                JSONArray videos = obj.getJSONArray("videos");
                                // converting json array to string and then to arraylist.
                                String videoArrObj = videos.toString();
                                Type listType = new TypeToken<List<ShortsModel>>(){}.getType();
                                ArrayList<ShortsModel> circleListArrayList = gson.fromJson(videoArrObj, listType);
                                movie.setCircle(circleListArrayList);

                            }

                            movieList.add(movie);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, and canMakeNextRequest is reopened either way;
                // firstRequestCompleted then stays 0, so scroll paging still waits.
                adapter.notifyDataSetChanged();
                adapter.nullifyList();

                canMakeNextRequest = 1; // Enable the second request
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner stops. Scroll paging reopens on a list of 10 or more items, which
                // gets no retry below.
                swipeContainer.setRefreshing(false);
                canMakeNextRequest = 1;
                firstRequestCompleted = movieList.size()<10 ? 0 : 1;
                // With fewer than 10 items, page 1 is retried every 2 s for as long as it keeps
                // failing, one retry pending at most. The offline view appears only when there is
                // nothing at all to show.
                if(movieList.size()<10){
                    retryRequest.removeCallbacks(retryPullToRefresh);
                    retryRequest.postDelayed(retryPullToRefresh,2000);
                }
                // An empty list shows the offline view with its retry button, while the 2 s retry
                // posted above still runs.
                if(movieList.size()==0){
                    Offline.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    VolleyLog.d(TAG, "ErrorTest: " + error.getMessage());
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * The URL of page version of the feed: home.php here, social.php in SocialActivity's feed.
     */
    String pageUrl(String homeUrl, int version) {
        // Both feed loaders pass their URL through here; it is package-private and non-final, so a
        // subclass can override it.
        return homeUrl;
    }

    /**
     * Receives the row index for coding 57 (second argument 0) or 59 (second argument 1). The body
     * is empty, and since the method is public, a subclass can override it.
     */
    public void mopubAds(int coded, int toIndex) {
        /* Do nothing */
    }

    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of HomeFragment");
        super.onPause();
    }

    /**
     * mLayoutManager exists only after onCreateView, hence the null check; position 0 with offset
     * 0 pins the first row to the top.
     */
    public void moveToTop(){
        if(mLayoutManager!=null){
            mLayoutManager.scrollToPositionWithOffset(0,0);
        }
    }


    /**
     * Casting the host to MainActivity throws if another activity hosts this fragment; that
     * exception and any other from the call are swallowed.
     */
    public void showFloatingActionBar(){
        try {
            if(getActivity()!=null) {
                ((MainActivity) getActivity()).showFloatingActionButton();
            }
        }
        catch (Exception e){
            // Eat this exception here
        }
    }

    /**
     * Same sequence as a swipe: scroll paging off, then page 1. The spinner is shown by hand
     * because no swipe started it, and exceptions, such as from a null swipeContainer, are
     * swallowed.
     */
    public void pullToRefreshFloatingButton(){
        try {
            canMakeNextRequest= 0;
            pullToRefresh();
            swipeContainer.setRefreshing(true); // To show the refresh layout on top of recycler view
        }
        catch (Exception e){
            // Ignored
        }
    }
}
