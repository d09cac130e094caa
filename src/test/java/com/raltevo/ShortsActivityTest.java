/*
 * Runs ShortsActivity against the backend, which serves six videos in batches of three beginning
 * at the requested key. shortsData fills batch by batch, and the ViewPager2 pages each hold a
 * PlayerView whose player carries every loaded item. The next video's URL is pre-cached by
 * WorkManager work tagged with that URL into the shared SimpleCache. Views are recorded at the
 * backend endpoint. Further cases check that a batch arriving after destroy is dropped and that a
 * failed fetch is retried from the same starting video.
 */
package com.raltevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.datasource.cache.ContentMetadata;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.raltevo.app.AppController;
import com.raltevo.shorts.SimpleCacheSingletonClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Shorts against the backend replacement: 6 videos, 3 a batch, key first. */
public class ShortsActivityTest extends BackendTest {

    /**
     * Runs the full lifecycle through setup() before returning the activity.
     */
    private static ShortsActivity open(Intent intent) {
        return Robolectric.buildActivity(ShortsActivity.class, intent).setup().get();
    }

    /**
     * Returns the video ids in shortsData order, separated by spaces, for example "103 104 105".
     */
    private static String ids(ShortsActivity shorts) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < shorts.shortsData.size(); i++) {
            s.append(shorts.shortsData.get(i).getVideo_id()).append(' ');
        }
        return s.toString().trim();
    }

    /** The player shown on the page at position, or null. */
    private static Player shown(ViewPager2 pager, int position) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child. The holder is
        // null while the page is not bound, and the player may be null before it is attached.
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        return page == null ? null : ((PlayerView) page.itemView.findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void pagesShortsPreCachesNextAndRecordsViews() throws Exception {
        // Only create() runs here, so the callback can be registered before start and resume
        // select page 0.
        ActivityController<ShortsActivity> controller = Robolectric.buildActivity(ShortsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortsActivity.class).putExtra("key", "103")).create();
        ShortsActivity shorts = controller.get();
        ViewPager2 pager = shorts.findViewById(R.id.viewPager);
        // Page 0 of a batch of 3 is near its end: its selection asks for the batch after 105.
        // Swiped on to pages 1 and 2 before that batch is in, the app asks for it no more.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    assertEquals("103 104 105", ids(shorts));
                    // Both jumps happen synchronously inside page 0's selection, before the
                    // following batch has arrived.
                    pager.setCurrentItem(1, false);
                    pager.setCurrentItem(2, false);
                }
            }
        });
        controller.start().resume().visible();
        waitFor(() -> shown(pager, 2) != null && shorts.shortsData.size() == 6);
        assertEquals(6, shown(pager, 2).getMediaItemCount());
        // After 106 the second batch continues with 101 and 102, making six items, and each player
        // holds all six.
        assertEquals("103 104 105 106 101 102", ids(shorts));
        pager.setCurrentItem(3, false);
        waitFor(() -> shown(pager, 3) != null && shown(pager, 3).isPlaying());
        // Page 3 plays the video at index 3 of shortsData.
        assertEquals(shorts.shortsData.get(3).getVideo_url(), shown(pager, 3).getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(6, shown(pager, 3).getMediaItemCount());

        // The pre-cache work for the video after the one playing is found by its URL tag.
        String next = shorts.shortsData.get(4).getVideo_url();
        WorkManager work = WorkManager.getInstance(shorts);
        waitFor(() -> {
            try {
                List<WorkInfo> infos = work.getWorkInfosByTag(next).get();
                return !infos.isEmpty() && infos.get(0).getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosByTag(next).get().get(0).getState());
        SimpleCache cache = SimpleCacheSingletonClass.getInstance(shorts);
        long length = ContentMetadata.getContentLength(cache.getContentMetadata(next));
        assertTrue(length > 0);
        // The cached byte count from offset 0 equals the stored content length, so the whole file
        // was cached.
        assertEquals(length, cache.getCachedBytes(next, 0, C.LENGTH_UNSET));

        // The count is the app's views of 106 plus these polls: it holds once the app's one view arrived.
        int[] polls = {0};
        // Each poll of the view endpoint adds one view itself. On poll n the count should be n +
        // 1, the extra one being the app's own view; the first poll expects "count":2.
        waitFor(() -> get("/v8f/user_action_record.php?type=view&video_id=106").contains("\"count\":" + (++polls[0] + 1)));
    }

    @Test
    public void aBatchThatArrivesAfterTheScreenIsLeftIsDropped() {
        ActivityController<ShortsActivity> shorts = Robolectric.buildActivity(ShortsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShortsActivity.class).putExtra("key", "103"));
        // The request made in onCreate is still pending when destroy runs.
        shorts.create().start().resume().pause().stop().destroy(); // none of these steps runs the looper
        int[] loops = {0};
        waitFor(() -> ++loops[0] > 50); // the batch asked for in onCreate has come back
        // The batch that came back after destroy was not added to shortsData.
        assertTrue(shorts.get().shortsData.isEmpty());
    }

    @Test
    public void failedFetchRetriesWithTheSameCursor() {
        String backend = System.getProperty(AppController.BACKEND_PROPERTY);
        // Port 1 on loopback makes every fetch fail, starting with the one for key 105.
        System.setProperty(AppController.BACKEND_PROPERTY, "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortsActivity.class).putExtra("key", "105");
        ShortsActivity shorts = open(intent);
        int[] loops = {0};
        waitFor(() -> ++loops[0] > 20);
        // After twenty looper turns nothing has loaded, and the spinner is still visible.
        assertTrue(shorts.shortsData.isEmpty());
        assertEquals(View.VISIBLE, shorts.findViewById(R.id.progress_circular).getVisibility());

        System.setProperty(AppController.BACKEND_PROPERTY, backend);
        waitFor(() -> shorts.shortsData.size() >= 3);
        // Once the backend is restored, the retried fetch still begins at 105, followed by 106 and
        // 101, and the spinner hides.
        assertTrue(ids(shorts).startsWith("105 106 101"));
        assertEquals(View.GONE, shorts.findViewById(R.id.progress_circular).getVisibility());
    }
}
