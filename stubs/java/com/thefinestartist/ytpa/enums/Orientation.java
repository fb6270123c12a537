// Stand-in for ytpa, a YouTube player activity library (a video renderer, not served by Maven Central).
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    AUTO
}
