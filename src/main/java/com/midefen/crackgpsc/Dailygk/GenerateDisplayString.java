/*
 * Turns text with <<< and >>> markers into a SpannableStringBuilder. Stretches outside a marker
 * pair get the titletwo.ttf font through CustomTypefaceSpan, marked text keeps the default font,
 * and the markers are dropped. Both methods run the same two loops: one records unmarked stretches
 * as "start@end" offsets, and the other shifts them into the stripped text and sets the spans.
 */
package com.midefen.crackgpsc.Dailygk;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

public class GenerateDisplayString {

    public static SpannableStringBuilder generateDisplayString(String paragraph, Context context) {

        Typeface font = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");

        int len = paragraph.length();
        String[] formatted = new String[len + 2];
        int start = -1;
        int end = -1;
        int i = 0;
        // For "a<<<b>>>c<<<d>>>e" (length 17) the loop stores "0@1", then "8@9", which runs from
        // the first >>> at 5 plus 3 to the next <<< at 9. The step after the loop adds "16@17".
        while (start <= len) {
            start++;
            start = paragraph.indexOf("<<<", start);
            if (start != -1 && end == -1) {
                formatted[i] = 0 + "@" + start;
                i++;
            }
            // With no <<< in the text, the whole string from 0 to len is one stretch and the loop
            // ends at once.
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
        // Closes the last stretch, from just past the final >>> to the end of the text.
        if (end != -1) {
            formatted[i] = (end + 3) + "@" + len;
        }
        paragraph = paragraph.replaceAll("<<<", "");
        paragraph = paragraph.replaceAll(">>>", "");
        SpannableStringBuilder str = new SpannableStringBuilder(paragraph);
        // Stops at the first empty slot. In the example the stripped text is "abcde", and the
        // pairs shift by 0, 6 and 12 to 0..1, 2..3 and 4..5, marking "a", "c" and "e".
        for (i = 0; i < formatted.length; i++) {
            if (formatted[i] == null || formatted[i].equals("")) {
                break;
            }
            String arr[] = formatted[i].split("@");
            // each earlier span removed one "<<<" and one ">>>" marker (6 characters)
            final int starto = Integer.parseInt(arr[0]) - i * 3 * 2;
            int endo = Integer.parseInt(arr[1]) - i * 3 * 2;
            // An offset outside the stripped text makes setSpan throw. The exception is logged at
            // info level, that stretch stays unstyled, and the text is still returned.
            try {
                str.setSpan(new CustomTypefaceSpan("", font), starto, endo,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            } catch (Exception e) {
                Log.i("display_string_data", "error: " + e.getMessage());

            }

        }
        return str;
    }

    /**
     * Runs the same steps as generateDisplayString and gives the same output, including the logged
     * handling of a bad span.
     */
    public static SpannableStringBuilder mockTestDisplayString(String paragraph, Context context) {

        Typeface font = Typeface.createFromAsset(context.getAssets(), "titletwo.ttf");

        int len = paragraph.length();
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
            final int starto = Integer.parseInt(arr[0]) - i * 3 * 2;
            int endo = Integer.parseInt(arr[1]) - i * 3 * 2;
            try {
                str.setSpan(new CustomTypefaceSpan("", font), starto, endo,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            } catch (Exception e) {
                Log.i("display_string_data", "error: " + e.getMessage());

            }

        }
        return str;
    }
}
