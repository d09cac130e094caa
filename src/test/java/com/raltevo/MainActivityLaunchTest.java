/*
 * Drives MainActivity with launch intents and checks the screen it starts next, along with that
 * intent's "key" and "name" extras. Each extras case runs twice: once as a fresh launch through
 * opened, and once through newIntent on a single activity that is already running, so both entry
 * paths must route the same way. Data URIs are covered too: a query that carries both video and
 * news, a shared link that the manifest resolves to MainActivity, and a Branch link whose shareId
 * picks the article.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.raltevo.util.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Routing of launches (notification extras, links, Branch) as MainActivity runs it. */
public class MainActivityLaunchTest extends BackendTest {

    /**
     * Runs before every test, so the notification permission is already held when each
     * MainActivity is created.
     */
    @Before
    public void notificationsAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static Intent launchIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /**
     * Builds a fresh MainActivity through setup() and returns the first activity it started, or
     * null if it started none. getNextStartedActivity removes the intent it returns from the
     * shadow's queue.
     */
    private static Intent opened(Intent launch) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void extrasTypeOpensItsScreenAtLaunchAndOnNewIntent() {
        // Index i pairs each launch with screens[i] and keys[i], so the three arrays must stay in
        // the same order.
        Intent[] launches = {
                launchIntent().putExtra("type", "1").putExtra("content_id", "501"),
                launchIntent().putExtra("type", "2").putExtra("webview_url", "https://site.example/page"),
                launchIntent().putExtra("type", "3").putExtra("tv_url", "https://tv.example/live.wav"),
                launchIntent().putExtra("type", "4").putExtra("social_id", "7").putExtra("social_name", "Jokes")};
        Class<?>[] screens = {Main2Activity.class, FinestWebViewActivity.class, TVActivity.class, SocialActivity.class};
        // A null key skips the "key" check, which is used here for the web screen of type 2.
        String[] keys = {"501", null, "https://tv.example/live.wav", "7"};
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        // A plain launch with no extras must start nothing, so anything that follows on this
        // controller comes from newIntent.
        assertNull(shadowOf(running.get()).getNextStartedActivity());

        for (int i = 0; i < launches.length; i++) {
            Intent atLaunch = opened(launches[i]);
            // Hands the same intent to the already-running activity, exercising the onNewIntent
            // route.
            running.newIntent(launches[i]);
            Intent onNewIntent = shadowOf(running.get()).getNextStartedActivity();
            for (Intent open : new Intent[]{atLaunch, onNewIntent}) {
                assertEquals(screens[i].getName(), open.getComponent().getClassName());
                if (keys[i] != null) {
                    assertEquals(keys[i], open.getStringExtra("key"));
                }
            }
        }
        // The social screen also receives the name, "Jokes", under the "name" extra.
        assertEquals("Jokes", opened(launches[3]).getStringExtra("name"));
    }

    @Test
    public void webTypeWithNonWebUrlOpensNothing() {
        // A market: URL is not a web address, so type 2 opens no screen and opened returns null.
        assertNull(opened(launchIntent().putExtra("type", "2").putExtra("webview_url", "market://details?id=x")));
    }

    @Test
    public void videoAndNewsLinksOpenShortsOrArticle() {
        // When both parameters are present, video wins: video=12 opens ShortsActivity with key
        // "12", and news=9 is not used.
        Intent shorts = opened(launchIntent().setData(Uri.parse("https://news-app.example/open?video=12&news=9")));
        assertEquals(ShortsActivity.class.getName(), shorts.getComponent().getClassName());
        assertEquals("12", shorts.getStringExtra("key"));

        // A link the app hands out, opened by the system: the VIEW filter resolves it to MainActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/x?news=34")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolves the implicit VIEW intent through the package manager, proving the manifest
        // filter catches this host.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(MainActivity.class.getName(), target.name);
        // Makes the resolved intent explicit so Robolectric can build MainActivity from it;
        // news=34 then becomes the article key.
        Intent article = opened(link.setClassName(target.packageName, target.name));
        assertEquals(Main2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("34", article.getStringExtra("key"));
    }

    @Test
    public void branchLinkWithShareIdOpensTheArticle() {
        // The shareId query value, 77, becomes the article key on Main2Activity.
        Intent article = opened(launchIntent().setData(Uri.parse("https://raltevo.app.link/a1?shareId=77")));
        assertEquals(Main2Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("77", article.getStringExtra("key"));
    }
}
