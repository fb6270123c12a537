package com.midefen.crackgpsc.video;

import android.content.Context;

/**
 * Image loader kept by the purchase-confirmation adapters; it holds the application context the
 * adapters hand it.
 */
public class ImageLoader {

    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
