/*
 * Takes text with <<< and >>> marker pairs and removes the markers. Every stretch outside a pair
 * is set in the titletwo.ttf asset font through CustomTypefaceSpan, while marked text keeps the
 * default font. The first loop records each unmarked stretch as "start@end" offsets in the marked
 * text, and the second loop shifts them into the stripped text. Unlike GenerateDisplayString, a
 * bad range makes setSpan throw out of this method.
 */
package com.midefen.crackgpsc.Dailygk;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

public class DisplayStringresult {

    public static SpannableStringBuilder generateDisplayString(String paragraph, FragmentActivity main_activity) {

        Typeface font = Typeface.createFromAsset(main_activity.getAssets(),"titletwo.ttf");

        int len = paragraph.length();
        // Holds one "start@end" range per unmarked stretch, sized for any number of marker pairs.
        String[] formatted = new String[len + 2];
        int start = -1;
        int end = -1;
        int i = 0;
        while (start <= len) {
            start++;
            start = paragraph.indexOf("<<<", start);
            if (start != -1 && end == -1) {
                formatted[i] = 0 + "@" + start;
                i++;
            }
            if (start == -1 && end == -1) {
                formatted[i] = 0 + "@" + len;
                i++;
            }
            if (start == -1)
                break;
            if (end != -1) {
                formatted[i] = (end + 3) + "@" + start;
                i++;
            }
            end = paragraph.indexOf(">>>", start + 1);
        }
        // For "ab<<<cd>>>ef" the loop stores "0@2" and this step adds "10@12". In "abcdef" the
        // second pair shifts by 6 to 4..6, so "ab" and "ef" get the font.
        if (end != -1) {
            formatted[i] = (end + 3) + "@" + len;
        }
        paragraph = paragraph.replaceAll("<<<", "");
        paragraph = paragraph.replaceAll(">>>", "");
        SpannableStringBuilder str = new SpannableStringBuilder(paragraph);
        for (i = 0; i < formatted.length; i++) {
            if (formatted[i] == null || formatted[i].equals("")) {
                break;
            }
            String arr[] = formatted[i].split("@");
            // each earlier span removed one "<<<" and one ">>>" marker (6 characters)
            int starto = Integer.parseInt(arr[0]) - i * 3 * 2;
            int endo = Integer.parseInt(arr[1]) - i * 3 * 2;
            str.setSpan(new CustomTypefaceSpan("", font), starto, endo,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return str;
    }
}
