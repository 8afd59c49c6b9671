package com.zenriza.pages.videopage;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at extra "url" full screen in the platform's VideoView, with playback controls.
 */
public class VideoViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // Listings without a video send no url; there is nothing to play then.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
