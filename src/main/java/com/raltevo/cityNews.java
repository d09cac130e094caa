/*
 * Shows one news list in R.id.newsContainer under a toolbar whose up arrow closes the screen.
 * onCreate takes the fragment's parameter name and the bar title from the overridable param() and
 * title(), so a subclass changes both without repeating the layout code.
 */
package com.raltevo;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The news of the city in the "key" extra: a Fragment1 that sends the key as "city". readMore
 * reuses this screen for sections.
 */
public class cityNews extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_host);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title());
        // Only on a first start: after recreation the fragment manager restores the earlier
        // fragment, and adding it here again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.newsContainer, Fragment1.newInstance(getIntent().getStringExtra("key"), param()))
                    .commit();
        }
    }

    protected String param() {
        return "city";
    }

    protected String title() {
        return getIntent().getStringExtra("key");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
