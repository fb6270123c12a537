// Stand-in for ytpa, a YouTube player activity library (not served by Maven Central): thumbnails
// come from the stub server's www host (stubs/data/www/thumbs/<id>.jpg).
package com.thefinestartist.ytpa.utils;

import com.thefinestartist.ytpa.enums.Quality;

public class YouTubeThumbnail {

    public static String getUrlFromVideoId(String videoId, Quality quality) {
        return "https://www.studyhub.example/thumbs/" + videoId + ".jpg";
    }
}
