/*
 * Checks that launching MainActivity writes the server's style.css into the cache directory. It
 * also checks how MainActivity.deleteDir walks a directory: children in listed order, nested
 * entries first, returning false at the first child it cannot delete.
 */
package com.raltevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** style.css in the cache dir, and the cache clearing that removes it. */
public class MainActivityCacheTest extends BackendTest {

    /**
     * Returns null on any read error, so the wait below keeps polling until the file exists with
     * the full content.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void launchSavesStyleCssFromTheBackend() throws Exception {
        final String css = get("/v8f/style.css");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final File file = new File(activity.getCacheDir(), "style.css");
        waitFor(() -> css.equals(read(file)));
    }

    @Test
    public void deleteDirEmptiesDepthFirstAndStopsAtAnUndeletableChild() throws IOException {
        File dir = Files.createTempDirectory("cache").toFile();
        File nested = new File(dir, "a");
        assertTrue(new File(nested, "b").mkdirs());
        assertTrue(new File(nested, "b/style.css").createNewFile());
        File last = new File(dir, "z");
        assertTrue(last.createNewFile());
        // "m" is listed but cannot be deleted (it is already gone, so its delete() fails).
        File listed = new File(dir.getPath()) {
            @Override
            public String[] list() {
                // Returns fixed names whatever is on disk, so deleteDir sees "m" between "a" and
                // "z".
                return new String[]{"a", "m", "z"};
            }
        };

        // "a" and its subtree are deleted first; the walk then fails at "m" and returns false,
        // which leaves "z" and the directory in place.
        assertFalse(MainActivity.deleteDir(listed));
        assertFalse(nested.exists());
        assertTrue(last.exists());
        assertTrue(dir.exists());
    }
}
