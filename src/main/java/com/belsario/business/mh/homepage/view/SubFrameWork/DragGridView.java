package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose cells are reordered by dragging: a long press picks a cell up, moving the finger
 * over another cell moves it there, lifting it ends the drag. The adapter must be a
 * SubscribeAdapterApi.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		dragPosition = position;
		((SubscribeAdapterApi) getAdapter()).setSelectedPosition(position);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int position = pointToPosition((int) event.getX(), (int) event.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				SubscribeAdapterApi adapter = (SubscribeAdapterApi) getAdapter();
				adapter.moveItem(dragPosition, position);
				adapter.setSelectedPosition(position);
				dragPosition = position;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			stopDrag();
		}
		return true;
	}

	/** Ends a drag, showing the dragged cell again. */
	public void stopDrag() {
		if (dragPosition != INVALID_POSITION) {
			dragPosition = INVALID_POSITION;
			((SubscribeAdapterApi) getAdapter()).setSelectedPosition(INVALID_POSITION);
		}
	}
}
