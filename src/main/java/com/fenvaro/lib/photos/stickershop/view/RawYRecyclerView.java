package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for the shop grids. With location set, it keeps the touch to itself once the
 * finger has moved vertically (by raw screen Y) past the touch slop, so a pager or sheet around
 * it does not take the vertical scroll over.
 */
public class RawYRecyclerView extends RecyclerView {
    private boolean setLocation;
    private float downRawY;

    public RawYRecyclerView(Context context) {
        super(context);
    }

    public RawYRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RawYRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSetLocation(boolean setLocation) {
        this.setLocation = setLocation;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (setLocation) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(ev.getRawY() - downRawY) > slop && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
