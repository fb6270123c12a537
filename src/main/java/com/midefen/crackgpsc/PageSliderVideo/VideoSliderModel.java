package com.midefen.crackgpsc.PageSliderVideo;

import com.midefen.crackgpsc.PageSliderModel1;

/** One page of the Home video banner (pagebanners.homepagebanner): a banner slide whose duration is spelled "durition". */
public class VideoSliderModel extends PageSliderModel1 {

    public String getPkg_durition() {
        return getPkg_duration();
    }

    public void setPkg_durition(String pkg_durition) {
        setPkg_duration(pkg_durition);
    }
}
