/*
 * Callback for a click on a view at a list position, with a flag telling long clicks from short
 * ones.
 */
package com.midefen.crackgpsc.video;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
