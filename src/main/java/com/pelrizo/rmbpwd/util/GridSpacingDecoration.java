/*
 * Gives every item half the spacing on each side, so neighbouring items end up one full spacing
 * apart.
 */
package com.pelrizo.rmbpwd.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same spacing around every grid item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Uses integer division: a spacing of 15 gives 7 on each side, so 14 between items.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }

}
