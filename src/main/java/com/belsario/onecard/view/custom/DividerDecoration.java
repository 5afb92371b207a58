package com.belsario.onecard.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line after each row of a RecyclerView: below it in a vertical list, inset by the two margins
 * (px); to its right in a horizontal one, inset at top and bottom.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint();
    private int dividerHeight = 1;

    public DividerDecoration(int orientation, int marginStart, int marginEnd) {
        this.orientation = orientation;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft() + marginStart, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginEnd,
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop() + marginStart,
                        child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }
}
