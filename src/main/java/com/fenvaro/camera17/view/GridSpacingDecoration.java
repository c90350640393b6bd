/*
 * Gives grid items horizontal gaps. An item whose adapter position is a multiple of spanCount gets
 * only a right gap, any other item gets the gap on both sides, and top and bottom offsets are
 * always zero.
 */
package com.fenvaro.camera17.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 第一列只有右侧间隔，其余列左右都有间隔
        if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) % spanCount != 0 || spanCount == -1) {
            outRect.left = outRect.right = spacing;
        } else {
            outRect.right = spacing;
            outRect.left = 0;
        }
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
