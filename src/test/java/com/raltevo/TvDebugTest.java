package com.raltevo;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import nl.joery.animatedbottombar.AnimatedBottomBar;

public class TvDebugTest extends BackendTest {
    @Test
    public void debug() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AnimatedBottomBar bar = main.findViewById(R.id.bottomBar);
        bar.selectTabById(R.id.tab_livetv, false);
        System.out.println("DBG selected " + bar.getSelectedIndex());
        for (int i = 0; i < 300; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (Exception e) {}
        }
        System.out.println("DBG frag " + main.getSupportFragmentManager().findFragmentById(R.id.fragContainer));
        RecyclerView g = main.findViewById(R.id.recycler_grid);
        System.out.println("DBG grid " + g + " " + (g == null ? "" : g.getAdapter().getItemCount() + " children " + g.getChildCount() + " h=" + g.getHeight() + " shown " + g.isShown()));
        android.view.View c = main.findViewById(R.id.main_content);
        System.out.println("DBG content " + (c == null ? "" : c.getVisibility() + " " + c.getHeight() + " " + c.getWidth()));
        android.view.View fc = main.findViewById(R.id.fragContainer);
        System.out.println("DBG fc " + fc.getVisibility() + " " + fc.getHeight() + " " + fc.getWidth()+ " shown " + fc.isShown());
    }
}
