/*
 * Shows one image full screen: onCreate takes the "key" extra as the image source, and Glide loads
 * it scaled to fit inside fullImage.
 */
package com.raltevo;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltevo.app.GlideApp;

public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ImageView fullImage = (ImageView) findViewById(R.id.fullImage);
        GlideApp.with(this).load(getIntent().getExtras().getString("key")).fitCenter().into(fullImage);
    }
}
