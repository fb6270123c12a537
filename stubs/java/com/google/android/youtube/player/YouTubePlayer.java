// Stand-in for the YouTube Android Player API (a video renderer, no Maven artifact): only the
// player style the app passes on.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {DEFAULT}
}
