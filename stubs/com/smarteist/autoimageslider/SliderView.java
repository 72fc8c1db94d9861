// Stand-in for smarteist AutoImageSlider (not served here): a FrameLayout that shows the adapter's current page
// (one ViewHolder, bound to the current position) and, while auto-cycling and attached to a window with more than
// one page, moves to the next page every scrollTimeInSec seconds (forward, or back and forth). Indicator and
// transform settings only change looks and are just stored.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (canCycle()) {
                nextPage();
                schedule();
            }
        }
    };

    private SliderViewAdapter<?> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private OnSliderPageListener pageListener;
    private int position;
    private boolean forward = true;
    private boolean autoCycle;
    private boolean scheduled;
    private int direction;
    private int scrollTimeInSec = 2;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;
    private int indicatorSelectedColor;
    private int indicatorUnselectedColor;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> newAdapter) {
        if (newAdapter != adapter) {
            if (adapter != null && adapter.host == this) {
                adapter.host = null;
            }
            adapter = newAdapter;
            holder = null;
            position = 0;
            forward = true;
            if (adapter != null) {
                adapter.host = this;
            }
        }
        showPage();
        schedule();
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
        if (scheduled) {
            cancel();
            schedule();
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        schedule();
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (autoCycle) {
            schedule();
        } else {
            cancel();
        }
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
    }

    void onDataSetChanged() {
        showPage();
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void showPage() {
        int count = count();
        if (count == 0) {
            removeAllViews();
            position = 0;
            return;
        }
        if (position >= count) {
            position = count - 1;
        }
        if (holder == null) {
            holder = adapter.createHolder(this);
        }
        adapter.bindHolder(holder, position);
        View page = holder.itemView;
        if (page.getParent() != this) {
            removeAllViews();
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            ViewGroup.LayoutParams params = page.getLayoutParams();
            addView(page, params != null ? params
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void nextPage() {
        int count = count();
        if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (forward && position >= count - 1) {
                forward = false;
            } else if (!forward && position <= 0) {
                forward = true;
            }
            position = forward ? position + 1 : position - 1;
        } else {
            position = (position + 1) % count;
        }
        showPage();
        if (pageListener != null) {
            pageListener.onSliderPageChanged(position);
        }
    }

    private boolean canCycle() {
        return autoCycle && isAttachedToWindow() && count() > 1;
    }

    private void schedule() {
        if (!canCycle()) {
            cancel();
        } else if (!scheduled) {
            scheduled = true;
            handler.postDelayed(cycle, Math.max(1, scrollTimeInSec) * 1000L);
        }
    }

    private void cancel() {
        handler.removeCallbacks(cycle);
        scheduled = false;
    }
}
