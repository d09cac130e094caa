package com.raltevo;

import com.android.volley.Request;
import com.raltevo.app.AppController;
import com.raltevo.util.CacheRequest;
import org.junit.Test;

public class ScratchNtTest extends BackendTest {
    @Test
    public void t() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            final int[] done = {0};
            AppController.getInstance().addToRequestQueue(new CacheRequest(Request.Method.GET, "https://cdn.example/v8f/content.php?content_id=500" + (i + 1),
                    r -> { sb.append(r.networkTimeMs).append(' '); done[0]++; }, e -> done[0] = 9));
            waitFor(() -> done[0] > 0);
        }
        System.out.println("NT " + sb);
    }
}
