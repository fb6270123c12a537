package com.midefen.crackgpsc.GkSection;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws its text with the icon font in assets, so a glyph entity from the server
 * (e.g. "&#xf02d;") shows as its icon.
 */
public class FontAwesome extends AppCompatTextView {

    public FontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf"));
    }
}
