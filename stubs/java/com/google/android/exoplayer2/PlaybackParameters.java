// Stand-in for ExoPlayer 2 (a media renderer, not served by Maven Central).
package com.google.android.exoplayer2;

public class PlaybackParameters {

    public PlaybackParameters(float speed, float pitch) {
    }
}
