package com.raltevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * The app's start here (README): starts the backend replacement, points the app at it, launches
 * MainActivity through the manifest's launcher intent in Robolectric, waits for the home feed and
 * prints the texts the first screen shows; target/screen.png is a picture of it. Not part of the
 * test run (the name matches no test pattern): `mvn -q test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.raltevo");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView home = activity.findViewById(R.id.list1);
        waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 2);
        View screen = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getSupportActionBar().getTitle() + " (backend " + server.url() + ")");
        print(screen);
        StringBuilder tabs = new StringBuilder("bottom bar:");
        for (AnimatedBottomBar.Tab tab : ((AnimatedBottomBar) activity.findViewById(R.id.bottomBar)).getTabs()) {
            tabs.append(" [").append(tab.getTitle()).append(']');
        }
        System.out.println(tabs);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: target/screen.png");
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
