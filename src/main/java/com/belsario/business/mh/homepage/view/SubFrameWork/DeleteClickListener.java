package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.view.View;

/**
 * The delete button of a subscribed cell: the item goes back to the other services.
 */
class DeleteClickListener implements View.OnClickListener {

	final SubscribeAdapter adapter;
	private final int position;

	DeleteClickListener(SubscribeAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.removeItem(position);
	}
}
