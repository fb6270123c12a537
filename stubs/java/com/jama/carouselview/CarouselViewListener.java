// Stand-in for jama CarouselView (a UI library on JitPack only, not served by Maven Central).
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
