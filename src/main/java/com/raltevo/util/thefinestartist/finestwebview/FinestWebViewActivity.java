/*
 * Reads the extras written by FinestWebView.Builder, styles a toolbar, divider, progress bar and
 * swipe-to-refresh around one WebView, and then loads the url extra. The web clients keep the
 * title, the url text, the progress bar and the refresh spinner in step with the page. The close
 * button and Back both go through exit, which plays the closing animations.
 */
package com.raltevo.util.thefinestartist.finestwebview;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.raltevo.R;

/** The in-app browser that {@link FinestWebView.Builder#show(String)} opens. */
public class FinestWebViewActivity extends AppCompatActivity {

    /**
     * Null unless the Builder set animations; otherwise four resource ids, for open enter, open
     * exit, close enter and close exit.
     */
    private int[] animations;
    private TextView title;
    private TextView url;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;

    private int color(String name, int defaultRes) {
        // The default is a colour resource id, not a colour value, because getColor resolves
        // whatever id the extra holds.
        return ContextCompat.getColor(this, getIntent().getIntExtra(name, defaultRes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        animations = intent.getIntArrayExtra("animations");
        if (animations != null) {
            // Entries 0 and 1 are the opening pair; exit uses the closing pair.
            overridePendingTransition(animations[0], animations[1]);
        }
        setContentView(R.layout.activity_finest_web_view);

        getWindow().setStatusBarColor(color("statusBarColorRes", R.color.colorPrimaryDark));
        View toolbar = findViewById(R.id.finestToolbar);
        // The scroll-flag cast assumes the toolbar sits directly inside an AppBarLayout; flag 0
        // means the toolbar never scrolls away.
        findViewById(R.id.finestAppBar).setBackgroundColor(color("toolbarColorRes", R.color.white_smoke));
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(intent.getIntExtra("toolbarScrollFlags", 0));

        title = findViewById(R.id.finestTitle);
        title.setText(intent.getStringExtra("titleDefault"));
        title.setTextColor(color("titleColorRes", R.color.black));
        url = findViewById(R.id.finestUrl);
        url.setText(intent.getStringExtra("url"));
        url.setTextColor(color("urlColorRes", R.color.black));

        ImageButton close = findViewById(R.id.finestClose);
        close.setColorFilter(color("iconDefaultColorRes", R.color.black), PorterDuff.Mode.SRC_IN);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        View divider = findViewById(R.id.finestDivider);
        // Heights are read as pixels and default to 0, so without a Builder value the divider and
        // the progress bar take no height.
        divider.getLayoutParams().height = intent.getIntExtra("dividerHeight", 0);
        int dividerColor = ContextCompat.getColor(this, R.color.finest_divider);
        // The gradient fades from the divider colour at the top to 0, a fully transparent colour,
        // at the bottom.
        divider.setBackground(intent.getBooleanExtra("gradientDivider", false)
                ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{dividerColor, 0})
                : new ColorDrawable(dividerColor));

        progressBar = findViewById(R.id.finestProgress);
        progressBar.getLayoutParams().height = intent.getIntExtra("progressBarHeight", 0);
        progressBar.setProgressTintList(ColorStateList.valueOf(color("progressBarColorRes", R.color.colorAccent)));

        final WebView webView = findViewById(R.id.finestWebView);
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("webViewJavaScriptEnabled", false));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                url.setText(pageUrl);
                // swipeRefresh is assigned further down, but page callbacks only start after
                // loadUrl at the end of onCreate, by which time it is set.
                swipeRefresh.setRefreshing(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when a new load reports
                // less.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });

        swipeRefresh = findViewById(R.id.finestSwipeRefresh);
        // Unlike the other boolean extras, this one defaults to true, so the pull gesture works
        // unless the Builder turns it off.
        swipeRefresh.setEnabled(intent.getBooleanExtra("showSwipeRefreshLayout", true));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // finish comes first and the transition right after it, so the closing pair replaces the
        // default exit animation.
        finish();
        if (animations != null) {
            overridePendingTransition(animations[2], animations[3]);
        }
    }
}
