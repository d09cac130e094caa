package com.raltevo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The posts of one social category (extras "key" social id, "name" title), drawn, paged and shared
 * by the home feed's own fragment and adapter.
 */
public class SocialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getExtras().getString("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            SocialFeed feed = new SocialFeed();
            feed.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.socialFeed, feed).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragment_home on social.php: same blocks (codings 2 and 3), paging and share actions.
     */
    public static class SocialFeed extends Fragment_home {
        @Override
        String pageUrl(String homeUrl, int version) {
            return "https://content.example/v2/social.php?social_id=" + getArguments().getString("key") + "&version=" + version;
        }
    }
}
