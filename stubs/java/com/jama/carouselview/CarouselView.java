// Stand-in for jama CarouselView (a UI library on JitPack only, not served by Maven Central): a
// horizontal RecyclerView with one page per position, inflated from the resource and bound by the
// listener. No indicator; auto-play does nothing.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {
    private final RecyclerView recyclerView;
    private int size;
    private int resource;
    private CarouselViewListener listener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * Auto-play is ignored here, so pages never advance on their own. The library instead scrolls
     * through them at the set delay.
     */
    public void setAutoPlay(boolean autoPlay) {
    }

    public void setAutoPlayDelay(int delayMillis) {
    }

    /**
     * This stub draws no page indicator, so hiding it or setting its animation or the carousel
     * offset changes nothing on screen.
     */
    public void hideIndicator(boolean hide) {
    }

    public void setIndicatorAnimationType(IndicatorAnimationType type) {
    }

    public void setCarouselOffset(OffsetType offsetType) {
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    public void show() {
        final int pageCount = size;
        final int pageLayout = resource;
        final CarouselViewListener pageListener = listener;
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = LayoutInflater.from(parent.getContext()).inflate(pageLayout, parent, false);
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                pageListener.onBindView(holder.itemView, position);
            }

            @Override
            public int getItemCount() {
                return pageCount;
            }
        });
    }
}
