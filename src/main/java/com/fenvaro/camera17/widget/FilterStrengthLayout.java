/*
 * Reports touches as handled or not according to a flag set from outside, without acting on them
 * in any other way.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 滤镜强度控件背景
 */
public class FilterStrengthLayout extends ConstraintLayout {


    private boolean intercept;

    public FilterStrengthLayout(Context context) {
        super(context);
    }

    public FilterStrengthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterStrengthLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * super is never called, so ConstraintLayout's own touch handling is skipped. True claims the
     * touch; false lets it pass on to other views or the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept;
    }

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
