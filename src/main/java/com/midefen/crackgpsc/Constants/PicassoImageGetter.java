/*
 * Lets Html.fromHtml show remote images in a TextView: for each image source it returns an empty
 * placeholder drawable at once and has Picasso load into it. As the progress image, bitmap or
 * error icon arrives, the placeholder takes it, sizes itself to the TextView's width and resets
 * the text so layout uses the new bounds.
 */
package com.midefen.crackgpsc.Constants;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.midefen.crackgpsc.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class PicassoImageGetter implements Html.ImageGetter {
    private WeakReference<TextView> container;
    private Picasso picasso;
    private TextView textView;
    /**
     * Density multiplier read from the TextView in the constructor; 2.0 makes a 100-pixel bitmap
     * take 200 pixels.
     */
    private float density = 1f;

    public PicassoImageGetter(Picasso picasso, TextView textView) {
        container = new WeakReference<>(textView);
        this.picasso = picasso;
        this.textView = textView;
        this.density = this.container.get().getResources()
                .getDisplayMetrics().density;
    }

    @Override
    public Drawable getDrawable(String url) {
        Log.d(PicassoImageGetter.class.getName(), "Start loading url " + url);
        BitmapDrawablePlaceHolder d = new BitmapDrawablePlaceHolder();
        Picasso.with(textView.getContext()).load(url).placeholder(R.drawable.progress_online_test).error(R.drawable.ic_launcher).into(d);
        return d;
    }

    /**
     * Serves as both the drawable in the text and the Picasso target, so each callback swaps
     * content and bounds for the same span.
     */
    @SuppressWarnings("deprecation")
    private class BitmapDrawablePlaceHolder extends BitmapDrawable implements
            Target {

        protected Drawable drawable;

        @Override
        public void draw(final Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        /**
         * A null drawable, such as a missing placeholder, is ignored and the previous content
         * stays.
         */
        public void setDrawable(Drawable drawable, Boolean imageLoaded) {
            if (drawable != null) {
                this.drawable = drawable;
                checkBounds(drawable, imageLoaded);
            }
        }

        /**
         * Example: at density 2 a 300x200 bitmap becomes 600x400; in a TextView measured 480 wide,
         * height becomes 480*400/600 = 320, giving 480x320 bounds, otherwise 600x400 is kept.
         */
        private void checkBounds(Drawable drawable, Boolean imageLoaded) {
            this.drawable = drawable;
            @SuppressWarnings("unused")
            int imageWidth = drawable.getIntrinsicWidth();
            @SuppressWarnings("unused")
            int imageHeight = drawable.getIntrinsicHeight();
            int intrinsicWidth = (int) (drawable.getIntrinsicWidth() * density);
            int intrinsicHeight = (int) (drawable.getIntrinsicHeight() * density);

            // Automatically sizing the drawables to the width of the
            // textview
            if (PicassoImageGetter.this.container.get().getMeasuredWidth() < intrinsicWidth) {
                // Proportional Width and Height
                int propHeight = PicassoImageGetter.this.container.get()
                        .getMeasuredWidth()
                        * intrinsicHeight / intrinsicWidth;
                // Both get the same bounds, since the span lays out by this wrapper's bounds while
                // draw paints the inner drawable.
                drawable.setBounds(
                        0,
                        0,
                        PicassoImageGetter.this.container.get()
                                .getMeasuredWidth(), propHeight);
                this.setBounds(0, 0,
                        PicassoImageGetter.this.container.get()
                                .getMeasuredWidth(), propHeight);
            } else {
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                this.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            }

            // Refreshes the textview after the drawable is set...
            if (PicassoImageGetter.this.textView != null) {
                PicassoImageGetter.this.textView
                        .setText(PicassoImageGetter.this.textView.getText());
            }

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            BitmapDrawable b = new BitmapDrawable(textView.getContext().getResources(), bitmap);

            Boolean imageLoaded = true;
            setDrawable(b, imageLoaded);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            Boolean imageLoaded = false;
            setDrawable(errorDrawable, imageLoaded);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Boolean imageLoaded = false;
            setDrawable(placeHolderDrawable, imageLoaded);
        }
    }

}
