// Stand-in for ytpa's YouTube player screen (a video renderer, not served by Maven Central): a plain
// screen that shows the id of the video it was handed (extra "video_id"); nothing is played.
package com.thefinestartist.ytpa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class YouTubePlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView videoId = new TextView(this);
        videoId.setText(getIntent().getStringExtra("video_id"));
        setContentView(videoId);
    }
}
