/*
 * Tracks finger movement in onTouchEvent and grows a zero-height header as the user drags down
 * from the top. On release it either starts a refresh or collapses the header. The footer's text
 * also serves as the pull-up state that decides whether a release loads more. The mPullRefreshing
 * and mPullLoading flags block repeat callbacks until stopRefresh or stopLoadMore clears them.
 */
package com.midefen.crackgpsc.Xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down-to-refresh header (list position 0) and a load-more footer. Pulling the
 * header down far enough and releasing calls onRefresh; tapping the footer, or pulling up at the end
 * of the list, calls onLoadMore. The caller ends both with stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Converted to pixels in initWithContext; at density 2, for example, the header must reach 120
     * px.
     */
    private static final int PULL_DISTANCE = 60; // dp the header must be pulled to refresh
    private IXListViewListener mListViewListener;
    private TextView mHeaderView;
    private TextView mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime;
    /**
     * -1 means no gesture is being tracked; every release or cancel resets it to this.
     */
    private float mLastY = -1;
    private int mPullDistance;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mPullDistance = (int) (PULL_DISTANCE * context.getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // Height 0 keeps the header invisible until a pull. Passing false to addHeaderView makes
        // it unselectable, and it stays at list position 0.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("Load more");
        // Stays hidden until setPullLoadEnable(true).
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooterView.setText("Load more");
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void stopRefresh() {
        // The flag is cleared first so setHeaderHeight rewrites the pull prompt; otherwise it
        // would skip setText and append the time to the old "Loading..." text.
        mPullRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("Load more");
    }

    public void setRefreshTime(String time) {
        // Takes effect the next time setHeaderHeight runs, which appends it under the prompt.
        mRefreshTime = time;
    }

    private void setHeaderHeight(int height) {
        // Negative heights clamp to 0, but the prompt test below uses the unclamped value.
        mHeaderView.getLayoutParams().height = Math.max(height, 0);
        if (!mPullRefreshing) {
            mHeaderView.setText(height >= mPullDistance ? "Release to refresh" : "Pull down to refresh");
        }
        if (mRefreshTime != null) {
            mHeaderView.append("\nLast updated: " + mRefreshTime);
        }
        mHeaderView.requestLayout();
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setText("Loading...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // This guard turns taps during a load into no-ops, so onLoadMore runs once until
        // stopLoadMore clears the flag.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("Loading...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If ACTION_DOWN never reached this view, the first event seeds mLastY so the first delta
        // is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // The header follows the finger only at the top of the list, and only when it is
                // already open or the move is downward, so an upward move shrinks an open header.
                // Example: at density 2, a 216 px pull adds 216/1.8 = 120 px, which is exactly
                // enough to refresh.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    // Consuming the move keeps the list from scrolling while the header resizes.
                    return true;
                }
                // The release branch reads this footer text as the pull-up state.
                if (!mPullLoading && deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    mFooterView.setText("Release to load more");
                }
                break;
            // Every action other than down and move lands here, including up and cancel.
            default:
                mLastY = -1;
                if (!mPullRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    // A release at or past the threshold refreshes and leaves the header open; a
                    // release short of it snaps the header closed.
                    if (mHeaderView.getLayoutParams().height >= mPullDistance) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (!mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && "Release to load more".contentEquals(mFooterView.getText())) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
