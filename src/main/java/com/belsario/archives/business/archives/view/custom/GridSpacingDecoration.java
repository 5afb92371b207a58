package com.belsario.archives.business.archives.view.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider line under each row of a list or grid of spanCount columns but the last row, inset
 * by left and right; setHeight and setColor give its thickness and colour.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spanCount;
	private final int left;
	private final int right;
	private int height = 1;
	private final Paint paint = new Paint();

	public GridSpacingDecoration(int spanCount, int left, int right) {
		this.spanCount = spanCount;
		this.left = left;
		this.right = right;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	private boolean inLastRow(View view, RecyclerView parent) {
		int position = parent.getChildAdapterPosition(view);
		int count = parent.getAdapter().getItemCount();
		return position / spanCount == (count - 1) / spanCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.set(0, 0, 0, inLastRow(view, parent) ? 0 : height);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (!inLastRow(child, parent)) {
				canvas.drawRect(child.getLeft() + left, child.getBottom(), child.getRight() - right,
						child.getBottom() + height, paint);
			}
		}
	}
}
