/*
 * Title bar whose content is inflated asynchronously. The constructor starts inflating the
 * centerSingleMode layout with this view as parent. onInflateFinished adds the result, makes the
 * title bold and attaches the close button click listener. Until that callback runs, titleView and
 * closeButton are null, so code that touches them right after construction has to wait for it.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import res.Ids;
import res.Layouts;

/**
 * 居中的单模式标题栏，带关闭按钮
 */
public class CenterSingleModeView extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener, View.OnClickListener {

    private AppCompatImageView closeButton;
    private TextView titleView;


    @Override
    public void onInflateFinished(View view, int layoutId, ViewGroup parent) {
        // parent is this view, passed as the root to inflate. AsyncLayoutInflater inflates without
        // attaching, so the view must be added here.
        parent.addView(view);
        titleView = view.findViewById(Ids.modeTitle);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        titleView.setTypeface(typeface);
        closeButton = view.findViewById(Ids.modeClose);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.modeClose) {
            // 未保存关闭回调，点击不做处理
        }
    }

    public interface CenterSingleModeListener {
    }


    public CenterSingleModeView(Context context) {
        this(context, null);
    }

    public CenterSingleModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterSingleModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpPresenter(context);
    }

    public void setCenterSingleModeCallback(CenterSingleModeListener mCallback) {
    }

    /**
     * Called from the constructor. Child views exist only after onInflateFinished.
     */
    private void setUpPresenter(Context context) {
        AsyncLayoutInflater presenter = new AsyncLayoutInflater(context);
        presenter.inflate(Layouts.centerSingleMode, this, this);
    }


}
