package com.belsario.business.mh.homepage.view.SubFrameWork;

/**
 * What DragGridView needs of its adapter to reorder the cells while one is dragged.
 */
public interface SubscribeAdapterApi {
	/** Hides the cell at that position (-1: none), the one being dragged. */
	void setSelectedPosition(int position);

	void moveItem(int oldPosition, int newPosition);
}
