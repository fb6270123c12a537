// Stand-in for ExoPlayer 2 (a media renderer, not served by Maven Central). prepare() reads the
// media source's data through its DataSource and keeps the bytes; nothing is decoded or played.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer {
    private byte[] preparedData;

    public void prepare(MediaSource mediaSource) {
        try {
            preparedData = ((ExtractorMediaSource) mediaSource).readAll();
        } catch (IOException e) {
            throw new IllegalStateException("Source error", e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    }

    public void release() {
    }

    /** The bytes the media source's DataSource gave back in prepare() (for tests). */
    public byte[] getPreparedData() {
        return preparedData;
    }
}
