/*
 * Parses HTML into styled text, then swaps each font-face span whose family the loader resolves
 * for a span carrying that asset Typeface over the same range; faces the loader cannot find keep
 * the platform span.
 */
package com.midefen.crackgpsc.AA;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.widget.TextView;

/**
 * Html.fromHtml that also honours {@code <font face="...">} with the app's asset fonts: each
 * face the loader finds replaces the platform family span.
 */
public class CustomHtml {

    public static Spanned fromHtml(String source, CaseInsensitiveAssetFontLoader fontLoader,
                                   Html.ImageGetter imageGetter, Html.TagHandler tagHandler, TextView textView) {
        Spanned html = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
        // Copied into a builder because Spanned offers no removeSpan or setSpan.
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        for (TypefaceSpan span : text.getSpans(0, text.length(), TypefaceSpan.class)) {
            if (span.getFamily() == null) {
                continue;
            }
            Typeface typeface = fontLoader.getTypeface(span.getFamily());
            if (typeface != null) {
                // Start and end are read before removeSpan, after which they would come back as
                // -1.
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new TypefaceSpan(typeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
