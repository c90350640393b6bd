package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The shop home's pager. Pages still change by horizontal swipes; a vertical scroll inside a page
 * (past the touch slop) is reported to the listener as a scroll start, and the lift of that
 * finger as its end, so the screen can hide its bottom strips while the user scrolls a grid.
 */
public class VerticalViewPager extends ViewPager {

    public interface OnScrollListener {
        void onScrollStart();

        void onScrollEnd();
    }

    private OnScrollListener scrollListener;
    private boolean scrolling;
    private float downX;
    private float downY;

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Forgets a vertical scroll in progress without reporting its end, e.g. when the page changes.
     */
    public void resetScroll() {
        scrolling = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!scrolling && dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > dx) {
                    scrolling = true;
                    if (scrollListener != null) {
                        scrollListener.onScrollStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    if (scrollListener != null) {
                        scrollListener.onScrollEnd();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
