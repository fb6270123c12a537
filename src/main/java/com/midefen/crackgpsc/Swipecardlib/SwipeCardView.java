/*
 * Shows at most three adapter items as stacked cards. Views are never recycled: refresh empties
 * the layout and asks the adapter for new views of items 0 to 2, running whenever the adapter
 * reports a change and after every exit. onLayout compares the adapter count with
 * MIN_ADAPTER_STACK to decide the about-to-empty call, and onTouchEvent drags, throws or springs
 * back the card that refresh left on top.
 */
package com.midefen.crackgpsc.Swipecardlib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards from an adapter: item 0 lies on top and follows the finger. Let go far enough
 * and it leaves through the side it was dragged to (the listener hears left, right, top or bottom
 * with the item); otherwise it springs back, and a tap is an item click. After a layout that
 * finds MIN_ADAPTER_STACK items or fewer, the listener hears onAdapterAboutToEmpty once for that
 * count, so it can load more.
 */
public class SwipeCardView extends FrameLayout {

    public interface OnCardFlingListener {
        void onCardExitLeft(Object dataObject);

        void onCardExitRight(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onCardExitTop(Object dataObject);

        void onCardExitBottom(Object dataObject);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    private static final int MAX_VISIBLE = 3;
    private static final int MIN_ADAPTER_STACK = 2;

    private Adapter adapter;
    private OnCardFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private View topCard;
    private float downX, downY;
    /**
     * -1 means no count has been told since the adapter last held more than MIN_ADAPTER_STACK
     * items.
     */
    private int toldCount = -1;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null; it is observed before the first refresh so later
        // changes rebuild the stack.
        adapter.registerDataSetObserver(observer);
        refresh();
    }

    public void setFlingListener(OnCardFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Rebuilds the visible cards from the adapter, the top one added last so it is drawn last. */
    private void refresh() {
        removeAllViews();
        int count = Math.min(MAX_VISIBLE, adapter.getCount());
        topCard = null;
        // Built back to front so item 0 is added last and drawn on top; with three items, item 2
        // gets scale 0.92 and drops 24dp, item 1 gets 0.96 and 12dp, and item 0 stays full size at
        // 0.
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            card.setScaleX(1f - 0.04f * i);
            card.setTranslationY(12f * i * getResources().getDisplayMetrics().density);
            addView(card);
            topCard = card;
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With 2 items the listener hears 2 once, later layouts at 2 stay silent, a drop to 1
        // tells 1, and growing to 3 resets toldCount so 2 is told again later.
        final int count = adapter == null ? 0 : adapter.getCount();
        if (count > MIN_ADAPTER_STACK) {
            toldCount = -1;
        } else if (count != toldCount && flingListener != null) {
            toldCount = count;
            // told after this layout pass, as the listener changes the adapter
            post(new Runnable() {
                @Override
                public void run() {
                    flingListener.onAdapterAboutToEmpty(count);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the cards' own children whenever a top card exists.
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null) {
            return false;
        }
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                // Tilt grows with the drag: a drag of the full view width gives 15 degrees;
                // Math.max keeps the division safe at width 0.
                topCard.setRotation(15f * dx / Math.max(1, getWidth()));
                if (flingListener != null) {
                    // Scroll progress reaches 1 or -1 at half the width and is clamped there, e.g.
                    // width 800 and dx 200 give 0.5.
                    flingListener.onScroll(Math.max(-1f, Math.min(1f, 2f * dx / Math.max(1, getWidth()))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the listener is told, since the listener may remove this item from
                // the adapter.
                Object item = adapter.getItem(0);
                boolean sideways = Math.abs(dx) >= Math.abs(dy);
                // Sideways drags must pass a third of the width, others a quarter of the height:
                // in a 900 by 1200 view both need more than 300px; a drag with equal distances
                // counts as sideways.
                if (sideways && Math.abs(dx) > getWidth() / 3f || !sideways && Math.abs(dy) > getHeight() / 4f) {
                    removeView(topCard);
                    topCard = null;
                    if (flingListener != null) {
                        if (sideways && dx < 0) {
                            flingListener.onCardExitLeft(item);
                        } else if (sideways) {
                            flingListener.onCardExitRight(item);
                        } else if (dy < 0) {
                            flingListener.onCardExitTop(item);
                        } else {
                            flingListener.onCardExitBottom(item);
                        }
                    }
                    // a card the listener kept comes back on top
                    refresh();
                } else {
                    topCard.setTranslationX(0);
                    topCard.setTranslationY(0);
                    topCard.setRotation(0);
                    // A tap needs an ACTION_UP within the touch slop on both axes; a cancelled
                    // gesture only springs back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop
                            && itemClickListener != null) {
                        itemClickListener.onItemClicked(0, item);
                    }
                }
                return true;
        }
        return false;
    }
}
