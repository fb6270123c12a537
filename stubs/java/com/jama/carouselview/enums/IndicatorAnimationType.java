// Stand-in for jama CarouselView (a UI library on JitPack only, not served by Maven Central).
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    THIN_WORM
}
