// Stand-in for ExoPlayer 2 (a media renderer, not served by Maven Central).
package com.google.android.exoplayer2.ui;

public class PlaybackControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
