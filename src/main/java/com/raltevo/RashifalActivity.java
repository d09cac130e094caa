/*
 * Shows a horoscope page, fetched as HTML from a fixed server URL, in a WebView. onCreate binds
 * the views and starts getData, which queues a Volley GET on the app-wide request queue. On
 * success the HTML is shown and the spinner and offline panel are hidden; on failure the spinner
 * is hidden and the offline panel is shown. The retry button puts back the loading state and calls
 * getData again, so each attempt sends a fresh request.
 */
package com.raltevo;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltevo.app.AppController;

public class RashifalActivity extends AppCompatActivity {

    WebView wv;
    ProgressBar progress;
    View Offline;
    View retryButton;


    /**
     * The endpoint returns the HTML body, which is rendered as is; no query parameters are added.
     */
    String url = "https://app-server.example/flip/horoscope/horoscope.php";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Offline = findViewById(R.id.retryLayout);
        retryButton = findViewById(R.id.retryButton);
        progress = (ProgressBar) findViewById(R.id.webViewProgress);
        wv = (WebView) findViewById(R.id.webView);

        getSupportActionBar().setTitle("हिंदी राशिफल");



        getData();

        // Retry hides the offline panel and shows the spinner before refetching, so the spinner is
        // visible while the new request is pending.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Offline.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                getData();
            }
        });

        // Volley delivers responses on the main thread after onCreate returns, so these WebView
        // settings are in place before any HTML is loaded.
        wv.getSettings().setJavaScriptEnabled(true);
        // Returning true consumes every long press, so the WebView shows no selection or context
        // menu; long-click and haptic feedback are also turned off below.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.setLongClickable(false);
        wv.setHapticFeedbackEnabled(false);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void getData() {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        progress.setVisibility(View.GONE);
                        Offline.setVisibility(View.GONE);
                        // With a null base URL the page resolves against about:blank, so relative
                        // links in the response do not point back to the server.
                        wv.loadDataWithBaseURL(null,response,"text/html","UTF-8",null);
                        wv.setVisibility(View.VISIBLE);


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progress.setVisibility(View.GONE);
                Offline.setVisibility(View.VISIBLE);
                Log.d("Alert","errorresponse");

            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);

    }


}
