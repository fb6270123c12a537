/*
 * Builds a fly-to-target animation through chained setters, each returning this; startAnimation
 * then reads the activity, target and destination views, which must all be set first. Move time
 * defaults to 300 ms; the extra listener is optional.
 */
package com.midefen.crackgpsc.Constants;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * "Fly to cart": a snapshot of the target view shrinks and moves onto the destination view
 * (the toolbar cart), then is removed; the listener hears the end of the move.
 */
public class CircleAnimationUtil {

    private Activity activity;
    private View targetView;
    private View destView;
    private int moveDuration = 300;
    private Animator.AnimatorListener animationListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int duration) {
        this.moveDuration = duration;
        return this;
    }

    public CircleAnimationUtil setDestView(View view) {
        this.destView = view;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
        return this;
    }

    public void startAnimation() {
        // Bitmap.createBitmap rejects a width or height of 0, so a view not yet laid out gets a
        // 1-pixel side instead of an exception.
        int w = Math.max(targetView.getWidth(), 1);
        int h = Math.max(targetView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The snapshot is a still image; later changes to the target do not show in the moving
        // copy.
        targetView.draw(new Canvas(bitmap));
        final ImageView circle = new ImageView(activity);
        circle.setImageBitmap(bitmap);
        // Added to the decor view so it draws above the whole layout; its origin matches the
        // window coordinates read below.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] from = new int[2];
        int[] to = new int[2];
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);
        root.addView(circle, new ViewGroup.LayoutParams(w, h));
        circle.setX(from[0]);
        circle.setY(from[1]);
        AnimatorSet set = new AnimatorSet();
        // Scaling pivots on the view centre by default, so a 200x100 snapshot ends looking 20x10
        // while its layout top-left moves to the destination's top-left.
        set.playTogether(ObjectAnimator.ofFloat(circle, "x", from[0], to[0]),
                ObjectAnimator.ofFloat(circle, "y", from[1], to[1]),
                ObjectAnimator.ofFloat(circle, "scaleX", 1f, 0.1f),
                ObjectAnimator.ofFloat(circle, "scaleY", 1f, 0.1f));
        set.setDuration(moveDuration);
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(circle);
            }
        });
        if (animationListener != null) {
            set.addListener(animationListener);
        }
        set.start();
    }
}
