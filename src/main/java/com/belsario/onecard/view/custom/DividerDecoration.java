package com.belsario.onecard.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line below each row of a vertical RecyclerView, inset by the two margins (px). The
 * orientation given is that of the list, which its one caller has vertical.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int marginStart;
    private final int marginEnd;
    private final Paint paint = new Paint();
    private int dividerHeight = 1;

    public DividerDecoration(int orientation, int marginStart, int marginEnd) {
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
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + marginStart, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - marginEnd,
                    child.getBottom() + dividerHeight, paint);
        }
    }
}
