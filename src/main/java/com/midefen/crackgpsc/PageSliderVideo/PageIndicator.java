package com.midefen.crackgpsc.PageSliderVideo;

import androidx.viewpager.widget.ViewPager;

/** A page indicator that follows a ViewPager (null detaches it). */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
