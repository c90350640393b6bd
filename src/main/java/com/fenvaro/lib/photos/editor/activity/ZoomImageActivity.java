/*
 * Opens a picture full screen: onCreate parses the "savePath" extra as a Uri and loads it into the
 * zoom view with Glide, skipping the load when the extra is missing or empty. A tap on the image
 * ends the activity with its exit transition.
 */
package com.fenvaro.lib.photos.editor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import app.editor.R;

/**
 * Shows a saved picture full screen (extra "savePath", its Uri as a string); a tap closes it.
 */
public class ZoomImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_zoom);
        AppCompatImageView imageView = findViewById(R.id.zoom_image);
        String savePath = getIntent().getStringExtra("savePath");
        if (!TextUtils.isEmpty(savePath)) {
            Glide.with(this).load(Uri.parse(savePath)).into(imageView);
        }
        imageView.setOnClickListener(v -> finishAfterTransition());
    }
}
